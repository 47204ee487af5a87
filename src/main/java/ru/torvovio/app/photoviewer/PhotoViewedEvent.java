/*
 * Immutable pair of the viewer's caller-supplied tag and the URL now shown.
 */
package ru.torvovio.app.photoviewer;

public class PhotoViewedEvent {

  public final String tag;

  public final String url;

  public PhotoViewedEvent(String tag, String url) {
    this.tag = tag;
    this.url = url;
  }
}
