/*
 * Lets the user see and change the main city region of the contractor profile: it loads the
 * profile, shows the region stored there, lets the user pick another one and sends that pick to
 * the server. Two BehaviorSubjects hold the state: one keeps the saved region from the last load,
 * the other keeps the pick that is not yet saved. Both are combined to drive the location label,
 * while the pending pick alone drives the save button. Loading, picking and saving push new values
 * into these subjects rather than setting the label directly. onVerified reports whether the
 * screen may be left; with an unsaved pick it returns false and asks whether to save, where yes
 * saves and no pops the back stack.
 */
package ru.torvovio.app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.annimon.stream.Optional;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.ContractorItem;
import ru.torvovio.app.database.ProfileContractorCustomer;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.map.geocoder.YaGeoCoderOperation;
import ru.torvovio.app.regions.RegionItem;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.regions.picker.flat.gorod.RxGorodPicker;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.ui.BetterLinkMovementMethod;
import ru.torvovio.app.utils.ui.Verifiable;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.base.fragment.BaseFragment;
import ru.torvovio.app.view.stateview.StateView;

import timber.log.Timber;

@SuppressWarnings("unused")
public class MainGorodEditorFragment extends BaseFragment
        implements Verifiable, MessageDialogFragment.Listener {

    /**
     * Snapshot of the loaded profile and contractor. It is replaced on every successful load and
     * stays null until the first one, so onSaveClicked needs a finished load.
     */
    public static class Data {
        public final ProfileItem profileItem;
        public final ContractorItem contractorItem;

        public Data(ProfileContractorCustomer data) {
            this.profileItem = data.profileItem;
            this.contractorItem = data.contractorItem;
        }
    }

    /**
     * Tag of the unsaved-changes dialog; the listener callbacks compare against it so they react
     * only to that dialog.
     */
    private static final String FTAG_DATA_NOT_SAVED = "FTAG_DATA_NOT_SAVED";
    /**
     * Its PROGRESS_DIALOG and FAIL_DIALOG tags name the save request's dialogs, so the success and
     * failure handlers can dismiss the same progress dialog that onSaveClicked shows.
     */
    private static final DialogFTAGs FTAG_SET_GOROD = new DialogFTAGs("FTAG_SET_GOROD");

    @Inject public TorvovioClient torvovioClient;
    @Inject public Settings settings;
    @Inject public YaGeoCoderOperation geoCoder;
    @Inject public RegionsDirectoryV2 regionsDirectory;

    @BindView(R.id.toolbar)    public Toolbar toolbar;
    @BindView(R.id.save_btn)   public Button saveBtn;
    @BindView(R.id.scrollview) public ScrollView scrollview;
    @BindView(R.id.empty_view) public StateView emptyView;

    @BindView(R.id.location_name)    public TextView locationName;
    @BindView(R.id.blocked_informer) public TextView blockedInformer;
    @BindView(R.id.pick_btn)         public Button pickBtn;

    public Unbinder unbinder;

    private Data data;

    /**
     * Region stored on the server, as set by the last profile load; empty until then.
     */
    private BehaviorSubject<Optional<RegionItem>> currentGorodSubj;
    /**
     * Region picked but not yet saved. Empty means no pending change, which hides the save button
     * and lets onVerified allow leaving.
     */
    private BehaviorSubject<Optional<RegionItem>> newGorodSubj;

    @SuppressWarnings("unused") public static MainGorodEditorFragment newInstance() {
        return new MainGorodEditorFragment();
    }

    /**
     * The subjects are created here rather than in onCreateView, so a pending pick outlives a
     * recreated view. Each starts empty, so new subscribers get a value at once.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvovioApplication.component().inject(this);
        currentGorodSubj = BehaviorSubject.createDefault(Optional.empty());
        newGorodSubj = BehaviorSubject.createDefault(Optional.empty());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.main_region_editor, container, false);
        unbinder = ButterKnife.bind(this, view);
        configureBackArrow(toolbar);

        // Subscribing replays the current pick immediately, so the save button's visibility is
        // correct as soon as the view exists.
        addViewSubscription(newGorodSubj.subscribe(this::applySaveButtonVisibility, Timber::e));

        // Emits the saved region and the pending region as a pair whenever either changes. Both
        // subjects already hold a value, so the label is set as soon as this subscribes.
        Observable<Pair<Optional<RegionItem>, Optional<RegionItem>>> locationSubj =
                Observable.combineLatest(currentGorodSubj, newGorodSubj, Pair::new);
        addViewSubscription(locationSubj.subscribe(this::applyLocationName, Timber::e));

        // Tapping the state view, for example after a load error, requests the profile again.
        emptyView.setOnClickListener(this::retryLoad);

        // Runs after the subscriptions above, whose immediate emission has already called
        // showContent through applyLocationName; loadData then switches the state view to
        // progress.
        loadData();

        return view;

    }


    @Override public void onDestroyView() {
        // Clears the bound views and their click listeners. The fragment and its subjects live on,
        // so a new view rebinds and resubscribes in onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }


    /**
     * Opens the region picker. Each emitted id becomes the new pending pick through
     * handleRegionPicked, and errors are only logged.
     */
    @OnClick(R.id.pick_btn)
    public void onLocationNameClicked() {
        addViewSubscription(
                RxGorodPicker
                        .getInstance()
                        .requestGorod(getBaseActivity())
                        .subscribe(
                                this::handleRegionPicked,
                                Timber::e
                        )
        );
    }


    /**
     * Answering no to the unsaved-changes dialog leaves the screen without saving.
     */
    @Override public void onMessageDialogNegative(String ftag) {
        if (FTAG_DATA_NOT_SAVED.equals(ftag)) {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Answering yes saves the pending pick; onVerified shows this dialog only when a pick exists,
     * so onSaveClicked finds one.
     */
    @Override public void onMessageDialogOk(String ftag) {
        if (FTAG_DATA_NOT_SAVED.equals(ftag)) {
            onSaveClicked();
        }
    }


    /**
     * Shows a progress dialog, then sends the contractor id and the pending region id to the
     * server, and handles the result on the main thread. It needs a finished load, so that data is
     * set, and a pending pick, because get() needs a value; the save button is visible only while
     * a pick exists.
     */
    @OnClick(R.id.save_btn)
    public void onSaveClicked() {
        ProgressDialogFragment
                .newInstance(getString(R.string.set_main_gorod_progress_dialog_title))
                .show(getFragmentManager(), FTAG_SET_GOROD.PROGRESS_DIALOG);

        addViewSubscription(
                torvovioClient
                        .setMainRegion(
                                data.profileItem.getContractorId(),
                                newGorodSubj.getValue().get().getId()
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::handleSaveSucceeded,
                                this::handleSaveFailed)
        );
    }


    /**
     * Returns true when the screen may be left. With a pending pick it shows the confirmation and
     * returns false; with no pick it returns true.
     */
    @Override public boolean onVerified() {
        boolean needToShowDialog = newGorodSubj.getValue().isPresent();
        if (needToShowDialog) {
            showSaveConfirmation();
        }
        return !needToShowDialog;
    }

    public void showSaveConfirmation() {
        MessageDialogFragment
                .newInstance(
                        getString(R.string.generic_data_not_saved_dialog_title),
                        getString(R.string.generic_data_not_saved_dialog_message),
                        getString(R.string.generic_yes),
                        getString(R.string.generic_no),
                        Boolean.TRUE
                )
                .show(getChildFragmentManager(), FTAG_DATA_NOT_SAVED);
    }


    /**
     * Stores the loaded data, publishes the saved region, and shows either the block informer or
     * the pick button, never both.
     */
    private void handleProfileLoaded(ProfileContractorCustomer customer) throws Exception {
        data = new Data(customer);

        // The saved region belongs to the contractor reached through profileItem and is looked up
        // by id in the regions directory.
        ContractorItem contractor = data.profileItem.getContractor();
        RegionItem currentRegion = regionsDirectory.getRegionById(contractor.getRegionId());
        currentGorodSubj.onNext(Optional.of(currentRegion));

        // Either block flag is enough to hide picking; for example, a profile with only
        // "data_change_secondary" set is still blocked.
        boolean dataEditingBlocked = data.profileItem.hasBlock("is_full")
                                     || data.profileItem.hasBlock("data_change_secondary");

        // The informer text is HTML, and the movement method makes its links clickable.
        String infoText = getString(R.string.data_editing_blocked_informer);
        blockedInformer.setText(HtmlCompat.fromHtml(infoText));
        blockedInformer.setMovementMethod(BetterLinkMovementMethod.getInstance());

        blockedInformer.setVisibility(dataEditingBlocked ? View.VISIBLE : View.GONE);

        pickBtn.setVisibility(dataEditingBlocked ? View.GONE : View.VISIBLE);

        emptyView.showContent();
    }

    /**
     * Logs the failure and shows the error state; tapping that state retries through retryLoad.
     */
    private void handleProfileLoadError(Throwable th) throws Exception {
        Timber.e(th);
        emptyView.showError();
    }

    /**
     * Clearing the pick hides the save button and lets the label fall back to the saved region.
     * The reload then replaces the saved region with the one now stored on the server.
     */
    private void handleSaveSucceeded(Object response) throws Exception {
        dismissDialog(FTAG_SET_GOROD.PROGRESS_DIALOG);
        newGorodSubj.onNext(Optional.empty());
        loadData();
    }

    /**
     * The pending pick is kept, so the save button stays visible for another attempt.
     */
    private void handleSaveFailed(Throwable th) throws Exception {
        dismissDialog(FTAG_SET_GOROD.PROGRESS_DIALOG);
        String errorText = HumanReadableError.humanReadableError(getContext(), th);
        MessageDialogFragment
                .newInstance(getString(R.string.set_main_gorod_fail_dialog_title), errorText)
                .show(getFragmentManager(), FTAG_SET_GOROD.FAIL_DIALOG);
    }

    /**
     * Turns a picked id into a region through the directory and makes it the pending pick, which
     * shows the save button and updates the label.
     */
    private void handleRegionPicked(Long regionId) throws Exception {
        RegionItem region = regionsDirectory.getRegionById(regionId);
        newGorodSubj.onNext(Optional.of(region));
    }

    /**
     * The label shows the pending pick first, then the saved region, then the set_my_location
     * prompt. For example, saved A with pending B shows B, saved A with no pick shows A, and both
     * empty shows the prompt.
     */
    private void applyLocationName(Pair<Optional<RegionItem>, Optional<RegionItem>> optionalPair) throws Exception {
        Optional<RegionItem> currentRegion = optionalPair.first;
        Optional<RegionItem> newRegion     = optionalPair.second;

        String text = getString(R.string.set_my_location);

        if (newRegion.isPresent()) {
            text = newRegion.get().getName();
        } else {
            if (currentRegion.isPresent()) {
                text = currentRegion.get().getName();
            }
        }

        locationName.setText(text);

        // Every emission also leaves the progress or error state, so a pick made while loading
        // reveals the content.
        emptyView.showContent();
    }

    /**
     * The clicked view is ignored; any tap on the state view reloads.
     */
    void retryLoad(View view) {
        loadData();
    }

    /**
     * Shows the progress state and requests the profile; the result goes to handleProfileLoaded or
     * handleProfileLoadError on the main thread.
     */
    private void loadData() {
        emptyView.showProgress();
        addViewSubscription(torvovioClient
                .getProfileContractorCustomer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleProfileLoaded, this::handleProfileLoadError));
    }

    private void applySaveButtonVisibility(Optional<RegionItem> newGorod) throws Exception {
        saveBtn.setVisibility(newGorod.isPresent() ? View.VISIBLE : View.GONE);
    }

}
