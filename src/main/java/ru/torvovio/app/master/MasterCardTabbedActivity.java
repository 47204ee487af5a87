/*
 * Shows one contractor's card in a three-page pager (info, reviews, works) and lets the user share
 * it, filter reviews and delete portfolio entries. onCreate inflates the three pages, binds their
 * views, and puts them in a pager adapter over fixed views. It also sets up scroll-driven
 * portfolio paging and a RecyclerPager for reviews, then starts the card request and the first
 * portfolio request. Results arrive on the main thread and reach the static handlers at the bottom
 * of the class through dispatcher objects. Those handlers mutate the activity's shared state: the
 * loaded contractor, the accumulated portfolio list, the next page number and the in-flight flag.
 * portfolioToDelete carries the chosen item from the confirmation dialog to the delete request.
 */
package ru.torvovio.app.master;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.WorkRegionsDialogFragment;
import ru.torvovio.app.api.Page;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.database.ContractorItem;
import ru.torvovio.app.database.ContractorItemExt;
import ru.torvovio.app.database.Education;
import ru.torvovio.app.database.ModerationStatusExt;
import ru.torvovio.app.database.OfferItemExt;
import ru.torvovio.app.database.PortfolioItem;
import ru.torvovio.app.database.ReviewItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.filter.FilterFeedbackDialogFragment;
import ru.torvovio.app.photoviewer.PhotoPopupWindow;
import ru.torvovio.app.profile.portfolio.PortfolioAdapter;
import ru.torvovio.app.profile.portfolio.PortfolioDetailActivity;
import ru.torvovio.app.recycler.paging.FilterPage;
import ru.torvovio.app.recycler.paging.RamCache;
import ru.torvovio.app.recycler.paging.RecyclerPager;
import ru.torvovio.app.recycler.paging.RecyclerPagerAdapter;
import ru.torvovio.app.recycler.paging.RecyclerPagingCalculator;
import ru.torvovio.app.utils.IntentUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.ViewUtils;
import ru.torvovio.app.utils.glide.GlideApp;
import ru.torvovio.app.view.base.activity.BaseBindActivity;

import timber.log.Timber;

/**
 * Receives the review-filter choice and the yes/no result of message dialogs through the two
 * listener interfaces.
 */
public class MasterCardTabbedActivity extends BaseBindActivity implements FilterFeedbackDialogFragment.Listener, MessageDialogFragment.Listener {
    /**
     * Extra keys written by viewCard and createPendingIntent and read back by getContractorId and
     * getPageIndex.
     */
    public static final String KEY_CONTRACTOR_ID = "KEY_CONTRACTOR_ID";
    public static final String KEY_PAGE_INDEX = "KEY_PAGE_INDEX";


    public static final int FIRST_PAGE = 1;
    /**
     * Page indexes match the order of the pages array built in onCreate, so they can be passed
     * straight to ViewPager.setCurrentItem.
     */
    public static final int CONTRACTOR_PAGE_INFO = 0;
    public static final int CONTRACTOR_PAGE_REVIEWS = 1;
    public static final int CONTRACTOR_PAGE_WORKS = 2;
    /**
     * Used by the pager adapter's logging; showDeletePortfolioConfirmDialog declares a local TAG
     * that hides this one.
     */
    public static final String TAG = "LOG";
    private static final String FTAG_MODERATION_REASON_DIALOG = "FTAG_MODERATION_REASON_DIALOG";
    private static final String FTAG_SHOW_WORK_REGIONS = "FTAG_SHOW_WORK_REGIONS";

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    private LinearLayout content;
    private LinearLayout retryPart;
    private Button retryButton;
    private ProgressBar progressBar;
    private ImageView userAvatar;
    private TextView userName;
    private TextView workRegions;
    private TextView reviewsPositive;
    private TextView reviewsNegative;
    private TextView region;
    private ImageView contractorStatusIcon;
    private TextView contractorStatusTxt;
    private ImageView confirmDocs;

    private TextView timeOnSite;

    private TextView legalFormAndTeam;

    private LinearLayout educationExpandLayout;
    private TextView education;
    private TextView courses;

    /**
     * Instance field, so the static showReviewsFilter reaches it through the activity reference.
     */
    private final String FTAG_CHOOSE_REVIEWS_FILTER = "FTAG_CHOOSE_REVIEWS_FILTER";
    private TextView aboutMeTitle;
    private TextView aboutMe;

    private RecyclerPager<ReviewItem> reviewsRecyclerPager;
    private TextView reviewsEmptyListText;
    private View reviewsRetryPart;
    private Button reviewsRetryButton;
    private TextView reviewsFilterTitle;
    private LinearLayoutManager reviewsLayoutManager;
    private RecyclerView reviewsRecyclerView;
    private ProgressBar reviewsProgress;
    /**
     * Set when the delete confirmation is shown and read by deletePortfolio once the user
     * confirms, so it must stay unchanged in between.
     */
    private PortfolioItem portfolioToDelete;
    private TextView emptyWorksText;

    @Inject
    public TorvovioClient torvovioClient;
    private ContractorItem contractor;
    private LinearLayoutManager recyclerLayoutManagerPortfolio;
    /**
     * Holds every portfolio page loaded so far; each change hands the whole list to the adapter
     * again.
     */
    private List<PortfolioItem> portfolioItems = new ArrayList<>();
    private RecyclerView recyclerViewPortfolio;
    private PortfolioAdapter portfolioAdapter;
    /**
     * True while a portfolio page request is in flight; the scroll listener checks it so that only
     * one request runs at a time.
     */
    private boolean recyclerLoading;
    /**
     * Next portfolio page to request; starts at 1 and is incremented only after a successful load.
     */
    private int portfolioPage = 1;
    private long contractorId;

    /**
     * Extras take no part in PendingIntent matching, so the contractor id is used as the request
     * code and the extras of a matching PendingIntent are replaced.
     */
    public static PendingIntent createPendingIntent(Context context, long contractorId, int pageIndex) {
        Intent intent = new Intent(context, MasterCardTabbedActivity.class);
        intent.putExtra(KEY_CONTRACTOR_ID, contractorId);
        intent.putExtra(KEY_PAGE_INDEX, pageIndex);
        // The cast keeps the low 32 bits of the id as the request code, and FLAG_UPDATE_CURRENT
        // overwrites the extras of an existing matching PendingIntent with the new page index.
        return PendingIntent.getActivity(context, (int) contractorId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Sends the delete request for portfolioToDelete; on success the item is removed from the
     * local list and the adapter gets the list again, on failure the error consumer runs.
     */
    private void deletePortfolio() {

        addDisposable(torvovioClient.deletePortfolio(contractorId, portfolioToDelete.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // List.remove(Object) uses equals, so the entry removed is the one matching
                    // the item chosen in the dialog.
                    portfolioItems.remove(portfolioToDelete);
                    portfolioAdapter.setItems(portfolioItems);
                }
                , new TabbedActivityConsumer(this, 3))
        );
    }

    /**
     * Copies the loaded contractor into the info page views; it dereferences contractor, so it may
     * only run after onCardLoaded has stored it.
     */
    private void fillCard() {
        ContractorItemExt.fillUserNameAndDocsConfirmed(contractor, userName);

        final String imageUrl = UrlHelper.getNormalizedServerUrl(contractor.getPicture());
        GlideApp.with(this).load(imageUrl).placeholder(R.drawable.master_avatar).into(userAvatar);


        region.setText(contractor.getRegion());
        reviewsPositive.setText(String.valueOf(contractor.getReviewsPositive()));
        reviewsNegative.setText(String.valueOf(contractor.getReviewsNegative()));

        OfferItemExt.fillStatusMaster(contractor, contractorStatusTxt, contractorStatusIcon, this);


        timeOnSite.setText(getString(R.string.master_card_reg_in_site, contractor.getTimeOnSite()));

        // Locale.US keeps the lowercase mapping independent of the device locale, which avoids
        // special case rules such as the Turkish dotted i.
        legalFormAndTeam.setText(getString(R.string.master_card_legal_form_and_team_template,
                contractor.getLegalFormStr(),
                contractor.getTeam().toLowerCase(Locale.US)));

        // The title is hidden for a null or empty description, and the text is only set when there
        // is something to show.
        int aboutMeTitleVisibility = StringUtils.isEmptyOrNull(contractor.getDescription())
                ? View.GONE : View.VISIBLE;
        aboutMeTitle.setVisibility(aboutMeTitleVisibility);

        if (!TextUtils.isEmpty(contractor.getDescription())) {
            aboutMe.setText(contractor.getDescription());
        }

        // Each call appends one TextView per education entry to the expand layout; the layout is
        // not cleared here.
        if (!contractor.getEducation().isEmpty()) {
            education.setVisibility(View.VISIBLE);
            educationExpandLayout.setVisibility(View.VISIBLE);
            for (Education educ: contractor.getEducation()) {
                TextView school = new TextView(this);
                school.setText(getString(R.string.master_card_education_template,
                        educ.getUniversity(),
                        educ.getCity(),
                        educ.getOccupation(),
                        educ.getGraduateYear()));
                // setPadding takes pixels, so this is 16 px of top spacing on every screen
                // density.
                school.setPadding(0, 16, 0, 0);
                educationExpandLayout.addView(school);
            }

        }
    }

    private long getContractorId() {
        // Long.MIN_VALUE is returned when the extra is absent.
        return getIntent().getLongExtra(KEY_CONTRACTOR_ID, Long.MIN_VALUE);
    }


    private int getPageIndex() {
        // Without the extra the pager opens on the info page.
        return getIntent().getIntExtra(KEY_PAGE_INDEX, CONTRACTOR_PAGE_INFO);
    }



    private int getReviewsFilterTitleRes(String ftag, int filterId) {
        // Pairs each filter constant from the feedback dialog with its title string; the ftag
        // argument is not used.
        return StringUtils.decode(filterId, FilterFeedbackDialogFragment.CHOOSE_ALL, R.string.master_card_filter_feedbacks_show_all,
                FilterFeedbackDialogFragment.CHOOSE_POSITIVE, R.string.master_card_filter_feedbacks_show_positive,
                FilterFeedbackDialogFragment.CHOOSE_NEUTRAL, R.string.master_card_filter_feedbacks_show_neutral,
                FilterFeedbackDialogFragment.CHOOSE_NEGATIVE, R.string.master_card_filter_feedbacks_show_negative);
    }


    private Intent getShareIntent() {
        // For contractor 42 this gives SERVER_URL followed by /catalog/master/42.
        String url = Config.CONFIG.SERVER_URL() + "/catalog/master/" + contractorId;
        return IntentUtils.getShareTextIntent(this, url);
    }


    private void loadCard(long contractorId) {

        // Hides content and retry while the request runs; the result handlers switch to content or
        // retry.
        showLoading();

        // загрузка данных с сервера
        addDisposable(torvovioClient.getContractorObs(contractorId)
                .subscribeOn(torvovioClient.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TabbedActivityConsumer(this, 2), new TabbedActivityConsumer(this, 1))
        );

    }

    private void loadPortfolioPage(long contractorId) {
        // The flag is raised before subscribing so that scroll events during the request cannot
        // start a second one; both result handlers lower it.
        recyclerLoading = true;
        addDisposable(torvovioClient.getContractorPortfolio(contractorId, portfolioPage)
                .subscribeOn(torvovioClient.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TabbedActivityConsumer(this, 0), new TabbedActivityConsumer(this, 4))
        );
    }


    /**
     * showContent, showErrorRetry and showLoading each make exactly one of content, progress and
     * retry visible.
     */
    private void showContent() {
        content.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        retryPart.setVisibility(View.GONE);
        fillCard();
    }

    private void showDeletePortfolioConfirmDialog(@NonNull PortfolioItem portfolioItem) {
        // The same literal is compared in onMessageDialogOk, so the two must stay identical.
        final String TAG = "FTAG_CONFIRM_DELETE_PORTFOLIO_DIALOG";
        portfolioToDelete = portfolioItem;
        MessageDialogFragment.newInstance(getString(R.string.portfolio_remove_title),
                getString(R.string.portfolio_remove_portfolio_text),
                getString(R.string.dialog_button_yes),
                getString(R.string.dialog_button_no),
                true).show(getSupportFragmentManager(), TAG);
    }

    private void showErrorRetry() {
        content.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        retryPart.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        content.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        retryPart.setVisibility(View.GONE);
    }

    private void showModerationReason(@Nullable PortfolioItem portfolioItem) {
        // The dialog title comes from the moderation status code and the body is the moderation
        // reason; portfolioItem is dereferenced, so it must not be null.
        MessageDialogFragment.newInstance(
                getString(ModerationStatusExt.codeToStringRes(portfolioItem.getModerationStatus())),
                portfolioItem.getModerationReason()
        ).show(getSupportFragmentManager(), FTAG_MODERATION_REASON_DIALOG);
    }

    public static void viewCard(@NonNull Context context, long contractorId) {
        viewCard(context, contractorId, CONTRACTOR_PAGE_INFO);
    }

    /**
     * Starts the activity with the same extras that createPendingIntent uses, so both entry points
     * are read the same way.
     */
    public static void viewCard(@NonNull Context context, long contractorId, int pageIndex) {
        Intent intent = new Intent(context, MasterCardTabbedActivity.class);
        intent.putExtra(KEY_CONTRACTOR_ID, contractorId);
        intent.putExtra(KEY_PAGE_INDEX, pageIndex);
        context.startActivity(intent);
    }

    /**
     * Source-only marker for page index values; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContractorPageIndex {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before anything below uses torvovioClient.
        TorvovioApplication.component().inject(this);
        setSupportActionBar(toolbar);
        setDisplayHomeAsUp();
        // Pages are inflated without a parent; the pager adapter attaches them later in
        // instantiateItem.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View pageInfo = inflater.inflate(R.layout.master_card_info_page, null, false);
        final View pageReviews = inflater.inflate(R.layout.master_card_reviews_page, null, false);
        final View pageWorks = inflater.inflate(R.layout.master_card_works_page, null, false);

        emptyWorksText = pageWorks.findViewById(R.id.empty_list_text);

        // contractorId must be set before the load calls at the end and before the reviews request
        // function runs, since all of them read it.
        contractorId = getContractorId();
        content = findViewById(R.id.content);
        retryPart = findViewById(R.id.retry_part);
        retryButton = findViewById(R.id.retry_button);
        progressBar = findViewById(R.id.loading_progress);

        // The number passed to each click listener is handed to the dispatcher class together with
        // the activity.
        retryButton.setOnClickListener(new TabbedActivityClickListener(this, 0));

        workRegions = pageInfo.findViewById(R.id.work_regions);
        workRegions.setOnClickListener(new TabbedActivityClickListener(this, 2));


        reviewsFilterTitle = pageReviews.findViewById(R.id.txt_filter_feedback);
        LinearLayout reviewsFiterContainer = pageReviews.findViewById(R.id.master_filter_feedback);
        reviewsFiterContainer.setOnClickListener(new TabbedActivityClickListener(this, 3));

        reviewsRecyclerView = pageReviews.findViewById(R.id.review_recycler_view);
        reviewsLayoutManager = new LinearLayoutManager(this);
        reviewsRecyclerView.setLayoutManager(reviewsLayoutManager);
        reviewsEmptyListText = pageReviews.findViewById(R.id.empty_revies_list_text);
        reviewsRetryPart = pageReviews.findViewById(R.id.retry_part);
        reviewsRetryButton = pageReviews.findViewById(R.id.retry_button);
        reviewsProgress = pageReviews.findViewById(R.id.loading_progress);

        userAvatar = pageInfo.findViewById(R.id.user_avatar);
        userName = pageInfo.findViewById(R.id.user_name);

        reviewsPositive = pageInfo.findViewById(R.id.positive_feedback);
        reviewsNegative = pageInfo.findViewById(R.id.negative_feedback);
        region = pageInfo.findViewById(R.id.master_location);
        contractorStatusIcon = pageInfo.findViewById(R.id.master_status_icon);
        contractorStatusTxt = pageInfo.findViewById(R.id.master_status);
        timeOnSite = pageInfo.findViewById(R.id.master_in_site);
        reviewsPositive = pageInfo.findViewById(R.id.positive_feedback);
        reviewsNegative = pageInfo.findViewById(R.id.negative_feedback);

        legalFormAndTeam = pageInfo.findViewById(R.id.legal_form_and_team);

        educationExpandLayout = pageInfo.findViewById(R.id.education_expand);
        education = pageInfo.findViewById(R.id.education);
        courses = pageInfo.findViewById(R.id.courses);
        aboutMeTitle = pageInfo.findViewById(R.id.about_me_title);
        aboutMe = pageInfo.findViewById(R.id.about_me);
        userAvatar.setOnClickListener(new TabbedActivityClickListener(this, 1));
        final View[] pages = {pageInfo, pageReviews, pageWorks};
        final int[] tabTitles = {R.string.master_card_info_tab_title, R.string.master_card_reviews_tab_title,
                R.string.master_card_works_tab_title};
        // The adapter serves three pre-built views. instantiateItem attaches the view and returns
        // it as its key, and isViewFromObject compares by identity. destroyItem only detaches the
        // view, so it keeps its bound state and is reused when re-attached.
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return o == view;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup collection, int position) {
                Log.e(TAG, "instanciate " + position);
                View child = pages[position];
                collection.addView(child);
                return child;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
                collection.removeView((View) view);
                Log.e(TAG, "destroyitem " + position);
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(tabTitles[position]);
            }
        });
        // The starting page comes from the intent; setupWithViewPager then builds the tabs from
        // getPageTitle.
        viewPager.setCurrentItem(getPageIndex());
        TabLayout masterCardTabLayout = findViewById(R.id.pages_tab_layout);
        masterCardTabLayout.setupWithViewPager(viewPager);


        portfolioAdapter = new PortfolioAdapter(false);
        // The adapter shows a loading footer until a page comes back empty.
        portfolioAdapter.setShowLoading(true);
        // Left false so that the scroll listener can request a page; the first request itself is
        // started explicitly at the end of onCreate.
        recyclerLoading = false; // рано не запрашиваем
        recyclerViewPortfolio = pageWorks.findViewById(R.id.portfolio_recycler_view);
        recyclerLayoutManagerPortfolio = new LinearLayoutManager(this);
        recyclerViewPortfolio.setLayoutManager(recyclerLayoutManagerPortfolio);
        recyclerViewPortfolio.setAdapter(portfolioAdapter);


        recyclerViewPortfolio.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // если прокручено до конца (видим последний элемент)
                if (!recyclerLoading) { // только 1 запрос, больше чем одну загрузку не делаем
                    int lastVisibleItem = recyclerLayoutManagerPortfolio.findLastVisibleItemPosition();
                    int firstVisibleItem = recyclerLayoutManagerPortfolio.findFirstVisibleItemPosition();

                    // Loads the next page when the last adapter position is visible; for example,
                    // with getItemCount of 11 this fires once position 10 appears.
                    if (lastVisibleItem == portfolioAdapter.getItemCount() - 1) {
                        // конец списка, грузим ещё
                        loadPortfolioPage(contractorId);
                    }
                }

            }
        });

        // передаем обработку нажатий на элементы списка
        portfolioAdapter.setOnClickListener(new PortfolioAdapter.OnClickListener() {
            @Override
            public void onItemClick(@NonNull PortfolioItem portfolioItem) {
                PortfolioDetailActivity.start(getContext(), portfolioItem);
            }

            @Override
            public void onModerationStatusClick(@NonNull PortfolioItem portfolioItem) {
                showModerationReason(portfolioItem);
            }

            @Override
            public void onRemovePortfolioClick(int position, @NonNull PortfolioItem portfolioItem) {
                showDeletePortfolioConfirmDialog(portfolioItem);
            }
        });


        // The pager creates its adapter through createNewAdapter and fetches pages through
        // requestItems, which passes the filter id straight to the client.
        reviewsRecyclerPager = new RecyclerPager<ReviewItem>() {

            @Override
            public RecyclerPagerAdapter<ReviewItem> createNewAdapter() {
                return new MasterReviewsAdapter(getContext());
            }

            @Override
            public Observable<FilterPage<ReviewItem>> requestItems(int filterId, int requestedPage, int pageSize) {
                return torvovioClient.getMasterReviewsOperation(contractorId, pageSize, requestedPage, filterId);
            }
        };

        reviewsRecyclerPager.setViews(reviewsRecyclerView, reviewsProgress, reviewsEmptyListText, reviewsRetryPart, reviewsRetryButton);
        reviewsRecyclerPager.layoutManager = reviewsLayoutManager;
        reviewsRecyclerPager.comparator = ReviewItem.ORDER_BY_TIME_DESC;
        reviewsRecyclerPager.pagingCalculator = new RecyclerPagingCalculator(FIRST_PAGE, 50, 10);
        reviewsRecyclerPager.setInitialFilter(Integer.MIN_VALUE);
        reviewsRecyclerPager.cache = new RamCache<>();
        // setup runs after views, layout manager, comparator, calculator, filter and cache have
        // all been assigned.
        reviewsRecyclerPager.setup();


        // The card and the first portfolio page are requested at the same time and complete
        // independently.
        loadCard(contractorId);
        loadPortfolioPage(contractorId);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.master_card_menu, menu);
        final MenuItem menuItemShare = menu.findItem(R.id.share_master);
        ViewUtils.tintMenuItem(getContext(), menuItemShare, R.color.bg_white);
        // The share item is hidden when no installed activity can handle the share intent.
        boolean shareEnabled = getShareIntent()
                .resolveActivity(getActivity().getPackageManager()) != null;
        if (!shareEnabled) {
            menuItemShare.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public int getLayout() {
        return R.layout.master_card_tabbed_activity;
    }

    @Override
    public void onFilterFeedBackChoosen(String tag, int filterId) {
        // Updates the filter title and then hands the new filter to the reviews pager.
        int titleResId = getReviewsFilterTitleRes(tag, filterId);
        reviewsFilterTitle.setText(titleResId);
        reviewsRecyclerPager.setSelectedFilter(filterId);
    }

    @Override
    public void onMessageDialogNegative(String ftag) {

    }

    @Override
    public void onMessageDialogOk(String ftag) {
        // Only the delete confirmation dialog triggers an action; other tags are ignored.
        if ("FTAG_CONFIRM_DELETE_PORTFOLIO_DIALOG".equals(ftag)) deletePortfolio();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share_master) {
            startActivity(Intent.createChooser(getShareIntent(), getResources().getText(R.string.master_card_share)));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    // Handlers of the dispatcher classes TabbedActivityClickListener and TabbedActivityConsumer.
    public static void reloadCard(MasterCardTabbedActivity activity, View view) {
        activity.loadCard(activity.contractorId);
    }

    public static void showPhotoPopup(MasterCardTabbedActivity activity, View view) {
        // Reads activity.contractor, so it relies on the card having loaded.
        String url = UrlHelper.getNormalizedServerUrl(activity.contractor.getPicture());
        PhotoPopupWindow popupWindow = PhotoPopupWindow.newInstance(activity.getContext(), url);
        popupWindow.show(view);
    }

    public static void showWorkRegions(MasterCardTabbedActivity activity, View view) {
        // Also depends on the loaded contractor, passing its work regions and home region to the
        // dialog.
        WorkRegionsDialogFragment.newInstance(activity.contractor.getWorkRegions(), activity.contractor.getRegion())
                .show(activity.getSupportFragmentManager(), FTAG_SHOW_WORK_REGIONS);
    }

    public static void showReviewsFilter(MasterCardTabbedActivity activity, View view) {
        // Opens the filter dialog preselected with the pager's current filter; the choice returns
        // through onFilterFeedBackChoosen.
        FilterFeedbackDialogFragment.newInstance(activity.reviewsRecyclerPager.getSelectedFilter())
                .show(activity.getSupportFragmentManager(), activity.FTAG_CHOOSE_REVIEWS_FILTER);
    }

    public static void onCardLoaded(MasterCardTabbedActivity activity, ContractorItem contractor) {
        Timber.i("contractor loaded successfully");
        // The field must be set before showContent, because fillCard reads it.
        activity.contractor = contractor;
        activity.showContent();
    }

    public static void onCardLoadFailed(MasterCardTabbedActivity activity, Throwable e) {
        Timber.e(e, "loading contractor failed");
        activity.showErrorRetry();
    }

    public static void onPortfolioPageLoaded(MasterCardTabbedActivity activity, Page<PortfolioItem> filterPage) {
        Timber.i("contractor portfolio loaded successfully portfolioPage %s", activity.portfolioPage);
        // The page's items are appended to the accumulated list and the adapter receives the whole
        // list again.
        activity.portfolioItems.addAll(filterPage);
        activity.portfolioAdapter.setItems(activity.portfolioItems);

        // An empty page ends paging visually by removing the loading footer, but the page counter
        // still advances.
        if (filterPage.isEmpty()) activity.portfolioAdapter.setShowLoading(false);
        activity.portfolioPage++;
        activity.recyclerLoading = false;

        // The cast requires the client to return a FilterPage; when the very first page is empty,
        // the list is swapped for the empty-works text.
        if (((FilterPage<PortfolioItem>) filterPage).isFirstAndEmpty()) {
            activity.emptyWorksText.setText(R.string.works_not_loaded_yet);
            activity.emptyWorksText.setVisibility(View.VISIBLE);
            activity.recyclerViewPortfolio.setVisibility(View.GONE);
        }
    }

    public static void onPortfolioPageLoadFailed(MasterCardTabbedActivity activity, Throwable e) {
        Timber.e(e, "loading contractor failed");
        // portfolioPage is left unchanged, so the next scroll to the end requests the same page
        // again.
        activity.recyclerLoading = false;
    }

    public static void onDeletePortfolioError(MasterCardTabbedActivity activity, Throwable throwable) {
        Timber.e(throwable);
        // A failed delete leaves portfolioItems and the adapter unchanged and only shows a short
        // generic error toast.
        Toast.makeText(activity.getContext(), activity.getString(R.string.error_dialog_generic_text), Toast.LENGTH_SHORT).show();
    }
}
