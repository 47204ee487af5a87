/*
 * Stand-in for the YouTube Android Player API (a jar downloaded from Google, not on Maven). The player needs
 * the YouTube app's service, which is not on this host: initialising a player view reports SERVICE_MISSING.
 * Base activity of screens that hold a YouTubePlayerView.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
