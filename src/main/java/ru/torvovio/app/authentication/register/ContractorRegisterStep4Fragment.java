/*
 * Runs the last contractor registration step, where the user picks a home location, work regions
 * and work categories through three Rx pickers. Each pick updates a field, a title view and a
 * BehaviorSubject. The subjects feed the binder's validators, which stay off until the register
 * button is first tapped. A tap, throttled to one per half second, either scrolls to the first
 * failed validator or builds a RegisterInfo marked as the final step and hands it to the callback
 * if the network is up. Cancel hands getRegisterInfo() to the callback.
 */
package ru.torvovio.app.authentication.register;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.Validator;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.ErrorConsumers;
import ru.torvovio.app.api.ExtractorFunction;
import ru.torvovio.app.database.WorkCategoryItem;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.utils.CollectionUtils;
import ru.torvovio.app.utils.Optionable;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.geo.GeoPoint;
import ru.torvovio.app.utils.geo.GeoUtils;
import ru.torvovio.app.utils.rx.category.picker.RxCategoryPicker;
import ru.torvovio.app.utils.rx.location.picker.RxLocationPicker;
import ru.torvovio.app.utils.rx.region.picker.RxRegionPicker;

public class ContractorRegisterStep4Fragment extends BaseRegisterFragment {

	public static final String TAG = "ContractorRegisterStep4Fragment";

	@BindView(R.id.work_territory_title) public TextView workTerritoryTitle;
	@BindView(R.id.categories_title) public TextView categoriesTitle;
	@BindView(R.id.home_location_title) public TextView homeLocationTitle;
	@BindView(R.id.content) public ScrollView scrollview;
	@BindView(R.id.contact_info_disclaimer) public TextView infoDisclaimerText;
	@Inject public RegionsDirectoryV2 regionsDirectory;
	@BindView(R.id.territory_validator) public TextView workTerritoryValidator;
	@BindView(R.id.categories_validator) public TextView categoriesValidator;
	@BindView(R.id.location_validator) public TextView geoPointValidator;
	@BindView(R.id.register_btn) public TextView registerButton;

	/**
	 * Each subject starts with an empty value so the validators bound in configureValidators have
	 * a value to check at once, and they fail until a pick arrives.
	 */
	private BehaviorSubject<Optionable<GeoPoint>> geoPointSubject = BehaviorSubject.createDefault(Optionable.empty());
	private BehaviorSubject<List<Long>> workTerritorySubject = BehaviorSubject.createDefault(Collections.emptyList());
	private BehaviorSubject<List<Long>> categoriesSubject = BehaviorSubject.createDefault(Collections.emptyList());
	private CompositeDisposable subscriptions = new CompositeDisposable();
	private Handler handler;
	/**
	 * Position the location picker opens at; every pick replaces it, including one whose point is
	 * null.
	 */
	private GeoPoint geoPoint = GeoUtils.MOSCOW;
	private List<Long> workTerritoryIds = new ArrayList<>();
	private List<Long> categoryIds = new ArrayList<>();
	/**
	 * Full items of the last category pick, kept so the next picker opens with them selected;
	 * categoryIds holds only their ids.
	 */
	private List<WorkCategoryItem> categoryItems = new ArrayList<>();

	@Override public int getLayout() {
		return R.layout.contractor_register_step4_fragment;
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills regionsDirectory, which territoryName reads when regions are picked.
		TorvovioApplication.component().inject(this);
	}

	@Override public void configureValidators() {
		Validator geoPointValidator = binder.failIf(geoPointSubject, ItemMapper.OPTIONABLE_IS_EMPTY, R.string.registration_home_location_not_fill_validation_error);
		Validator territoryValidator = binder.failIf(workTerritorySubject, ItemMapper.LIST_IS_EMPTY, R.string.registration_territory_not_fill_validation_error);
		Validator categoriesValidator = binder.failIf(categoriesSubject, ItemMapper.CATEGORY_IDS_EMPTY, R.string.registration_categories_not_fill_validation_error);

		binder.addValidator(geoPointValidator, this.geoPointValidator);
		binder.addValidator(territoryValidator, workTerritoryValidator);
		binder.addValidator(categoriesValidator, this.categoriesValidator);

		// Validation stays off here and is switched on by onRegisterButtonClicked, so errors can
		// only show after the first register tap.
		binder.enableValidation(false);
		binder.bind();
	}

	@Override public int getTitle() {
		return R.string.registration_contractor_location_title;
	}

	@Override public void onDestroyView() {
		// Uses clear rather than dispose because onViewCreated adds the click subscription again
		// when the view is rebuilt, and a disposed CompositeDisposable would dispose anything
		// added to it afterwards.
		subscriptions.clear();
		super.onDestroyView();
	}

	@Override public void onDestroy() {
		// The fragment itself is going away, so the container is disposed for good.
		subscriptions.dispose();
		super.onDestroy();
	}

	@OnClick(R.id.cancel_register_btn)
	public void onCancelRegisterClick() {
		if (callback!=null) {
			// Only this cancel path and the final register path report to the callback; both are
			// skipped while no callback is set.
			callback.onCancelRegistrationClick(getRegisterInfo());
		}
	}

	@OnClick(R.id.choose_location)
	public void onChooseLocation() {
		addViewSubscription(RxLocationPicker.getInstance().requestLocation(getActivity(), getString(R.string.pick_your_location), geoPoint)
				.subscribe(
						result -> onLocationPicked(result),
						ErrorConsumers.LOCATION_PICK_ERROR
				));
	}

	@OnClick(R.id.choose_work_territory)
	public void onChooseWorkTerritory() {
		Analytics.trackEvent(getContext(), "\u043f\u043e\u0441\u0435\u0442\u0438\u043b_\u0441\u0442\u0440_\u0432\u044b\u0431\u043e\u0440\u0430_\u0440\u0435\u0433\u0438\u043e\u043d\u043e\u0432_\u0434\u043b\u044f_\u0440\u0430\u0431_35");
		// Passes the ids already chosen so the picker opens with them selected.
		addViewSubscription(RxRegionPicker.getInstance().requestRegions(getActivity(), CollectionUtils.toArray(workTerritoryIds), true, false)
				.subscribe(
						result -> onWorkTerritoriesPicked(result),
						ErrorConsumers.REGIONS_PICK_ERROR
				));
	}

	@OnClick(R.id.choose_work_categories)
	public void onChooseWorkCategories() {
		Analytics.trackEvent(getContext(), "\u043f\u043e\u0441\u0435\u0442\u0438\u043b_\u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0443_\u0432\u0438\u0434\u043e\u0432_\u0440\u0430\u0431\u043e\u0442_\u0448\u0430\u0433_40");
		// Preselection is rebuilt from the stored items, mapped to ids with
		// ItemMapper.WORK_CATEGORY_ID.
		long[] workCategoriesIds = CollectionUtils.listToArray(categoryItems, ItemMapper.WORK_CATEGORY_ID);
		addViewSubscription(RxCategoryPicker.getInstance().requestCategories(getChildFragmentManager(), workCategoriesIds)
				.subscribe(
						result -> onWorkCategoriesPicked(result),
						ErrorConsumers.CATEGORIES_PICK_ERROR
				));
	}

	@Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A Handler built without a looper binds to the calling thread's looper, here the main
		// thread; binder.scrollTo uses it.
		handler = new Handler();
		infoDisclaimerText.setText(HtmlCompat.fromHtml(getString(R.string.registration_contact_info_disclaimer)));

		// Runs on every view creation because onDestroyView clears the click subscription.
		setInputValidator();
	}

	private void setInputValidator() {
		// Ignore repeated taps on the register button within half a second
		subscriptions.add(
				RxView.clicks(registerButton)
						.throttleFirst(500, TimeUnit.MILLISECONDS)
						.subscribe(
								object -> onRegisterButtonClicked(object),
								ErrorConsumers.REGISTER_CLICK_ERROR
						)
		);
	}

	private void onLocationPicked(Pair<String, GeoPoint> result) {
		Analytics.trackEvent(getContext(), "\u043f\u043e\u0441\u0435\u0442\u0438\u043b_\u0441\u0442\u0440_\u0441_\u0432\u044b\u0431\u043e\u0440\u043e\u043c_\u0442\u043e\u0447\u043a\u0438_\u043d\u0430_\u043a\u0430\u0440\u0442\u0435_30");

		this.geoPoint = result.second;

		// A null point empties the subject, so the location validator fails again.
		geoPointSubject.onNext(result.second==null ? Optionable.empty() : Optionable.of(result.second));

		// The picker's text label is shown as is.
		homeLocationTitle.setText(result.first);
	}

	private void onWorkTerritoriesPicked(List<Long> result) {
		// For ids [3, 7] whose regions are named A and B this yields "A, B"; an empty pick yields
		// an empty title and an empty list that fails the territory validator.
		String territoryTitle = Stream.of(result)
				.map(this::territoryName)
				.collect(Collectors.joining(", "));

		if (result.size()>0) {
			Analytics.trackEvent(getContext(), "\u0432\u044b\u0431\u0440\u0430\u043b_\u0445\u043e\u0442\u044f_\u0431\u044b_\u043e\u0434\u0438\u043d_\u0440\u0435\u0433\u0438\u043e\u043d");
		}

		// The picker's list is stored directly and is what the next picker and the final
		// RegisterInfo receive.
		this.workTerritoryIds = result;
		workTerritorySubject.onNext(result);
		workTerritoryTitle.setText(territoryTitle);
	}

	private String territoryName(Long id) {
		return regionsDirectory.getRegionById(id).getName();
	}

	private void onWorkCategoriesPicked(List<WorkCategoryItem> jobTitles) {
		Analytics.logContractorRegistrationChooseWorkType(getContext());
		String categoryTitle = Stream.of(jobTitles).map(WorkCategoryItem::getTitle)
				.collect(Collectors.joining(", "));

		long[] ids = CollectionUtils.listToArray(jobTitles, ItemMapper.WORK_CATEGORY_ID);
		// categoryIds is derived from the items, so the ids pushed to the validator and sent on
		// register always match categoryItems.
		this.categoryIds = CollectionUtils.asList(ids);

		if (categoryIds.size()>0) {
			Analytics.trackEvent(getContext(), "\u0432\u044b\u0431\u0440\u0430\u043b_\u0445\u043e\u0442\u044f_\u0431\u044b_\u043e\u0434\u043d\u0443_\u043a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u044e");
		}

		this.categoryItems = jobTitles;
		categoriesSubject.onNext(categoryIds);

		categoriesTitle.setText(categoryTitle);
	}

	private void onRegisterButtonClicked(Unit unit) {
		binder.enableValidation(true);
		// The first failed validator in binder order decides where to scroll; null means every
		// check passed.
		Validator validator = binder.firstFailedValidator();
		if (validator!=null) {
			// The scroll targets the failed validator inside the ScrollView whose id is
			// R.id.content.
			binder.scrollTo(validator, scrollview, handler, R.id.content);
		} else {
			// Starts from the builder of the info gathered so far and adds this step's regions,
			// job ids, point and the final-step marker.
			final RegisterInfo registerInfo = getRegisterInfo().newBuilder()
					.setRegions(workTerritoryIds)
					.setJobs(categoryIds)
					.setGeoPoint(geoPoint)
					.setRegisterStep(RegisterInfo.REGISTER_STEP_FINAL)
					.build();
			if (callback!=null) {
				// Without a connection the tap ends here and the assembled info is discarded; the
				// user can tap again.
				if(!checkNetworkConnection())
					return;
				callback.onProceedFinalRegistrationClick(registerInfo);
			}
		}
	}

	// Entry points of the Step4ResultConsumer dispatcher.

	public static void onRegisterButtonClicked(ContractorRegisterStep4Fragment fragment, Unit unit) {
		// These static methods forward to the private handlers so code outside the class can
		// invoke them with a fragment instance.
		fragment.onRegisterButtonClicked(unit);
	}

	public static void onWorkTerritoriesPicked(ContractorRegisterStep4Fragment fragment, List<Long> result) {
		fragment.onWorkTerritoriesPicked(result);
	}

	public static void onLocationPicked(ContractorRegisterStep4Fragment fragment, Pair<String, GeoPoint> result) {
		fragment.onLocationPicked(result);
	}

	public static void onWorkCategoriesPicked(ContractorRegisterStep4Fragment fragment, List<WorkCategoryItem> jobTitles) {
		fragment.onWorkCategoriesPicked(jobTitles);
	}
}
