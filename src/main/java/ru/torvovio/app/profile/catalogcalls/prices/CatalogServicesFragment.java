/*
 * Shows a contractor's catalog services as a list, loaded through the view model using the
 * contractor id stored in the fragment arguments. On each emission of that stream, the services'
 * ids are first copied into selectedCategoryIds. The screen then either shows a blocking notice
 * with a support link, when the response carries a block, or fills the adapter and switches the
 * empty view between its empty and content states. Tapping a row pushes a CatalogPricesFragment
 * onto the activity's back stack, and the edit button opens a categories dialog seeded with the
 * recorded ids.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.profile.catalogcalls.CatalogService;
import ru.torvovio.app.messaging.support.SupportMessageActivity;
import ru.torvovio.app.profile.catalogcalls.categories.CategoriesTreeDialogFragment;
import ru.torvovio.app.profile.response.ProfileResponse;
import ru.torvovio.app.utils.CollectionUtils;
import ru.torvovio.app.utils.span.Span;
import ru.torvovio.app.view.base.fragment.BaseBindFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

public class CatalogServicesFragment extends BaseBindFragment implements CatalogServicesAdapter.CatalogServicesListener {
    private static final String ARG_CONTRACTOR_ID = "ARG_CONTRACTOR_ID";
    private static final String FTAG_CATALOG_CATEGORIES_DIALOG = "FTAG_CATALOG_CATEGORIES_DIALOG";

    private CatalogServicesViewModel model;
    private CatalogServicesAdapter adapter;
    /**
     * Holds the ids from the most recent services emission and is cleared and rebuilt on each one.
     * It starts empty, so pressing edit before the first load passes an empty array to the dialog.
     */
    private List<Long> selectedCategoryIds = new ArrayList<>();

    @BindView(R.id.empty_view) public CustomEmptyView emptyView;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.edit_section_btn) public Button editButton;
    @BindView(R.id.recycler_view) public RecyclerView recyclerView;
    @BindView(R.id.blocking_info_text) public TextView blockingInfoText;

    @Override
    public int getLayout() {
        return R.layout.catalog_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TorvovioApplication.component().inject(this);
        // ViewModelProviders scopes the model to this fragment, so the same instance and its
        // injected client and repository survive configuration changes.
        model = ViewModelProviders.of(this).get(CatalogServicesViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configureBackArrow(toolbar);

        // Tapping the empty view reloads, so an error state can be retried without leaving the
        // screen.
        emptyView.setOnClickListener(v -> loadData());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter reports row taps back through this fragment's onCatalogServiceClick.
        adapter = new CatalogServicesAdapter(getContext(), this);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.divider);
        dividerItemDecoration.setDrawable(drawable);

        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);

        // Loading starts only after the adapter is attached, because the subscriber writes
        // straight into it.
        loadData();
    }

    private void fillSelectedCategoryIds(List<CatalogService> services) {
        selectedCategoryIds.clear();

        for (CatalogService service : services) {
            selectedCategoryIds.add(service.getId());
        }
    }

    private void loadData() {
        // The span is built on every load but rendered only when the response is blocked: the
        // first informer text, a non-breaking-space string, then a clickable second part that
        // opens support chat.
        Span span = Span.create(
                Span.Node.text(getContext().getString(R.string.data_editing_blocked_informer_first)),
                Span.Node.text(getContext().getString(R.string.nonbreaking_space_select_and_highlight_it)),
                Span.Node.clickable(Span.Node.text(getContext().getString(R.string.data_editing_blocked_informer_second))).onClick(this::onSupportLinkClick)
        );

        // The loader stays until the first emission or error. combineLatest in the view model can
        // emit again later, and each emission re-runs the subscriber below.
        emptyView.showLoading();
        addViewSubscription(model
                .getServices(getContractorId())
                .doOnNext(this::onServicesLoaded)
                .subscribe(response -> {
                    // A block hides editing and the list state and shows only the informer. For
                    // example, hasBlock false gives a visible edit button, a visible empty view
                    // and a hidden informer.
                    editButton.setVisibility(response.hasBlock() ? View.GONE : View.VISIBLE);
                    emptyView.setVisibility(response.hasBlock() ? View.GONE : View.VISIBLE);
                    blockingInfoText.setVisibility(response.hasBlock() ? View.VISIBLE : View.GONE);

                    if (response.hasBlock()) {
                        blockingInfoText.setText(span.build());
                        blockingInfoText.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        adapter.setData(response.getResponse());

                        // An empty list shows the empty message rather than a blank recycler.
                        if (response.getResponse().isEmpty()) {
                            if (emptyView != null) {
                                emptyView.showEmpty(R.string.catalog_catalogcalls_services_empty);
                            }
                        } else {
                            emptyView.showContent();
                        }
                    }
                }, this::onLoadError));
    }

    private long getContractorId() {
        // Relies on the arguments set in newInstance; if the fragment has no arguments,
        // getArguments() returns null and this line throws.
        return getArguments().getLong(ARG_CONTRACTOR_ID);
    }

    @Override
    public void onCatalogServiceClick(long id, @NonNull String name, @Nullable CatalogService.Specification specification) {
        Fragment details = CatalogPricesFragment.newInstance(getContractorId(), id, name, specification);

        // Uses add rather than replace, so this fragment stays underneath, and
        // addToBackStack(null) lets Back pop the details screen.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_layout, details, "CatalogPricesFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @OnClick(R.id.edit_section_btn)
    public void onEditSectionClick() {
        // The id list is converted to an array for the dialog, and the tag lets the fragment
        // manager find the dialog later.
        CategoriesTreeDialogFragment
                .newInstance(getContractorId(), CollectionUtils.toArray(selectedCategoryIds))
                .show(getFragmentManager(), FTAG_CATALOG_CATEGORIES_DIALOG);
    }

    public static CatalogServicesFragment newInstance(long contractorId) {
        CatalogServicesFragment fragment = new CatalogServicesFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_CONTRACTOR_ID, contractorId);
        fragment.setArguments(args);

        return fragment;
    }

    private void onLoadError(Throwable t) {
        // The null check covers an error arriving while the views are unbound; the throwable is
        // logged in either case.
        if (emptyView != null) {
            emptyView.showError();
        }

        Timber.e(t);
    }

    private void onServicesLoaded(ProfileResponse<List<CatalogService>> response) {
        fillSelectedCategoryIds(response.getResponse());
    }

    private void onSupportLinkClick(ClickableSpan span) {
        // Reached from the clickable part of the blocking informer.
        SupportMessageActivity.start(getContext());
    }

    // Entry points used by the listener classes of this package
    public static void onRetryClick(CatalogServicesFragment fragment, View view) {
        fragment.loadData();
    }

    public static void dispatchLoadError(CatalogServicesFragment fragment, Throwable error) {
        fragment.onLoadError(error);
    }

    public static void dispatchSupportLinkClick(CatalogServicesFragment fragment, ClickableSpan span) {
        fragment.onSupportLinkClick(span);
    }

    public static void dispatchServicesLoaded(CatalogServicesFragment fragment, ProfileResponse response) {
        fragment.onServicesLoaded(response);
    }
}
