/*
 * Shows one portfolio entry. Its photos sit in a swipeable pager with a page label and arrow
 * buttons, and its title, volume, price, works and optional extra text sit below. onCreate reads
 * the PortfolioItem from the launching intent. It builds a list of normalized photo URLs that
 * feeds both the pager adapter and the full-screen viewer, then registers on the app event bus,
 * which onDestroy undoes. curPosition is shared by the arrow handler and the page-change listener,
 * and updateCurrentPhotoPage keeps the label and arrows in step with it. When the full-screen
 * viewer reports a photo under this screen's tag, the pager jumps to that photo.
 */
package ru.torvovio.app.profile.portfolio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.database.PortfolioImageItem;
import ru.torvovio.app.database.PortfolioItem;
import ru.torvovio.app.photoviewer.ImageViewPagerAdapter;
import ru.torvovio.app.photoviewer.PhotoViewActivity;
import ru.torvovio.app.photoviewer.PhotoViewedEvent;
import ru.torvovio.app.utils.IntentUtils;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.ViewUtils;
import ru.torvovio.app.view.base.HackyViewPager;
import ru.torvovio.app.view.base.activity.BaseBindActivity;

public class PortfolioDetailActivity extends BaseBindActivity {
    /**
     * Tag handed to the photo viewer and checked in onPhotoSwitched, so only events from a viewer
     * opened from this screen move this pager.
     */
    public final static String EVENT_TAG_PORTFOLIO_PHOTO_SWITCHED = "EVENT_TAG_PORTFOLIO_PHOTO_SWITCHED";
    public static final String TAG = "PortfolioDetailActivity";
    public static final String EXTRA_PORTFOLIO_ITEM = "EXTRA_PORTFOLIO_ITEM";

    @BindView(R.id.current_photo_page_label)
    public TextView currentPositionTextView;
    @BindView(R.id.portfolio_title)
    public TextView portfolioTitle;
    @BindView(R.id.portfolio_deadlines)
    public TextView portfolioDeadlines;
    @BindView(R.id.portfolio_price)
    public TextView portfolioPrice;
    @BindView(R.id.portfolio_works)
    public TextView portfolioWorksInfo;
    @BindView(R.id.portfolio_extra_info_title)
    public TextView portfolioExtraInfoTitle;
    @BindView(R.id.portfolio_extra_info)
    public TextView portfolioExtraInfo;
    @BindView(R.id.view_pager)
    public HackyViewPager viewPager;
    @BindView(R.id.left_arrow)
    public ImageView leftArrow;
    @BindView(R.id.right_arrow)
    public ImageView rightArrow;

    private ImageViewPagerAdapter adapter;
    /**
     * Normalized photo URLs in image order. A URL's index is its pager page, which onPhotoSwitched
     * relies on to map a viewed URL back to a page.
     */
    private ArrayList<String> photos;
    private PortfolioItem portfolioItem;
    /**
     * Zero-based index of the shown page, written by the arrow handler and by onPageSelected.
     */
    private int curPosition = 0;

    /**
     * Launches this screen with the item as a Serializable extra; onCreate reads it back under the
     * same key.
     */
    public static void start(Context context, PortfolioItem portfolioItem) {
        final Intent intent = new Intent(context, PortfolioDetailActivity.class);
        intent.putExtra(EXTRA_PORTFOLIO_ITEM, portfolioItem);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.portfolio_detail_activity;
    }

    private Intent getShareIntent() {
        // Shares a link built from the server URL and the item id; for example, id 42 gives
        // SERVER_URL() followed by /portfolio/42.
        return IntentUtils.getShareTextIntent(this, Config.CONFIG.SERVER_URL() + "/portfolio" + "/" + portfolioItem.getId());
    }

    private void openPhotoViewer() {
        // Opens the viewer at the current page's photo with the whole list and this screen's tag,
        // so swipes there come back here as PhotoViewedEvent.
        PhotoViewActivity.start(getContext(), UrlHelper.getNormalizedServerUrl(photos.get(curPosition)), photos, EVENT_TAG_PORTFOLIO_PHOTO_SWITCHED);
    }

    /**
     * Takes a zero-based page. With 5 photos, page 1 shows the label with 2 and 5 and both
     * chevrons. Page 0 clears the left image and page 4 clears the right, so the arrows look gone
     * at the ends while their views stay clickable.
     */
    private void updateCurrentPhotoPage(int currentPage, int totalPages) {
        currentPositionTextView.setText(getString(R.string.current_photo_page_template, currentPage + 1, totalPages));

        if (currentPage == 0) {
            leftArrow.setImageDrawable(null);
        } else {
            leftArrow.setImageResource(R.drawable.ic_chevron_24dp);
        }

        if (currentPage == totalPages - 1) {
            rightArrow.setImageDrawable(null);
        } else {
            rightArrow.setImageResource(R.drawable.ic_chevron_24dp);
        }
    }

    /**
     * Both arrows share this handler and are told apart by view id. Each step is clamped to the
     * page range: with 5 photos, a right click at page 4 goes to 5 and back to 4, so
     * setCurrentItem keeps the same page.
     */
    @OnClick({R.id.left_arrow, R.id.right_arrow})
    public void onArrowClick(View v) {
        if (v.getId() == R.id.left_arrow) {
            curPosition--;
            if (curPosition <= 0) curPosition = 0;
            // When the page changes, setCurrentItem fires onPageSelected, which stores the
            // position and redraws the label for left moves.
            viewPager.setCurrentItem(curPosition);

        } else {
            curPosition++;
            if (curPosition >= adapter.getCount()) curPosition = adapter.getCount() - 1;
            viewPager.setCurrentItem(curPosition);
            updateCurrentPhotoPage(curPosition, adapter.getCount());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvovioApplication.component().inject(this);

        // Read before any view is filled. The rest of onCreate dereferences it without a null
        // check, so the launching intent must carry this extra.
        portfolioItem = (PortfolioItem) getIntent().getSerializableExtra(EXTRA_PORTFOLIO_ITEM);
        ViewUtils.tintImageViewDrawable(this, leftArrow, R.color.bg_white);
        ViewUtils.tintImageViewDrawable(this, rightArrow, R.color.bg_white);

        // Added before the adapter is set, so swipes and setCurrentItem calls both pass through
        // onPageSelected, which syncs curPosition and the label.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                curPosition = position;
                updateCurrentPhotoPage(curPosition, adapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Each image path is normalized once here. The same list goes to the adapter and the
        // viewer, so URLs in viewer events match these entries.
        photos = new ArrayList<>();
        for (PortfolioImageItem image : portfolioItem.getImages()) {
            photos.add(UrlHelper.getNormalizedServerUrl(image.getImage()));
        }

        adapter = new ImageViewPagerAdapter(photos);
        // Tapping a photo opens the full-screen viewer
        adapter.setTapListener(() -> openPhotoViewer());

        // Draws the label for page 0 before the pager gets its adapter.
        updateCurrentPhotoPage(curPosition, adapter.getCount());
        viewPager.setAdapter(adapter);
        // Registered only after photos exists, since onPhotoSwitched reads it; onDestroy
        // unregisters.
        getApp().getEventBus().register(this);

        portfolioTitle.setText(portfolioItem.getTitle());
        portfolioDeadlines.setText(portfolioItem.getVolume());
        portfolioPrice.setText(portfolioItem.getAveragePrice());
        portfolioWorksInfo.setText(portfolioItem.getWorks());

        // With no extra info, both its heading and its text are hidden rather than left blank.
        if (!TextUtils.isEmpty(portfolioItem.getExtraInfo())) {
            portfolioExtraInfo.setText(portfolioItem.getExtraInfo());
        } else {
            portfolioExtraInfoTitle.setVisibility(View.GONE);
            portfolioExtraInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.master_card_menu, menu);

        MenuItem shareItem = menu.findItem(R.id.share_master);
        ViewUtils.tintMenuItem(getContext(), shareItem, R.color.bg_white);

        // Hides Share when no installed app can handle the share intent.
        if (getShareIntent().resolveActivity(getActivity().getPackageManager()) == null) {
            shareItem.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so the bus stops delivering events to this activity
        // as it is torn down.
        getApp().getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share_master) {
            startActivity(Intent.createChooser(getShareIntent(), getResources().getText(R.string.master_card_portfolio_share)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Delivered on the main thread, so the pager can be moved directly. Events with another tag
     * are ignored. The loop does not stop at a match, so if a URL appears twice the last page
     * holding it is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoSwitched(PhotoViewedEvent event) {
        if (EVENT_TAG_PORTFOLIO_PHOTO_SWITCHED.equals(event.tag)) {
            for (int i = 0; i < photos.size(); ++i) {
                if (photos.get(i).equals(event.url)) {
                    viewPager.setCurrentItem(i);
                }
            }
        }
    }
}
