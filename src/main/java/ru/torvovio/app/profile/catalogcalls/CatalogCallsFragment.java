/*
 * Shows and toggles whether a contractor's catalog takes calls, and links to the catalog prices
 * and to a help page. onCreate injects the API client, and onViewCreated wires the listeners and
 * calls loadData. The client's result returns on the main thread through CatalogCallsConsumer to
 * static bridge methods, which call the private handlers. The switch is only a display: taps on
 * its section row request the opposite state, and the switch changes only when the server answers.
 */
package ru.torvovio.app.profile.catalogcalls;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.view.base.fragment.BaseBindFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

public class CatalogCallsFragment extends BaseBindFragment {

    /**
     * Read back by getContractorId. Only instances built by newInstance carry arguments; on any
     * other instance getArguments() returns null.
     */
    private static final String ARG_CONTRACTOR_ID = "ARG_CONTRACTOR_ID";
    public static final String FTAG_CATALOG_SECTION = "FTAG_CATALOG_SECTION";
    private static final Uri CATALOG_CALLS_INFO_URI = Uri.parse("https://www.contractor-portal.example/pages/catalogcalls");

    /**
     * Set by the injector in onCreate, so it is null before that.
     */
    @Inject public TorvovioClient torvovioClient;

    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.empty_view) public CustomEmptyView emptyView;
    /**
     * Made unclickable in onViewCreated, so taps reach the section row instead. Its checked state
     * changes only through showLeadsMode and setCatalogCallsEnabled.
     */
    @BindView(R.id.profile_catalogcalls_switch) public SwitchCompat catalogCallsSwitch;
    @BindView(R.id.catalogcalls_switch_section) public ConstraintLayout switchParent;
    @BindView(R.id.profile_catalog_title_hint) public TextView catalogCallsHint;

    private long getContractorId() {
        return getArguments().getLong(ARG_CONTRACTOR_ID);
    }

    /**
     * Success path of loadData: it sets the switch, updates the hint, then replaces the loading
     * indicator with the content.
     */
    private void showLeadsMode(Boolean isLeadsModeEnabled) throws Exception {
        catalogCallsSwitch.setChecked(isLeadsModeEnabled);
        setCatalogCallsEnabled(isLeadsModeEnabled);
        emptyView.showContent();
    }

    /**
     * Load failure leaves the empty view in its error state. That view's click listener, mode 1,
     * retries through loadData.
     */
    private void handleLoadDataError(Throwable throwable) throws Exception {
        Timber.e(throwable);
        emptyView.showError();
    }

    /**
     * Change failure leaves the switch as it was and opens the access dialog for this contractor.
     */
    private void handleLeadsModeChangeError(Throwable throwable) throws Exception {
        showCatalogAccessDialog();
        Timber.e(throwable);
    }

    private void toggleLeadsMode(View view) {
        // Asks for the inverse of the current state, so a checked switch sends false. The emitted
        // value then drives setCatalogCallsEnabled on the main thread.
        addViewSubscription(torvovioClient.changeCatalogLeadsMode(!catalogCallsSwitch.isChecked())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CatalogCallsConsumer(this, 0), new CatalogCallsConsumer(this, 1)));
    }

    private void retryLoadData(View view) {
        loadData();
    }

    private void loadData() {
        // The loading state is shown before the request, so a retry from the error state shows
        // progress at once.
        emptyView.showLoading();
        addViewSubscription(torvovioClient.getCatalogLeadsMode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CatalogCallsConsumer(this, 2), new CatalogCallsConsumer(this, 3)));
    }

    @Override
    public int getLayout() {
        return R.layout.catalogcalls_fragment;
    }

    /**
     * The contractor id goes in the arguments Bundle, which Android restores when the fragment is
     * recreated.
     */
    public static CatalogCallsFragment newInstance(long contractorId) {
        CatalogCallsFragment catalogCallsFragment = new CatalogCallsFragment();

        Bundle bundle = new Bundle();
        bundle.putLong(ARG_CONTRACTOR_ID, contractorId);
        catalogCallsFragment.setArguments(bundle);

        return catalogCallsFragment;
    }

    private void setCatalogCallsEnabled(boolean isEnabled) {
        // Logs on every call, including the one from the initial load through showLeadsMode.
        Analytics.logCatalogCalls(getContext(), isEnabled);
        // setTextColor takes a resolved color, so the color is looked up here, while setText takes
        // the string resource id as is. For example, true gives the green color and the on-hint.
        int colorRes = isEnabled ? getResources().getColor(R.color.catalogcalls_green) : getResources().getColor(R.color.catalogcalls_red);
        int hintRes = isEnabled ? R.string.catalogcalls_switch_on_hint : R.string.catalogcalls_switch_off_hint;
        catalogCallsHint.setTextColor(colorRes);
        catalogCallsHint.setText(hintRes);
        catalogCallsSwitch.setChecked(isEnabled);
    }

    private void showCatalogAccessDialog() {
        CatalogAccessDialogFragment.newInstance(getContractorId())
                .show(getFragmentManager(), "FTAG_CATALOG_ACCESS_DIALOG");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, because loadData there uses the client.
        TorvovioApplication.component().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configureBackArrow(toolbar);

        // Content is shown first, and loadData right after switches it to loading.
        emptyView.showContent();

        catalogCallsSwitch.setClickable(false);

        switchParent.setOnClickListener(new CatalogCallsClickListener(this, 0));
        // This listener stays attached in every state of the empty view, not only the error state.
        emptyView.setOnClickListener(new CatalogCallsClickListener(this, 1));

        loadData();
    }

    @OnClick(R.id.profile_catalog_prices)
    public void onCatalogPricesClicked() {
        CatalogTabFragment catalogTabFragment = CatalogTabFragment.newInstance(getContractorId());

        // Adds on top of this fragment instead of replacing it, and addToBackStack lets Back
        // return here.
        getFragmentManager().beginTransaction()
                .add(R.id.frame_layout, catalogTabFragment, FTAG_CATALOG_SECTION)
                .addToBackStack(null)
                .commit();
    }

    @OnClick(R.id.catalogcalls_how_it_works)
    public void onCatalogHintClicked() {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        // Colors the Custom Tabs toolbar before the help page opens.
        intentBuilder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.orange));

        CustomTabsIntent customTabsIntent = intentBuilder.build();
        customTabsIntent.launchUrl(getContext(), CATALOG_CALLS_INFO_URI);
    }

    /**
     * Static bridges called by the consumers and listeners. CatalogCallsConsumer.accept declares
     * no checked exceptions, so these catch everything from the handlers that declare throws
     * Exception and rethrow it through sneakyThrow.
     */
    public static void onLeadsModeLoaded(CatalogCallsFragment fragment, Boolean isLeadsModeEnabled) {
        try {
            fragment.showLeadsMode(isLeadsModeEnabled);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * setCatalogCallsEnabled declares nothing, so no rethrow wrapper is needed here.
     */
    public static void applyCatalogCallsEnabled(CatalogCallsFragment fragment, boolean isEnabled) {
        fragment.setCatalogCallsEnabled(isEnabled);
    }

    public static void onLoadDataError(CatalogCallsFragment fragment, Throwable throwable) {
        try {
            fragment.handleLoadDataError(throwable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onLeadsModeChangeError(CatalogCallsFragment fragment, Throwable throwable) {
        try {
            fragment.handleLeadsModeChangeError(throwable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onEmptyViewClicked(CatalogCallsFragment fragment, View view) {
        fragment.retryLoadData(view);
    }

    public static void onSwitchClicked(CatalogCallsFragment fragment, View view) {
        fragment.toggleLeadsMode(view);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and the original throwable
        // propagates. The RuntimeException return type lets callers write throw sneakyThrow(...),
        // although the method never returns.
        throw (T) thrown;
    }
}
