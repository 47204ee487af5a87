/*
 * Lets the user edit the prices and description of one catalog service for a contractor and send
 * them to the server. The contractor id, service id, title and optional specification arrive as
 * fragment arguments. onViewCreated fills the toolbar, the description and the moderation banner,
 * and each onResume builds a fresh adapter, CompositeDisposable and PublishProcessor, then loads
 * prices. Description edits and adapter callbacks both feed the processor, whose value lands in
 * hasChanges and enables the save button. Saving posts a Price, refreshes the repository's
 * services and pops the back stack, and leaving with unsaved changes asks for confirmation first.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.profile.catalogcalls.CatalogService;
import ru.torvovio.app.api.profile.catalogcalls.prices.Price;
import ru.torvovio.app.database.ModerationStatusCode;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.filter.ErrorLogConsumer;
import ru.torvovio.app.profile.catalogcalls.CatalogRepository;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.ui.BetterLinkMovementMethod;
import ru.torvovio.app.utils.ui.Verifiable;
import ru.torvovio.app.view.base.fragment.BaseBindFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

public class CatalogPricesFragment extends BaseBindFragment implements Verifiable, MessageDialogFragment.Listener {
    public static final String TAG = "CatalogPricesFragment";

    public static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";
    public static final String ARG_SPECIFICATION = "ARG_SPECIFICATION";
    public static final String ARG_TITLE = "ARG_TITLE";
    private static final String FTAG_SAVING_CANCEL_DIALOG = "FTAG_SAVING_CANCEL_DIALOG";
    private static final String FTAG_CATALOG_PROGRESS_DIALOG = "FTAG_CATALOG_PROGRESS_DIALOG";
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.empty_view)
    public CustomEmptyView emptyView;
    @Inject
    public TorvovioClient torvovioClient;
    @Inject
    public CatalogRepository catalogRepository;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.description_value)
    public EditText serviceDescription;

    @BindView(R.id.button_save)
    public Button buttonSave;

    @BindView(R.id.order_visible_layout_top)
    public LinearLayout visibleStateLayout;

    @BindView(R.id.order_visible_state)
    public TextView visibleStateReason;
    @BindView(R.id.order_visible_state_reason)
    public TextView visibleStateReasonText;
    @BindView(R.id.order_visible_chevron)
    public ImageView visibleStateChevron;
    /**
     * Starts true to match the reason text, which handleModerationReason hides.
     * onStatusReasonClick flips it.
     */
    private boolean isStatusReasonCollapsed = true;
    private CatalogPricesAdapter adapter;
    private CompositeDisposable subscriptions;
    private PublishProcessor<Boolean> pricesSubject;
    /**
     * The description the specification arrived with, used as the baseline in
     * onDescriptionChanged. It stays null when there is no specification or it has no details.
     */
    private String serviceDescriptionText = null;
    /**
     * Holds the last change state, set by onChangesToggled and directly by onDescriptionChanged.
     * onVerified and onCancelButtonClick read it to decide whether to ask before leaving.
     */
    private boolean hasChanges = false;

    private long getServiceId() {
        return getArguments().getLong(ARG_SERVICE_ID);
    }

    @Nullable
    private CatalogService.Specification getSpecification() {
        return (CatalogService.Specification) getArguments().getSerializable(ARG_SPECIFICATION);
    }

    private String getTitle() {
        return getArguments().getString(ARG_TITLE);
    }

    private void handleModerationReason() {
        // A missing specification counts as accepted, so the banner stays hidden.
        int moderationStatus = getSpecification() == null ?
                ModerationStatusCode.STATUS_ACCEPTED :
                getSpecification().getModerationStatus();

        if (moderationStatus == ModerationStatusCode.STATUS_ACCEPTED ||
                moderationStatus == ModerationStatusCode.STATUS_ON_MODERATION) {
            visibleStateLayout.setVisibility(View.GONE);
        } else {
            visibleStateLayout.setVisibility(View.VISIBLE);
            visibleStateReason.setText(R.string.catalog_catalogcalls_rejected);

            // An empty or null reason falls back to a generic no-comment string.
            String reason = TextUtils.isEmpty(getSpecification().getModerationReason()) ?
                    getString(R.string.catalog_catalogcalls_rejected_no_comment) :
                    getSpecification().getModerationReason();

            visibleStateReasonText.setText(reason);
            // The reason starts collapsed, in step with isStatusReasonCollapsed, and tapping the
            // banner expands it.
            visibleStateReasonText.setVisibility(View.GONE);
        }
    }

    public static CatalogPricesFragment newInstance(long contractorId, long serviceId, @NonNull String title, @Nullable CatalogService.Specification specification) {
        CatalogPricesFragment fragment = new CatalogPricesFragment();
        Bundle bundle = new Bundle();
        // The contractor id uses a literal key, and getContractorId must read it back with exactly
        // the same string.
        bundle.putLong("ARG_CONTRACTOR_ID", contractorId);
        bundle.putLong(CatalogPricesFragment.ARG_SERVICE_ID, serviceId);
        bundle.putString(CatalogPricesFragment.ARG_TITLE, title);
        // A null specification is stored as is. getSpecification then returns null, and the
        // fragment treats the service as accepted with no description.
        bundle.putSerializable(CatalogPricesFragment.ARG_SPECIFICATION, specification);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * skip(1) drops the text RxTextView emits on subscribe, so the restored description does not
     * count as an edit. debounce collapses fast typing into one comparison, but it delivers on
     * RxJava's computation scheduler, which is why both streams observe on the main thread.
     * onBackpressureBuffer keeps a burst of toggles from the text and the adapter callback from
     * failing the subscriber.
     */
    private void handlePricesChanges() {
        subscriptions.add(RxTextView.textChanges(serviceDescription)
                .skip(1)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(PricesFunction.toStringMapper)
                .subscribe(this::onDescriptionChanged, ErrorLogConsumer.INSTANCE)
        );
        subscriptions.add(pricesSubject
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChangesToggled, ErrorLogConsumer.ALT_INSTANCE)
        );
    }

    /**
     * Runs on the main thread for every value from pricesSubject, whether it came from the
     * description or the adapter, so the last emitter wins. For example, a price edit emitting
     * true re-enables the button even after the description was typed back to its baseline.
     */
    private void onChangesToggled(Boolean hasChanges) throws Exception {
        Timber.d("@@changed = %s", hasChanges);
        this.hasChanges = hasChanges;
        buttonSave.setEnabled(hasChanges);
    }

    private void onDescriptionChanged(String value) throws Exception {
        // Compares against the baseline captured in onViewCreated. With baseline "abc", typing
        // "abcd" emits true and deleting back to "abc" emits false. With a null baseline every
        // value, even empty text, emits true.
        emitChangesState(hasChanges = !value.equals(serviceDescriptionText));
    }

    /**
     * Expands each loaded element into the items CatalogServicesFunction.flattenServices yields
     * and concatenates them in order. loadData calls it before switching to the main thread.
     */
    static List flattenPrices(List prices) throws Exception {
        return (List) Stream.of(prices).flatMap(CatalogServicesFunction.flattenServices).collect(Collectors.toList());
    }

    /**
     * Called in doOnNext before observeOn, so prices reach the adapter on the thread the request
     * emits on, ahead of showItems.
     */
    private void applyPrices(List prices) throws Exception {
        adapter.setPrices(prices);
    }

    private void showItems(List items) throws Exception {
        // A fresh load resets the save button to disabled, and a later edit re-enables it through
        // pricesSubject.
        buttonSave.setEnabled(false);
        adapter.setItems(items);
        if (items.isEmpty()) {
            if (emptyView != null) {
                emptyView.showEmpty(R.string.catalog_catalogcalls_catalog_services_empty);
            }
        } else {
            emptyView.showContent();
        }
    }

    private void onLoadError(Throwable error) throws Exception {
        if (emptyView != null) {
            emptyView.showError();
        }
        Timber.e(error);
    }

    private void emitChangesState(boolean hasChanges) {
        // Values pass through the processor rather than straight to onChangesToggled, so emissions
        // from any caller are handled on the main thread.
        pricesSubject.onNext(hasChanges);
    }

    private void refreshServicesAfterSave(List prices) throws Exception {
        // Runs in doOnNext of the save request before observeOn, so the refresh is started before
        // onSaveSucceeded pops the screen.
        catalogRepository.refreshServices(getContractorId());
    }

    private void onSaveSucceeded(List prices) throws Exception {
        dismissDialog(FTAG_CATALOG_PROGRESS_DIALOG);
        toast(R.string.catalog_catalogcalls_price_updated_successfully);
        emitChangesState(false);
        getFragmentManager().popBackStackImmediate();
    }

    private void onSaveFailed(Throwable error) throws Exception {
        dismissDialog(FTAG_CATALOG_PROGRESS_DIALOG);
        toast(R.string.catalog_catalogcalls_price_updated_failed);
        Timber.e(error);
    }

    private long getContractorId() {
        return getArguments().getLong("ARG_CONTRACTOR_ID");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate so torvovioClient and catalogRepository are set before
        // onResume loads data.
        TorvovioApplication.component().inject(this);
    }

    @Override
    public void onMessageDialogNegative(String ftag) {
        // Only the leave-confirmation dialog is handled. Its No button just dismisses it, and the
        // edits stay.
        if (ftag.equals(FTAG_SAVING_CANCEL_DIALOG)) {
            dismissDialog(FTAG_SAVING_CANCEL_DIALOG);
        }
    }

    @Override
    public void onMessageDialogOk(String ftag) {
        if (ftag.equals(FTAG_SAVING_CANCEL_DIALOG)) {
            // Yes on the leave-confirmation dialog discards the edits by popping the back stack
            // without saving.
            getFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void onPause() {
        // Pushes false while the processor subscription is still alive, then disposes the
        // description, processor and load subscriptions. onResume recreates all of them.
        emitChangesState(false);
        subscriptions.clear();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // With a new adapter on every resume, the list is reloaded from the server each time the
        // screen returns, and price edits held by the old adapter are dropped.
        adapter = new CatalogPricesAdapter(getContext());
        recyclerView.setAdapter(adapter);

        subscriptions = new CompositeDisposable();
        pricesSubject = PublishProcessor.create();

        // Order matters here. pricesSubject must exist before handlePricesChanges subscribes to it
        // and before the adapter callback can emit, and subscriptions must exist before loadData
        // adds to it.
        handlePricesChanges();
        adapter.setCallback(this::emitChangesState);
        loadData();
    }

    @OnClick(R.id.button_save)
    public void onSaveButtonClick() {
        // With suspicious prices, only a warning dialog appears: nothing is sent and no progress
        // dialog is shown.
        if (adapter.hasSuspiciousPrices()) {
            SuspiciousPricesDialog.create(getContext()).show();
        } else {
            ProgressDialogFragment.newInstance(getString(R.string.catalog_catalogcalls__operation_progress))
                    .showAllowingStateLoss(getFragmentManager(), FTAG_CATALOG_PROGRESS_DIALOG);

            List<Price.SpecificationsHolder> specifications = new ArrayList<>();
            Price price = new Price();

            // The request always carries exactly one specification, for this service, and an empty
            // description is sent as null.
            specifications.add(new Price.SpecificationsHolder(
                    getServiceId(),
                    TextUtils.isEmpty(serviceDescription.getText()) ? null : serviceDescription.getText().toString()));

            price.setSpecifications(specifications);

            // Prices are attached only when the adapter has some, so an empty list leaves them
            // unset on the Price.
            if (adapter.getPrices() != null && !adapter.getPrices().isEmpty()) {
                price.setPrices(adapter.getPrices());
            }

            addViewSubscription(torvovioClient
                    .updateCatalogPrices(getContractorId(), price)
                    .doOnNext(this::refreshServicesAfterSave)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSaveSucceeded, this::onSaveFailed)
            );
        }
    }

    @OnClick(R.id.order_reject_reason_layout)
    public void onStatusReasonClick() {
        // Expanding shows the reason and turns the chevron to 270 degrees. Collapsing hides it and
        // turns the chevron back to 90.
        if (isStatusReasonCollapsed) {
            visibleStateReasonText.setVisibility(View.VISIBLE);
            isStatusReasonCollapsed = false;
            visibleStateChevron.setRotation(270);
        } else {
            visibleStateReasonText.setVisibility(View.GONE);
            isStatusReasonCollapsed = true;
            visibleStateChevron.setRotation(90);
        }
    }

    @Override
    public boolean onVerified() {
        // While there are unsaved changes, this shows the confirmation dialog and returns false.
        // Otherwise it returns true.
        if (hasChanges) {
            showCancelOrderDialog();
            return false;
        }

        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configureBackArrow(toolbar);

        toolbar.setTitle(getTitle());

        // Tapping the empty view reloads, which is how the error state from onLoadError is
        // retried.
        emptyView.setOnClickListener(this::onRetryClick);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        if (getSpecification() != null) {
            // The baseline is taken even when the details are empty, so onDescriptionChanged
            // compares against exactly what the specification held.
            serviceDescriptionText = getSpecification().getDetails();
            if (!TextUtils.isEmpty(getSpecification().getDetails())) {
                serviceDescription.setText(getSpecification().getDetails());
            }
        }

        handleModerationReason();
    }

    @Override
    public int getLayout() {
        return R.layout.catalog_prices_fragment;
    }

    void onRetryClick(View view) {
        loadData();
    }

    private void loadData() {
        // Needs subscriptions from onResume. The first load and any retries add to the same
        // composite, which onPause clears.
        emptyView.showLoading();
        subscriptions.add(torvovioClient
                .getCatalogPrices(getContractorId(), getServiceId())
                .map(CatalogPricesFragment::flattenPrices)
                .doOnNext(this::applyPrices)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showItems, this::onLoadError)
        );
    }

    @OnClick(R.id.button_cancel)
    public void onCancelButtonClick() {
        if (hasChanges) {
            showCancelOrderDialog();
        } else {
            getFragmentManager().popBackStackImmediate();
        }
    }

    private void showCancelOrderDialog() {
        // Shown through the child fragment manager under FTAG_SAVING_CANCEL_DIALOG, the tag both
        // MessageDialogFragment.Listener callbacks check.
        MessageDialogFragment.newInstance(
                getString(R.string.dialog_remove_order),
                getString(R.string.dialog_remove_order_details),
                getString(R.string.dialog_button_yes),
                getString(R.string.dialog_button_no), false)
                .show(getChildFragmentManager(), FTAG_SAVING_CANCEL_DIALOG);
    }

    /**
     * Builds the warning shown instead of saving when the adapter reports suspicious prices. The
     * caller must show the returned dialog.
     */
    public static class SuspiciousPricesDialog {
        @NonNull
        public static AlertDialog create(@NonNull Context context) {
            TextView textView = new TextView(context);

            int padding = context.getResources().getDimensionPixelOffset(R.dimen.dialog_default_padding);
            // Padding is applied on the left, top and right, with none at the bottom.
            textView.setPadding(padding, padding, padding, 0);

            CharSequence text = HtmlCompat.fromHtml(context.getString(R.string.catalog_catalogcalls_price_warning_text));
            textView.setText(text);
            // The link movement method makes links in the HTML text tappable.
            textView.setMovementMethod(BetterLinkMovementMethod.getInstance());

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // A null listener on the close button means a click only dismisses the dialog.
            builder.setTitle(R.string.catalog_catalogcalls_price_warning_title)
                    .setPositiveButton(R.string.catalog_access_dialog_close, null)
                    .setView(textView);

            return builder.create();
        }
    }

}
