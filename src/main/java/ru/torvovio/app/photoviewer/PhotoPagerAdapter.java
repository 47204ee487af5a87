/*
 * Supplies ViewPager pages that each hold a PhotoView showing a Glide-loaded image, with a
 * progress bar, an error indicator and optional pinch zoom. instantiateItem inflates the page with
 * the supplied inflater, adds it to the container and returns it as the page key, and destroyItem
 * removes it. A custom ImageViewTarget switches the overlays on success or failure and puts the
 * drawable on the PhotoView. Taps on a photo go to the optional TapListener.
 */
package ru.torvovio.app.photoviewer;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Collections;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.AnimationsHelper;
import ru.torvovio.app.utils.glide.GlideApp;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

  public static final String TAG = "PhotoPagerAdapter";

  private LayoutInflater inflater;
  private List<String> photoUrls = Collections.emptyList();
  private TapListener tapListener;
  /**
   * Read only when a page is created, so a change affects pages instantiated afterwards and not
   * ones already built.
   */
  private boolean zoomable = true;

  public PhotoPagerAdapter(@NonNull List<String> photoUrls, @NonNull LayoutInflater inflater) {
    this.photoUrls = photoUrls;
    this.inflater = inflater;
  }

  public void setTapListener(TapListener tapListener) {
    this.tapListener = tapListener;
  }

  public void setZoomable(boolean zoomable) {
    this.zoomable = zoomable;
  }

  @Override
  public int getCount() {
    return photoUrls.size();
  }

  public String getUrl(int position) {
    return photoUrls.get(position);
  }

  @Override
  @NonNull
  public View instantiateItem(@NonNull ViewGroup container, final int position) {
    PhotoView photoView;
    final ProgressBar progressBar;
    final ImageView formErrorIndicator;

    View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
    container.addView(view);
    progressBar = view.findViewById(R.id.photo_loading_progress);
    formErrorIndicator = view.findViewById(R.id.photo_loading_error_indicator);
    photoView = view.findViewById(R.id.photo_view);

    photoView.setZoomable(zoomable);
    // PhotoView's view-tap callback passes tap coordinates, which onViewTap ignores.
    photoView.setOnViewTapListener(this::onViewTap);

    progressBar.setVisibility(View.VISIBLE);
    formErrorIndicator.setVisibility(View.INVISIBLE);

    // Unlike ImageViewPagerAdapter, this loads the URL as given, with no normalization and no size
    // override.
    GlideApp.with(container.getContext()).load(getUrl(position))
        .centerInside()
        .into(new ImageViewTarget<Drawable>(photoView) {
          @Override
          public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // Calling super first keeps ImageViewTarget's own failure handling before the overlays
            // change.
            super.onLoadFailed(errorDrawable);
            AnimationsHelper.fadeOut(progressBar, 100, View.INVISIBLE);
            AnimationsHelper.fadeIn(formErrorIndicator, 100);
          }

          @Override
          public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // super ends up calling setResource below when no transition takes over the drawable.
            super.onResourceReady(resource, transition);
            AnimationsHelper.fadeOut(progressBar, 100, View.INVISIBLE);
            formErrorIndicator.setVisibility(View.INVISIBLE);
          }

          @Override
          public void setResource(@Nullable Drawable resource) {
            photoView.setImageDrawable(resource);
          }
        });
    return view;
  }

  /**
   * The two floats are tap coordinates and are not used.
   */
  private void onViewTap(View view, float v, float v1) {
    if (tapListener != null) {
      tapListener.onTap();
    }
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, Object object) {
    // Pages are keyed by their root view, so identity is the match.
    return view == object;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }

  /**
   * One callback for a tap on any photo. It carries no position.
   */
  public interface TapListener {
    void onTap();
  }
}
