/*
 * Shows the signed-in contractor's portfolio as a paged list, with entry points to create, edit
 * and delete items and to read moderation feedback. loadData fetches the profile first.
 * handleProfileLoaded then builds a RecyclerPager whose page requests use the profile's contractor
 * id. Adapter callbacks open the editor fragment, a moderation-reason dialog, or a delete
 * confirmation. The item and row picked for deletion wait in fields until onMessageDialogOk
 * confirms. EventBus events from the editor refresh the visible pages while the view exists.
 */
package ru.torvovio.app.profile.portfolio;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.database.ModerationStatusExt;
import ru.torvovio.app.database.PortfolioItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.recycler.paging.FilterPage;
import ru.torvovio.app.recycler.paging.RamCache;
import ru.torvovio.app.recycler.paging.RecyclerPager;
import ru.torvovio.app.recycler.paging.RecyclerPagerAdapter;
import ru.torvovio.app.recycler.paging.RecyclerPagingCalculator;
import ru.torvovio.app.utils.span.Span;
import ru.torvovio.app.view.base.fragment.BaseFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

/**
 * Child dialogs report button presses through the Listener methods, each carrying the fragment tag
 * the dialog was shown with.
 */
public class PortfolioFragment extends BaseFragment implements MessageDialogFragment.Listener {

    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.portfolio_recycler_view) public RecyclerView portfolioRecyclerView;
    @BindView(R.id.empty_view) public CustomEmptyView emptyView;
    @BindView(R.id.create_portfolio_btn) public FloatingActionButton createPortfolioBtn;
    @BindView(R.id.portfolio_requirements_text) public TextView portfolioRequirementsText;

    @Inject public TorvovioClient torvovioClient;
    @Inject public EventBus eventBus;

    /**
     * onMessageDialogOk matches these tags to decide which dialog was answered, and the editor is
     * added under FTAG_PORTFOLIO_EDITOR.
     */
    public static final String FTAG_CONFIRM_DELETE_PORTFOLIO_DIALOG = "FTAG_CONFIRM_DELETE_PORTFOLIO_DIALOG";
    private static final String FTAG_MODERATION_REASON_DIALOG = "FTAG_MODERATION_REASON_DIALOG";
    public static final String FTAG_PORTFOLIO_EDITOR = "FTAG_PORTFOLIO_EDITOR";

    /**
     * Stays null until the profile has loaded, because it is created only in
     * setupPortfolioRecycler.
     */
    private RecyclerPager<PortfolioItem> portfolioRecyclerPager;

    /**
     * Pending deletion: set when the confirm dialog opens and read by deletePortfolio and
     * removeDeletedPortfolioItem after the user confirms.
     */
    private PortfolioItem portfolioToDelete;
    private int portfolioToDeleteIndex;

    private ProfileItem profileItem;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.portfolio_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        configureBackArrow(toolbar);
        // Tapping the empty view, for example after a load error, restarts the whole load, profile
        // included.
        emptyView.setOnClickListener(this::handleReloadClick);

        loadData();

        // Registration is paired with the unregister in onDestroyView, so each created view
        // registers exactly once; EventBus throws if the same subscriber registers twice.
        eventBus.register(this);

        // Builds the link text from three parts: the first string, the string from
        // nonbreaking_space_select_and_highlight_it, and a clickable second string that opens the
        // requirements screen.
        Span span = Span.create(
                Span.Node.text(getContext().getString(R.string.portfolio_requirements_link_first)),
                Span.Node.text(getContext().getString(R.string.nonbreaking_space_select_and_highlight_it)),
                Span.Node.clickable(
                        Span.Node.text(getContext().getString(R.string.portfolio_requirements_link_second)))
                        .onClick(this::handleRequirementsLinkClick));
        portfolioRequirementsText.setText(span.build());
        // A ClickableSpan gets no taps unless the TextView uses LinkMovementMethod.
        portfolioRequirementsText.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    public static PortfolioFragment newInstance() {
        return new PortfolioFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills torvovioClient and eventBus, which onCreateView uses, so it has to run
        // in onCreate.
        TorvovioApplication.component().inject(this);
    }

    @Override
    public void onDestroyView() {
        eventBus.unregister(this);
        unbinder.unbind();

        super.onDestroyView();
    }

    @OnClick(R.id.create_portfolio_btn)
    public void onCreatePortfolioClicked() {
        editPortfolio(null);
    }

    private void handleRequirementsLinkClick(ClickableSpan span) {
        PortfolioRequirementsActivity.start(getContext());
    }

    /**
     * Loading
     */

    private void loadData() {
        // The pager later takes over emptyView through setViews, so it shows loading only until
        // the profile arrives.
        emptyView.showLoading();
        addViewSubscription(torvovioClient.getProfileObs()
                .subscribe(this::handleProfileLoaded, this::handleLoadDataError));
    }

    private void handleReloadClick(View view) {
        loadData();
    }

    /**
     * After onDestroyView the unbinder sets emptyView to null, so an error that arrives late must
     * not touch it.
     */
    void handleLoadDataError(Throwable throwable) throws Exception {
        Timber.e(throwable);
        if (emptyView != null)
            emptyView.showError();
    }

    /**
     * The profile is kept because requestItems and deletePortfolio read the contractor id from it.
     * The pager is built only now, once that id exists.
     */
    void handleProfileLoaded(ProfileItem profileItem) throws Exception {
        this.profileItem = profileItem;
        setupPortfolioRecycler();
    }

    /**
     * Recycler view
     */

    private void setupPortfolioRecycler() {
        portfolioRecyclerPager = new RecyclerPager<PortfolioItem>() {
            @Override
            public RecyclerPagerAdapter<PortfolioItem> createNewAdapter() {
                PortfolioAdapter adapter = new PortfolioAdapter(true);
                adapter.setOnClickListener(new PortfolioAdapter.OnClickListener() {
                    @Override
                    public void onItemClick(@NonNull PortfolioItem portfolioItem) {
                        editPortfolio(portfolioItem);
                    }

                    @Override
                    public void onModerationStatusClick(@NonNull PortfolioItem portfolioItem) {
                        showModerationReason(portfolioItem);
                    }

                    @Override
                    public void onRemovePortfolioClick(int position, @NonNull PortfolioItem portfolioItem) {
                        showDeletePortfolioConfirmDialog(position, portfolioItem);
                    }
                });

                return adapter;
            }

            @Override
            public Observable<FilterPage<PortfolioItem>> requestItems(int filterId, int offset, int limit) {
                // Only the contractor id and offset reach the server; filterId and limit are not
                // passed on.
                return torvovioClient.
                        getContractorPortfolio(profileItem.getContractorId(), offset);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        portfolioRecyclerView.setLayoutManager(layoutManager);

        portfolioRecyclerPager.setViews(portfolioRecyclerView, emptyView);
        portfolioRecyclerPager.layoutManager = layoutManager;
        portfolioRecyclerPager.pagingCalculator = new RecyclerPagingCalculator(1, 50 , 10);
        // Filter 0 is only a starting key, since requestItems ignores the filter id.
        portfolioRecyclerPager.setInitialFilter(0);
        portfolioRecyclerPager.cache = new RamCache<>();
        // setup runs last, after views, layout manager, paging calculator and cache are assigned.
        portfolioRecyclerPager.setup();
    }

    /**
     *  Delete portfolio
     */

    private void showDeletePortfolioConfirmDialog(int position, @NonNull PortfolioItem item) {
        // This adapter position is reused when the server confirms the deletion. It is not looked
        // up again.
        portfolioToDeleteIndex = position;
        portfolioToDelete = item;

        MessageDialogFragment dialog = MessageDialogFragment.newInstance(
                getString(R.string.portfolio_remove_title),
                getString(R.string.portfolio_remove_portfolio_text),
                getString(R.string.dialog_button_yes),
                getString(R.string.dialog_button_no), true);
        // The tag passed here is what onMessageDialogOk compares against.
        dialog.show(getChildFragmentManager(), FTAG_CONFIRM_DELETE_PORTFOLIO_DIALOG);
    }

    /**
     * Open portfolio editor
     */

    private void editPortfolio(@Nullable PortfolioItem item) {
        // A null item comes from the create button and opens the editor for a new entry.
        PortfolioEditorFragment fragment = PortfolioEditorFragment.newInstance(item);

        // The editor is added rather than replaced, so this fragment stays underneath, and the
        // back stack entry lets Back remove it.
        getFragmentManager().
                beginTransaction().
                add(R.id.frame_layout, fragment, FTAG_PORTFOLIO_EDITOR).
                addToBackStack(null).
                commit();
    }

    /**
     * Show moderation status
     */

    private void showModerationReason(@Nullable PortfolioItem item) {
        // The title is the string resource mapped from the moderation status code, and the message
        // is the reason text.
        final MessageDialogFragment dialog = MessageDialogFragment.newInstance(
                getString(ModerationStatusExt.codeToStringRes(item.getModerationStatus())),
                item.getModerationReason());
        dialog.show(getChildFragmentManager(), FTAG_MODERATION_REASON_DIALOG);
    }

    /**
     * Dialog events handling
     */

    @Override
    public void onMessageDialogOk(String ftag) {
        // Only the delete confirmation triggers work; OK on the moderation-reason dialog does
        // nothing.
        if (FTAG_CONFIRM_DELETE_PORTFOLIO_DIALOG.equals(ftag)) {
            deletePortfolio();
        }
    }

    @Override
    public void onMessageDialogNegative(String ftag) { }

    /**
     *  Delete events handling
     */

    private void deletePortfolio() {
        // With no pending item there is nothing to send, so the confirmation is ignored.
        if (portfolioToDelete != null) {
            addViewSubscription(torvovioClient.
                        deletePortfolio(profileItem.getContractorId(), portfolioToDelete.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::removeDeletedPortfolioItem,
                            this::showDeleteError));
        }
    }

    /**
     * Removes the row at the index stored when the dialog opened. Example: confirming delete on
     * row 3 removes adapter position 3.
     */
    private void removeDeletedPortfolioItem() throws Exception {
        ((PortfolioAdapter)portfolioRecyclerPager.getAdapter()).removeItem(portfolioToDeleteIndex);
    }

    void showDeleteError(Throwable error) throws Exception {
        Timber.e(error);
        Toast.makeText(getContext(),
                getString(R.string.error_dialog_generic_text),
                Toast.LENGTH_SHORT).show();
    }

    /**
     *  Portfolio events handling
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPortfolioUpdate(PortfolioUpdateSuccessEvent event) {
        // Events that arrive before the profile has loaded find no pager and are dropped.
        if (portfolioRecyclerPager != null)
            portfolioRecyclerPager.forceUpdateVisiblePages();
    }

    /**
     *  Portfolio cover events handling
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoverChanged(PortfolioCoverChangedEvent e) {
        dtoast("cover changed event caught");
        ((PortfolioAdapter) portfolioRecyclerPager.getAdapter()).setPortfolioCover(e.portfolioItemId, e.coverItem.getThumbnail());
        portfolioRecyclerPager.forceUpdateVisiblePages();
    }
}
