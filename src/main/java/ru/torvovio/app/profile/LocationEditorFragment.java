/*
 * Shows the contractor's saved location and lets the user pick and save a new one. loadData
 * fetches the profile, stores the contractor id, rejects a 0,0 position with
 * WrongLocationException, reverse-geocodes the coordinates and zips both into Data for
 * applyLoadedData. Two BehaviorSubjects hold the loaded location and the picked one; their
 * combined latest values drive the name label, and the picked one alone drives the save button.
 * Saving sends the picked point for the stored contractorId, then clears the pick and reloads.
 * Leaving with an unsaved pick asks for confirmation, and the answer comes back through the
 * message dialog callbacks.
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
import io.reactivex.ObservableSource;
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
import ru.torvovio.app.map.WrongLocationException;
import ru.torvovio.app.map.geocoder.GeoCoderRepository;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.geo.GeoPoint;
import ru.torvovio.app.utils.geo.GeoUtils;
import ru.torvovio.app.utils.geo.NamedGeoPoint;
import ru.torvovio.app.utils.rx.location.picker.RxLocationPicker;
import ru.torvovio.app.utils.ui.BetterLinkMovementMethod;
import ru.torvovio.app.utils.ui.Verifiable;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.base.fragment.BaseFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

public class LocationEditorFragment extends BaseFragment implements Verifiable, MessageDialogFragment.Listener {

    /**
     * Tag set for the save request's progress and failure dialogs; dismissDialog finds the
     * progress dialog by the same tag.
     */
    private static final DialogFTAGs FTAG_SET_LOCATION =
            new DialogFTAGs("FTAG_SET_LOCATION");

    /**
     * Tag of the unsaved-changes dialog; both dialog callbacks compare against it, so replies from
     * other dialogs are ignored.
     */
    private static final String FTAG_DATA_NOT_SAVED = "FTAG_DATA_NOT_SAVED";

    /**
     * Kept so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.save_btn)
    public Button saveBtn;
    @BindView(R.id.scrollview)
    public ScrollView scrollview;
    @BindView(R.id.empty_view)
    public CustomEmptyView emptyView;
    @BindView(R.id.location_name)
    public TextView locationName;
    @BindView(R.id.blocked_informer)
    public TextView blockedInformer;
    @BindView(R.id.pick_btn)
    public Button pickBtn;

    @Inject public TorvovioClient torvovioClient;
    @Inject public Settings settings;
    @Inject public GeoCoderRepository geoCoderRepository;

    private Data data;
    /**
     * Set as a side effect of each profile emission in loadData and read by onSaveClicked; it
     * stays 0 until a profile arrives.
     */
    private long contractorId;

    /**
     * Location loaded from the server; it stays empty until a load succeeds.
     */
    private BehaviorSubject<Optional<NamedGeoPoint>> currentLocationSubj;
    /**
     * Picked but unsaved location; empty means there is nothing to save, which hides the save
     * button and lets onVerified pass.
     */
    private BehaviorSubject<Optional<NamedGeoPoint>> newLocationSubj;

    public static LocationEditorFragment newInstance() {
        return new LocationEditorFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs first so the client and geocoder exist when onCreateView calls loadData.
        TorvovioApplication.component().inject(this);

        // Both subjects are created here rather than in onCreateView, so a pick outlives a view
        // rebuild; each starts with an empty Optional, so combineLatest emits at once.
        currentLocationSubj = BehaviorSubject.createDefault(Optional.empty());
        newLocationSubj = BehaviorSubject.createDefault(Optional.empty());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.location_editor, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        configureBackArrow(toolbar);

        // The save button is shown only while a pick is pending.
        addViewSubscription(newLocationSubj.subscribe(this::applySaveButtonVisibility,
                Timber::e));

        // A change to either subject re-renders the label; the pair holds the loaded location
        // first and the pick second.
        addViewSubscription(Observable.combineLatest(currentLocationSubj, newLocationSubj,
                Pair::new)
                .subscribe(this::applyLocationName,
                        Timber::e));

        // Tapping the error view retries the load.
        emptyView.setOnClickListener(this::reloadData);

        loadData();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onMessageDialogNegative(String tag) {
        // Answering No discards the pick by leaving the screen.
        if (FTAG_DATA_NOT_SAVED.equals(tag)) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onMessageDialogOk(String tag) {
        // Answering Yes saves the pick; the screen stays open and the result arrives in
        // handleSaveSucceeded or handleSaveError.
        if (FTAG_DATA_NOT_SAVED.equals(tag)) {
            onSaveClicked();
        }
    }

    @OnClick(R.id.pick_btn)
    public void onPickLocationClicked() {
        final GeoPoint initialLocation;

        // The picker opens at the pending pick if there is one, otherwise at GeoUtils.MOSCOW; the
        // loaded location is never used as the start point.
        if (newLocationSubj.getValue().isPresent()) {
            initialLocation = newLocationSubj.getValue().get().getGeoPoint();
        } else {
            initialLocation = GeoUtils.MOSCOW;
        }

        // Results go to the main thread because onLocationPicked feeds a subject whose subscribers
        // touch views.
        addViewSubscription(RxLocationPicker.getInstance()
                .requestLocation(getActivity(), getString(R.string.pick_your_location), initialLocation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocationPicked,
                        Timber::e));
    }

    @OnClick(R.id.save_btn)
    public void onSaveClicked() {
        // The button is visible only while a pick exists, but the dialog's Yes path also reaches
        // here, so the pick is checked again.
        if (!newLocationSubj.getValue().isPresent()) {
            Timber.e("LocationEditorFragment newLocationSubj.getValue() is empty");
            return;
        }

        ProgressDialogFragment progressDialog =
                ProgressDialogFragment.newInstance(
                        getString(R.string.saving_location_progress_dialog_title));

        // Shown under the tag that both save handlers dismiss.
        progressDialog.show(getFragmentManager(), FTAG_SET_LOCATION.PROGRESS_DIALOG);

        // contractorId comes from the last profile load and is still 0 if no profile has arrived
        // yet.
        addViewSubscription(torvovioClient
                .setLocationObs(contractorId, newLocationSubj.getValue().get().getGeoPoint())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSaveSucceeded,
                        this::handleSaveError));
    }

    /**
     * Pairs the profile and contractor records with the geocoded place, as built by the zip in
     * loadData.
     */
    public static class Data {
        public final ProfileItem profileItem;
        public final ContractorItem contractorItem;
        public final NamedGeoPoint location;

        public Data(ProfileContractorCustomer customer, NamedGeoPoint location) {
            this.profileItem = customer.profileItem;
            this.contractorItem = customer.contractorItem;
            this.location = location;
        }
    }

    @Override
    public boolean onVerified() {
        // A present pick counts as unsaved data: the dialog is shown and false keeps the user on
        // the screen; with no pick it returns true at once.
        final boolean dataChangednNotSaved = newLocationSubj.getValue().isPresent();
        if (dataChangednNotSaved) {
            showSaveConfirmation();
        }
        return !dataChangednNotSaved;
    }

    public void showSaveConfirmation() {
        final MessageDialogFragment dialog =
                MessageDialogFragment.newInstance(
                        getString(R.string.generic_data_not_saved_dialog_title),
                        getString(R.string.generic_data_not_saved_dialog_message),
                        getString(R.string.generic_yes),
                        getString(R.string.generic_no),
                        true);
        // Shown on the child fragment manager, under the tag both callbacks match.
        dialog.show(getChildFragmentManager(), FTAG_DATA_NOT_SAVED);
    }

    /**
     * The picker's pair holds the name first and the point second; NamedGeoPoint takes longitude
     * before latitude.
     */
    private void onLocationPicked(Pair<String, GeoPoint> p) {
        newLocationSubj.onNext(Optional.of(new NamedGeoPoint(p.first,
                p.second.getLongitude(), p.second.getLatitude())));
    }

    private void handleSaveSucceeded(Object foo) {
        dismissDialog(FTAG_SET_LOCATION.PROGRESS_DIALOG);
        // Clearing the pick hides the save button and lets onVerified pass; the reload then
        // fetches the saved position as the new loaded location.
        newLocationSubj.onNext(Optional.empty());
        loadData();
    }
    private void applyLoadedData(LocationEditorFragment.Data data) {
        this.data = data;
        // Updates the label's fallback; a pending pick still takes precedence in
        // applyLocationName.
        currentLocationSubj.onNext(Optional.of(data.location));

        // Editing is blocked when the profile has either block key; the informer is then shown and
        // the pick button hidden, and the reverse otherwise.
        final boolean blocked = data.profileItem.hasBlock("is_full")
                || data.profileItem.hasBlock("data_change_secondary");

        blockedInformer.setText(HtmlCompat.fromHtml(getString(R.string
                .data_editing_blocked_informer)));
        blockedInformer.setMovementMethod(BetterLinkMovementMethod.getInstance());
        blockedInformer.setVisibility(blocked ? View.VISIBLE : View.GONE);
        pickBtn.setVisibility(blocked ? View.GONE : View.VISIBLE);

        // Switches emptyView from loading to content.
        emptyView.showContent();
    }
    /**
     * Coordinates are stored as strings and parsed here; a non-numeric string makes parseDouble
     * throw, and flatMap passes that error to handleLoadError.
     */
    private ObservableSource<NamedGeoPoint> lookUpContractorPlace(ProfileContractorCustomer p) {
        final ContractorItem contractor = p.contractorItem;
        return geoCoderRepository.geoCodeNamedGeopoint(
                Double.parseDouble(contractor.getLongitude()),
                Double.parseDouble(contractor.getLatitude()));
    }
    private void applyLocationName(Pair<Optional<NamedGeoPoint>, Optional<NamedGeoPoint>> p) {
        //current
        final Optional<NamedGeoPoint> newLocationOpt = p.first;
        //new
        final Optional<NamedGeoPoint> oldLocationOpt = p.second;

        // The pick wins, then the loaded location, else the prompt text; for example, with a
        // loaded location and no pick, the loaded name is shown.
        String name = getString(R.string.set_my_location);

        if (oldLocationOpt.isPresent()) {
            name = oldLocationOpt.get().getName();
        } else if (newLocationOpt.isPresent()) {
            name = newLocationOpt.get().getName();
        }

        locationName.setText(name);
    }
    /**
     * A location counts as missing only when both coordinates are exactly 0; longitude 0 with
     * latitude 55.7 passes.
     */
    private static void checkLocationNotZero(ProfileContractorCustomer profile)
            throws Exception {
        final ContractorItem contractor = profile.contractorItem;
        if (Double.parseDouble(contractor.getLongitude()) == 0 &&
                Double.parseDouble(contractor.getLatitude()) == 0) {

            throw new WrongLocationException();
        }
    }

    /**
     * Static bridge for TimberErrorConsumer's location check; the checked exception is rethrown
     * unchecked and reaches the caller as the original throwable.
     */
    public static void validateContractorLocation(ProfileContractorCustomer profile) {
        // Any throwable leaves unchanged and undeclared, so callers see WrongLocationException
        // itself rather than a wrapper.
        try {
            checkLocationNotZero(profile);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void loadData() {
        // Shows the loading state until the zip below succeeds or fails.
        emptyView.showLoading();

        // cache() makes the profile request run once even though it gets two subscribers, the zip
        // directly and the geocoding flatMap; without it, each would repeat the request and its
        // side effects.
        final Observable<ProfileContractorCustomer> contractorCustomerObservable =
                torvovioClient
                        .getProfileContractorCustomer()
                        .doOnNext(this::storeContractorId)
                        .doOnNext(LocationEditorFragment::checkLocationNotZero)
                        .cache();

        // Geocodes each profile; zip pairs the nth profile with the nth place, so each Data gets
        // matching parts.
        Observable<NamedGeoPoint> namedGeoPointObservableCall = contractorCustomerObservable
                .flatMap(this::lookUpContractorPlace)
                .cache();

        // An error on either branch, including WrongLocationException from the zero check, goes to
        // handleLoadError.
        addViewSubscription(Observable.zip(
                contractorCustomerObservable,
                namedGeoPointObservableCall,
                Data::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyLoadedData,
                        this::handleLoadError));
    }
    /**
     * Its signature fits View.OnClickListener, so it can serve as the empty view's retry action.
     */
    void reloadData(View view) {
        loadData();
    }
    private void handleLoadError(Throwable t) {
        Timber.e(t);
        // A zero location is not a failure: content is shown and the pick button relabelled so the
        // user can set one, and the informer is hidden because applyLoadedData never ran.
        if (t instanceof WrongLocationException) {
            //Данные загружены но локация не найдена, показать пикер
            emptyView.showContent();
            blockedInformer.setVisibility(View.GONE);
            pickBtn.setText(R.string.location_pick);
        } else {
            emptyView.showError();
        }
    }

    private void handleSaveError(Throwable t) {
        dismissDialog(FTAG_SET_LOCATION.PROGRESS_DIALOG);
        // The error becomes a message for the failure dialog; the pick is kept so the user can try
        // again.
        final String message = HumanReadableError.humanReadableError(getContext(), t);

        final MessageDialogFragment dialog =
                MessageDialogFragment.newInstance(getString(R.string
                        .set_location_fail_dialog_title), message);
        dialog.show(getFragmentManager(), FTAG_SET_LOCATION.FAIL_DIALOG);
    }

    private void applySaveButtonVisibility(Optional<NamedGeoPoint> namedGeoPoint) {
        saveBtn.setVisibility(namedGeoPoint.isPresent() ? View.VISIBLE : View.GONE);
    }

    private void storeContractorId(ProfileContractorCustomer contractorCustomer) {
        // The id comes from the profile item, not the contractor item.
        contractorId = contractorCustomer.profileItem.getContractorId();
    }
}
