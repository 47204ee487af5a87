/*
 * Supplies ViewPager pages that each show one remote image loaded with Glide, with a progress bar
 * and an error indicator over it. instantiateItem inflates a page, attaches it to the container
 * and returns that same view as the page key, which isViewFromObject compares by identity and
 * destroyItem removes. Taps on any image go to the optional TapListener set through
 * setTapListener.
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

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Collections;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.AnimationsHelper;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.glide.GlideApp;

public class ImageViewPagerAdapter extends PagerAdapter {

  public static final String TAG = "ImageViewPagerAdapter";

  /**
   * The constructor always overwrites this empty default with the caller's list, which is stored
   * as given.
   */
  private List<String> photoUrls = Collections.emptyList();

  private TapListener tapListener;

  public ImageViewPagerAdapter(@NonNull List<String> photoUrls) {
    this.photoUrls = photoUrls;
  }

  public void setTapListener(TapListener tapListener) {
    this.tapListener = tapListener;
  }

  @Override
  public int getCount() {
    return photoUrls.size();
  }

  /**
   * Throws for a position outside 0..getCount()-1, as List.get does.
   */
  public String getUrl(int position) {
    return photoUrls.get(position);
  }

  @Override
  @NonNull
  public View instantiateItem(@NonNull ViewGroup container, final int position) {
    ImageView imageView;
    final ProgressBar progressBar;
    final ImageView formErrorIndicator;

    View view = LayoutInflater.from(container.getContext())
        .inflate(R.layout.image_view_page, container, false);
    // The page has to be added to the container here, because destroyItem later removes this same
    // view.
    container.addView(view);
    progressBar = view.findViewById(R.id.image_loading_progress);
    formErrorIndicator = view.findViewById(R.id.image_loading_error_indicator);
    imageView = view.findViewById(R.id.image_view);
    
    // A tap reaches tapListener only if one is set when it happens; with none set, taps are
    // ignored.
    imageView.setOnClickListener(this::onItemClick);

    // Every new page starts in the loading state, whatever happened on earlier loads at this
    // position.
    progressBar.setVisibility(View.VISIBLE);
    formErrorIndicator.setVisibility(View.INVISIBLE);

    // The URL is normalized before loading, and the image is decoded to at most 2048x2048 pixels
    // and scaled to fit inside the view without cropping.
    GlideApp.with(container.getContext()).load(UrlHelper.getNormalizedServerUrl(photoUrls.get(position)))
        .override(2048, 2048)
        .centerInside()
        .listener(new RequestListener<Drawable>() {
          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                      Target<Drawable> target, boolean isFirstResource) {
            AnimationsHelper.fadeOut(progressBar, 100, View.INVISIBLE);
            AnimationsHelper.fadeIn(formErrorIndicator, 100);
            // Returning false lets Glide go on with its own failure handling for the target.
            return false;
          }

          @Override
          public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                         DataSource dataSource, boolean isFirstResource) {
            AnimationsHelper.fadeOut(progressBar, 100, View.INVISIBLE);
            formErrorIndicator.setVisibility(View.INVISIBLE);
            // Returning false lets Glide put the drawable on imageView itself.
            return false;
          }
        })
        .into(imageView);
    return view;
  }

  public void onItemClick(View view) {
    if (tapListener != null) {
      tapListener.onTap();
    }
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    // Pages are keyed by their own root view, so an identity comparison is enough.
    return view == object;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }

  /**
   * One callback for a tap on any page. It carries no position.
   */
  public interface TapListener {
    void onTap();
  }
}
