/*
 * Full-screen gallery that pages through a list of image URLs. It opens at a chosen one and posts
 * each page switch on the event bus with a tag from the caller. start packs the initial URL, the
 * list and the tag into the intent. onCreate injects the bus, builds the pager adapter and, after
 * recreation, returns to the URL kept in saved state. Tapping a photo toggles fullscreen, and the
 * toolbar title shows the one-based position out of the total.
 */
package ru.torvovio.app.photoviewer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.utils.AnimationsHelper;
import ru.torvovio.app.view.base.HackyViewPager;
import ru.torvovio.app.view.base.activity.BaseActivity;

public class PhotoViewActivity extends BaseActivity {

  public static final String TAG = "PhotoViewActivity";

  public static final String EXTRA_EVENT_TAG = "EXTRA_EVENT_TAG";

  private static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";
  private static final String EXTRA_IMAGE_PATHS = "EXTRA_IMAGE_PATHS";

  @Inject
  public EventBus eventBus;

  private Toolbar toolbar;
  private HackyViewPager viewPager;
  private ProgressBar loadingProgress;

  private PhotoPagerAdapter adapter;
  /**
   * The same list goes to the adapter, so the title count and the adapter's pages agree.
   */
  private ArrayList<String> photos;

  /**
   * The URL on screen. It comes from the intent or from saved state, changes on every page
   * selection and is saved for recreation.
   */
  private String imgPath;
  private String eventTag;

  /**
   * Uses the fixed tag "EVENT_TAG" for callers that pass none.
   */
  public static void start(Context context, String imgPath, ArrayList<String> imgs) {
    start(context, imgPath, imgs, "EVENT_TAG");
  }

  public static void start(Context context, String imgPath, ArrayList<String> imgs, String eventTag) {
    Intent intent = new Intent(context, PhotoViewActivity.class);
    intent.putExtra(EXTRA_IMAGE_PATH, imgPath);
    intent.putStringArrayListExtra(EXTRA_IMAGE_PATHS, imgs);
    intent.putExtra(EXTRA_EVENT_TAG, eventTag);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The bus has to be injected before the page listener can post to it.
    TorvovioApplication.component().inject(this);
    setContentView(R.layout.photo_viewer_activity);

    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    setDisplayHomeAsUp();

    loadingProgress = findViewById(R.id.photo_loading_progress);

    // Saved state wins over the intent, so the photo the user paged to is kept across rotation.
    // The list and tag always come from the intent.
    if (savedInstanceState == null) {
      imgPath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
    } else {
      imgPath = savedInstanceState.getString(EXTRA_IMAGE_PATH);
    }

    eventTag = getIntent().getStringExtra(EXTRA_EVENT_TAG);

    photos = getIntent().getStringArrayListExtra(EXTRA_IMAGE_PATHS);
    adapter = new PhotoPagerAdapter(photos, getLayoutInflater());
    // The fullscreen flag lives in this listener, so it starts false each time the activity is
    // created.
    adapter.setTapListener(new PhotoPagerAdapter.TapListener() {

      private boolean fullscreen = false;

      @Override
      public void onTap() {
        if (!fullscreen) {
          goFullscreen();
        } else {
          undoFullscreen();
        }

        fullscreen = !fullscreen;
      }
    });

    viewPager = findViewById(R.id.view_pager);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int pos) {
        updatePageTitle();
        imgPath = adapter.getUrl(pos);
        // The tracked URL is updated before posting, so saved state and the event name the same
        // photo.
        eventBus.post(new PhotoViewedEvent(eventTag, imgPath));
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
    // The adapter has to be set before setCurrentItem, or the index has no pages to land on.
    viewPager.setAdapter(adapter);
    int index = 0;
    // preserve current view after rotation
    if (imgPath != null) {
      // Linear search in which the last match wins for duplicates, and no match leaves the first
      // page. Example: a path equal to photos.get(2) gives index 2.
      for (int i = 0; i < photos.size(); ++i) {
        if (imgPath.equals(photos.get(i))) {
          index = i;
        }
      }
    }
    viewPager.setCurrentItem(index);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshes the title on every resume, including the first, not only on page changes.
    updatePageTitle();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    // Stored under the same key as the intent extra, so onCreate reads either source the same way.
    outState.putString(EXTRA_IMAGE_PATH, imgPath);
    super.onSaveInstanceState(outState);
  }

  /**
   * Reports full-sensor rotation whatever value setRequestedOrientation was given.
   */
  @Override
  public int getRequestedOrientation() {
    return ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
  }

  private void goFullscreen() {
    // LOW_PROFILE dims the system bars and FULLSCREEN hides the status bar. The toolbar fades out
    // over 300 ms and ends up GONE.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
        View.SYSTEM_UI_FLAG_FULLSCREEN);
    AnimationsHelper.fadeOut(toolbar, 300, View.GONE);
  }

  private void undoFullscreen() {
    // Setting VISIBLE clears both flags at once.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    AnimationsHelper.fadeIn(toolbar, 300);
  }

  private void updatePageTitle() {
    int position = viewPager.getCurrentItem();
    // The zero-based position becomes one-based: the third of five photos has position 2 and
    // formats with 3 and 5.
    toolbar.setTitle(getString(R.string.current_photo_page_in_toolbar_template, position + 1, photos.size()));
  }
}
