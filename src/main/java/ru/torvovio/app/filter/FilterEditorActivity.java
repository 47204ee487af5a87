/*
 * Edits an order filter, either a new one or one loaded by id, and saves or deletes it through the
 * API client. On start the activity loads work categories, budget categories, the optional filter,
 * the profile, contractor info and a geocoded place name in parallel. It zips them into one Data
 * snapshot and builds an EditorState from the saved bundle or from the loaded filter and profile.
 * UI handlers and chooser callbacks change only EditorState, while save reads that state and the
 * input fields to build the request. A filter targets either a radius around a place or a set of
 * regions, picked with two tabs.
 */
package ru.torvovio.app.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Optional;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.torvovio.app.BudgetCategoryChooserFragment;
import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.ValidationException;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.CreateOrUpdateOrderFilterOperation;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.database.BudgetCategoryItem;
import ru.torvovio.app.database.ContractorInfoItem;
import ru.torvovio.app.database.FilterItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.database.WorkCategoryItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.map.MapActivityExt;
import ru.torvovio.app.map.geocoder.GeoCoderRepository;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.profile.ProfileActivityExt;
import ru.torvovio.app.regions.picker.flat.RegionChooserActivity;
import ru.torvovio.app.room.workcategories.WorkCategoriesRepository;
import ru.torvovio.app.utils.CollectionUtils;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.utils.Optionable;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.ValidationUtils;
import ru.torvovio.app.utils.geo.GeoPoint;
import ru.torvovio.app.utils.geo.NamedGeoPoint;
import ru.torvovio.app.view.base.activity.BaseBindActivity;
import ru.torvovio.app.workcategory.WorkCategoryChooserFragment;

import timber.log.Timber;

/**
 * Serves both creation and editing, chosen by the intent action, and receives results from the
 * category chooser dialogs, the delete confirmation, message dialogs, the region picker and the
 * map picker.
 */
public class FilterEditorActivity extends BaseBindActivity implements
		WorkCategoryChooserFragment.Listener, BudgetCategoryChooserFragment.OnChoseListener,
		BudgetCategoryChooserFragment.MajorBudgetCategoriesProvider, FilterEditorDeleteDialogFragment.Listener,
		MessageDialogFragment.Listener {

	@BindView(R.id.filter_name)
	public EditText filterNameField;
	@BindView(R.id.distance)
	public EditText distanceField;
	@BindView(R.id.subscribe_for_filter_orders)
	public CheckBox notifyCheckbox;
	@BindView(R.id.retry_part)
	public View retryPart;
	@BindView(R.id.retry_button)
	public Button retryButton;
	@BindView(R.id.loading_progress)
	public ProgressBar progress;
	@BindView(R.id.retry_text)
	public TextView retryText;
	@BindView(R.id.content)
	public View content;

	/**
	 * Tab order fixes the positions EditorState stores: the distance tab is added first at
	 * position 0 and the region tab second at position 1.
	 */
	private TabLayout tabLayout;

	private View byRegionPart;
	private View byDistancePart;
	private TabLayout.Tab byDistanceTab;
	private TabLayout.Tab byRegionTab;

	/**
	 * Set from the intent action in onCreate; an action other than the two known ones leaves both
	 * false, so the title and negative button keep their layout defaults.
	 */
	private boolean createMode;
	private boolean editMode;

	private static final String TAG = "FilterEditorActivity";

	public static final String ACTION_CREATE = "ACTION_CREATE";
	public static final String ACTION_EDIT = "ACTION_EDIT";
	public static final String EXTRA_FILTER_ID = "EXTRA_FILTER_ID";
	public static final String EXTRA_OBLAST_ID = "EXTRA_OBLAST_ID";

	public static final String FTAG_WORK_CATEGORY_DIALOG = "FTAG_WORK_CATEGORY_DIALOG";
	public static final String FTAG_BUDGET_CATEGORY_DIALOG = "FTAG_BUDGET_CATEGORY_DIALOG";
	public static final String FTAG_DELETE_FILTER_ACCEPT_DIALOG = "FTAG_DELETE_FILTER_ACCEPT_DIALOG";
	public static final String FTAG_DELETE_FILTER_PROGRESS_DIALOG = "FTAG_DELETE_FILTER_PROGRESS_DIALOG";
	public static final String FTAG_DELETE_FILTER_ERROR_DIALOG = "FTAG_DELETE_FILTER_ERROR_DIALOG";
	public static final String FTAG_DELETE_FILTER_SUCCESS_DIALOG = "FTAG_DELETE_FILTER_SUCCESS_DIALOG";
	public static final String FTAG_SAVE_FILTER_PROGRESS_DIALOG = "FTAG_SAVE_FILTER_PROGRESS_DIALOG";
	public static final String FTAG_SAVE_FILTER_ERROR_DIALOG = "FTAG_SAVE_FILTER_ERROR_DIALOG";
	public static final String FTAG_SAVE_FILTER_SUCCESS_DIALOG = "FTAG_SAVE_FILTER_SUCCESS_DIALOG";

	@Inject
	public TorvovioClient torvovioClient;

	@Inject
	public TorvovioRealmDb torvovioDatabase;

	@Inject
	public WorkCategoriesRepository repository;

	@Inject
	public GeoCoderRepository geoCoderRepository;

	private TextView selectedBudgetsTextView;
	private TextView selectedWorkCategoriesTextView;
	private TextView selectedRegionTextView;
	private TextView negativeButton;
	private TextView positiveButton;
	private TextView pickMyLocationLink;

	/**
	 * Stays null in create mode, so save sends no id and a new filter is created.
	 */
	private Long filterId = null;

	/**
	 * Kept because restoring happens only after the asynchronous load, when EditorState can turn
	 * saved ids back into items.
	 */
	private Bundle savedInstanceState;

	/**
	 * Created anew on every successful load and null until then, so handlers that read it assume
	 * loading has finished.
	 */
	private EditorState state;
	/**
	 * Null while loading; storeData sets it just before onLoadSucceeded runs.
	 */
	private Data data;
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before loadData, which uses the injected client.
		TorvovioApplication.component().inject(this);
		handler = new Handler();
		this.savedInstanceState = savedInstanceState;
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		String action = getIntent().getAction();
		createMode = ACTION_CREATE.equals(action);
		editMode = ACTION_EDIT.equals(action);

		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		negativeButton = findViewById(R.id.negative_filter_button);
		positiveButton = findViewById(R.id.positive_filter_btn);
		pickMyLocationLink = findViewById(R.id.pick_my_location);
		View workSpinner = findViewById(R.id.work_category_spinner);
		View budgetSpinner = findViewById(R.id.budget_category_spinner);
		View regionSpinner = findViewById(R.id.region_spinner);
		selectedBudgetsTextView = findViewById(R.id.selected_budget_categories);
		selectedWorkCategoriesTextView = findViewById(R.id.selected_work_categories);
		selectedRegionTextView = findViewById(R.id.selected_region_name);

		// Runs after the buttons are looked up, because it sets their texts and listeners.
		configureUiMode();
		// Tabs must exist before loadData, since loading results select tabs and read the selected
		// position.
		configureTabs();

		workSpinner.setOnClickListener(this::onWorkChooserClicked);
		budgetSpinner.setOnClickListener(this::onBudgetChooserClicked);
		regionSpinner.setOnClickListener(this::openRegionPicker);
		pickMyLocationLink.setOnClickListener(this::doPickLocation);
		// Every start reloads from the network, including a recreation with saved state.
		loadData();
	}

	private void configureTabs() {
		byRegionPart = findViewById(R.id.filter_by_region_part);
		byDistancePart = findViewById(R.id.filter_by_distance_part);

		tabLayout = findViewById(R.id.tab_layout);
		byDistanceTab = tabLayout.newTab().setText(R.string.by_distance_tab);
		tabLayout.addTab(byDistanceTab);
		byRegionTab = tabLayout.newTab().setText(R.string.by_region_tab);
		tabLayout.addTab(byRegionTab);

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				refreshTabs();
			}

			@Override
            public void onTabUnselected(TabLayout.Tab tab) {}

			@Override
            public void onTabReselected(TabLayout.Tab tab) {}
		});
	}

	public void refreshTabs() {
		// When no tab is selected the position is -1, both checks fail and the visibility of the
		// two parts stays as it was.
		if (isRegionTabSelected()) {
			byRegionPart.setVisibility(View.VISIBLE);
			byDistancePart.setVisibility(View.GONE);
		}

		if (isDistanceTabSelected()) {
			byRegionPart.setVisibility(View.GONE);
			byDistancePart.setVisibility(View.VISIBLE);
		}

		// Copies the selected position back into state, so a saved bundle and a later updateUI
		// reselect the same tab.
		EditorState.setTab(state, tabLayout.getSelectedTabPosition());
		EditorState.getTab(state);
	}

	private void configureUiMode() {
		if (createMode) {
			getSupportActionBar().setTitle(R.string.filter_create);
			positiveButton.setText(R.string.filter_create_ok);
			negativeButton.setText(R.string.filter_create_cancel);

			negativeButton.setOnClickListener(this::doCloseScreen);
		}

		if (editMode) {
			getSupportActionBar().setTitle(R.string.filter_edit);
			positiveButton.setText(R.string.filter_edit_save);
			negativeButton.setText(R.string.filter_edit_delete);

			negativeButton.setOnClickListener(this::showDeleteDialog);
		}

		// The positive button always saves; validation decides whether a request is sent.
		positiveButton.setOnClickListener(this::doOnSave);
	}

	public static void createNewFilter(Context context) {
		Intent intent = new Intent(context, FilterEditorActivity.class);
		intent.setAction(ACTION_CREATE);
		context.startActivity(intent);
	}

	/**
	 * Starts creation with one region preselected; handleOblastExtra turns the extra into the
	 * region tab with that single id.
	 */
	public static void createNewOblastFilter(Context context, long obalstId) {
		Intent intent = new Intent(context, FilterEditorActivity.class);
		intent.setAction(ACTION_CREATE);
		intent.putExtra(EXTRA_OBLAST_ID, obalstId);
		context.startActivity(intent);
	}

	/**
	 * The only entry that passes a filter id, which loadData then fetches.
	 */
	public static void editFilter(Context context, long id) {
		Intent intent = new Intent(context, FilterEditorActivity.class);
		intent.setAction(ACTION_EDIT);
		intent.putExtra(EXTRA_FILTER_ID, id);
		context.startActivity(intent);
	}

	@Override
	public void onDeleteFilterAccepted() {
		ProgressDialogFragment.newInstance(
				getString(R.string.delete_filter_progress_dialog_title)).show(
				getSupportFragmentManager(),
				FTAG_DELETE_FILTER_PROGRESS_DIALOG);

		// The negative button shows the delete dialog only in edit mode, so filterId comes from
		// EXTRA_FILTER_ID here; the result is delivered on the main thread so the dialogs can be
		// shown.
		addDisposable(torvovioClient.deleteFilterObs(filterId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onDeleteSuccess, this::onDeleteFailed));
	}

	/**
	 * Its OK button leads back to the orders list through onMessageDialogOk.
	 */
	private void onDeleteSuccess() {
		dismissDialog(FTAG_DELETE_FILTER_PROGRESS_DIALOG);
		MessageDialogFragment.newInstance(
				getString(R.string.delete_filter_success_dialog_title),
				getString(R.string.delete_filter_success_dialog_message),
				getString(R.string.delete_filter_success_ok_btn_text), null,
				false).show(getSupportFragmentManager(),
				FTAG_DELETE_FILTER_SUCCESS_DIALOG);
	}

	private void onDeleteFailed(Throwable throwable) {
		dismissDialog(FTAG_DELETE_FILTER_PROGRESS_DIALOG);
		String errorMessage = getString(R.string.delete_filter_error_dialog_message);
		// A DetailedError carries a server message shown in place of the generic text.
		if (throwable instanceof DetailedError) {
			DetailedError error = (DetailedError) throwable;
			errorMessage = error.getMessage();
		}

		MessageDialogFragment.newInstance(
				getString(R.string.delete_filter_error_dialog_title),
				errorMessage,
				getString(R.string.dialog_button_ok), null,
				true).show(getSupportFragmentManager(),
				FTAG_DELETE_FILTER_ERROR_DIALOG);
	}

	/**
	 * The long extra of the starting intent, or null when the intent has none.
	 */
	@Nullable
	private Long optLong(String extra) {
		// The hasExtra check is needed because getLongExtra returns the default 0 when the key is
		// missing, and 0 could not be told apart from a real id.
		return getIntent().hasExtra(extra) ? getIntent().getLongExtra(extra, 0) : null;
	}

	private void loadData() {
		showLoading();
		data = null;

		this.filterId = optLong(EXTRA_FILTER_ID);

		// toList gathers the whole stream into one list, so zip gets a single item for each
		// category set.
		Observable<List<WorkCategoryItem>> workcategories = torvovioClient
				.getWorkCategoriesObs().toList().toObservable();

		Observable<List<BudgetCategoryItem>> budgetCategories = torvovioClient
				.getBudgetCategoriesObs(true).toList().toObservable();

		// Without a filter id an empty Optional is emitted at once, keeping six sources for zip in
		// both modes.
		Observable<Optional<FilterItem>> optFilter = Observable
				.just(Optional.empty());
		if (filterId != null) {
			optFilter = torvovioClient.getFilter(filterId)
					.map(Optional::of);
		}

		// cache makes the profile request run once even though both zip and the contractorInfo
		// chain subscribe to it.
		Observable<ProfileItem> profile = torvovioClient.getProfileObs()
				.cache();
		// The chain is sequential: profile, then contractor info by its contractor id, then
		// reverse geocoding of that contractor's coordinates.
		Observable<ContractorInfoItem> contractorInfo = profile
				.flatMap(this::fetchContractorInfo).cache();
		Observable<Optionable<String>> place = contractorInfo
				.flatMap(this::geocodeContractorPlace).cache();

		// zip combines the first item of each of the six streams into one Data; an error in any of
		// them goes to onLoadFailed.
		addDisposable(Observable
				.zip(workcategories, budgetCategories, optFilter, profile,
						contractorInfo, place, Data::new)
				.subscribeOn(torvovioClient.scheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(this::storeData)
				.subscribe(this::onLoadSucceeded, this::onLoadFailed));
	}

	private void showContent() {
		content.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
		retryPart.setVisibility(View.GONE);
	}

	private void storeData(Data data) throws Exception {
		this.data = data;
	}

	/**
	 * These static helpers only forward to the matching private instance handlers.
	 */
	public static void handleData(FilterEditorActivity activity, Data data) throws Exception {
		activity.onLoadSucceeded(data);
	}

	public static void handleDataUpdate(FilterEditorActivity activity, Data data) throws Exception {
		activity.storeData(data);
	}

	public static void handleFilterSaved(FilterEditorActivity activity, FilterItem filter) throws Exception {
		activity.onSaveSucceeded(filter);
	}

	public static void handleSaveError(FilterEditorActivity activity, Throwable throwable) throws Exception {
		activity.onSaveFailed(throwable);
	}

	public static void handleDataError(FilterEditorActivity activity, Throwable throwable) throws Exception {
		activity.onLoadFailed(throwable);
	}

	public static void handleDeleteError(FilterEditorActivity activity, Throwable throwable) {
		activity.onDeleteFailed(throwable);
	}

	/**
	 * Order matters: onDataLoaded builds the state, handleOblastExtra may then override its tab
	 * and regions, and only then is the UI filled from the state.
	 */
	private void onLoadSucceeded(Data data) throws Exception {
		onDataLoaded();
		handleOblastExtra();
		// With no place name the editor stays hidden and asks the user to set a location in the
		// profile first.
		if (hasGeoPos()) {
			updateUI();
		} else {
			showEmptyGeoPosInfo();
		}
	}

	private void handleOblastExtra() {
		if (getIntent().getExtras() == null) {
			return;
		}

		// Runs after every successful load, so the preset region replaces any region ids taken
		// from a filter or a saved bundle.
		if (getIntent().getExtras().containsKey(EXTRA_OBLAST_ID)) {
			EditorState.setTab(state, EditorState.TAB_IDX_BY_REGIONS);
			long oblastId = getIntent().getExtras().getLong(EXTRA_OBLAST_ID);
			EditorState.setSelectedRegionIds(state, new long[] {oblastId});
		}
	}

	private boolean hasGeoPos() {
		// Depends on the geocoded place name carried in Data, not on the state.
		return !Data.getPlaceName(data).isEmpty();
	}

	private void showEmptyGeoPosInfo() {
		showRetry();
		retryText.setText(R.string.location_should_be_set);
		retryButton.setText(R.string.location_pick);
		// Replaces the retry handler bound to this button, so a tap now opens the profile's
		// location section instead of reloading.
		retryButton.setOnClickListener(this::doOpenLocationSection);
	}

	private void onLoadFailed(Throwable throwable) throws Exception {
		// Any load error leaves only the retry panel visible; its button calls loadData again.
		Timber.e(throwable);
		showRetry();
	}

	private void showLoading() {
		content.setVisibility(View.GONE);
		retryPart.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);
	}

	private void showRetry() {
		content.setVisibility(View.GONE);
		retryPart.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
	}

	@OnClick(R.id.retry_button)
	public void onRetryClick() {
		loadData();
	}

	private Observable<ContractorInfoItem> fetchContractorInfo(
			ProfileItem profileItem) throws Exception {
		return torvovioClient.getContractorInfoObs(profileItem
				.getContractorId());
	}

	private Observable<Optionable<String>> geocodeContractorPlace(
			ContractorInfoItem info) throws Exception {
		// The coordinates are stored as strings and parsed here; longitude is passed before
		// latitude.
		return geoCoderRepository.geoCodePlaceNameObs(
				Double.parseDouble(info.getLongitude()),
				Double.parseDouble(info.getLatitude()));
	}

	private void onDataLoaded() {
		Timber.d("savedInstanceState: %s", savedInstanceState);
		state = new EditorState();
		// state.data must be set before restoreFrom, which looks up categories by id in these
		// loaded maps.
		state.data = data;

		// A saved bundle wins over the server filter and profile, so edits made before recreation
		// are kept.
		if (savedInstanceState != null) {
			state.restoreFrom(savedInstanceState);
		} else {
			/* init data from the edited filter */
			if (Data.getFilterItemOptional(data) != null) {
				if (Data.getFilterItemOptional(data).isPresent()) {
					FilterItem filter = Data.getFilterItemOptional(data).get();

					EditorState.setFilterName(state, filter.getTitle());
					EditorState.setRadius(state, formatDistanceRadius(filter.getDistance()));
					EditorState.setNotify(state, filter.isNotifySet());
					EditorState.setSelectedRegionIds(
							state,
							CollectionUtils.listToArray(filter.getRegions(), region -> region.getId()));

					EditorState.setSelectedWorkCategories(
							state,
							new ArrayList<>(filter.getWorkCategories())
					);

					EditorState.setSelectedBudgetCategories(
							state,
							new ArrayList<>(filter.getBudgetCategories())
					);

					// A filter that has regions selects the region tab here; refreshTabs then
					// stores that tab's position in the state.
					if (filter.getRegions().size() > 0) {
						EditorState.setTab(state, EditorState.TAB_IDX_BY_DISTANCE);
						byRegionTab.select();
					}
				}
			}

			/* init data from profile, should be set */
			if (Data.getContractorInfo(data) != null) {
				if (Data.getContractorInfo(data).getLatitude() != null
						&& Data.getContractorInfo(data).getLongitude() != null){
					// The place is set only when both coordinates and a place name exist, so a
					// missing one leaves the state's place null.
					if (!Data.getPlaceName(data).isEmpty()) {
						EditorState.setPlace(
								state,
								new NamedGeoPoint(Data.getPlaceName(data).get(),
										Double.parseDouble(Data.getContractorInfo(data).getLongitude()),
										Double.parseDouble(Data.getContractorInfo(data).getLatitude())));
					}
				}
			}

			// Records whatever tab is selected now, after any selection made above.
			EditorState.setTab(state, tabLayout.getSelectedTabPosition());
		}

		// Loaded budget categories are written to the local database one by one on the current
		// thread, while work categories go through the repository on an IO thread with only
		// logging of the result.
		for (BudgetCategoryItem item : Data.getBudgetCategories(data)) {
			torvovioDatabase.insertOrUpdateBudgetCategory(item);
		}

		addDisposable(repository.insertOrUpdateWorkCategories(Data.getWorkCategories(data))
				.subscribeOn(Schedulers.io())
				.subscribe(() -> Timber.d("insertOrUpdateWorkCategories(data.workCategories) success"),
						throwable -> Timber.e(throwable)));
	}

	private String formatDistanceRadius(Long radius) {
		// A null or zero radius shows an empty field, so for example 0 gives "" and 25 gives "25".
		if (radius == null || radius == 0)
			return "";
		else
			return String.valueOf(radius);
	}

	private void openRegionPicker(View view) {
		RegionChooserActivity.pickRegion(this, EditorState.getSelectedRegionIds(state));
	}

	private void onSaveData(Bundle outBundle) {
	}

	private void updateUI() {
		showContent();

		// getTabAt returns null for an index outside the two tabs, and then the current selection
		// is kept.
		TabLayout.Tab selectedTab = tabLayout.getTabAt(EditorState
				.getTab(state));
		if (selectedTab != null) {
			selectedTab.select();
		}
		refreshTabs();

		updateFilterTitle();
		// The keyboard opens only when the name is empty, which is the usual case when creating.
		if (TextUtils.isEmpty(filterNameField.getText())) {
			KeyboardUtils.showKeyboard(handler, filterNameField);
		}
		updateSelectedWorkCategoriesText();
		updateSelectedBudgetCategoriesText();
		updateSelectedRegions();
		updateSelectedDistance();
		updateSelectedLocation();
		updateNotifyCheckbox();
	}

	private void updateNotifyCheckbox() {
		notifyCheckbox.setChecked(EditorState.isNotify(state));
	}

	private void updateSelectedRegions() {
		// Shows a count, such as the template filled with 3 for three regions, or the prompt text
		// when none are chosen.
		if (EditorState.getSelectedRegionIds(state).length > 0) {
			String text = getString(R.string.selected_regions_template,
					EditorState.getSelectedRegionIds(state).length);
			selectedRegionTextView.setText(text);
		} else {
			selectedRegionTextView.setText(R.string.select_regions);
		}
	}

	private void updateSelectedDistance() {
		// The field is only overwritten when the state has a radius, so a null radius keeps what
		// is typed.
		if (EditorState.getRadius(state) != null) {
			distanceField.setText(EditorState.getRadius(state));
		}
	}

	private void updateSelectedLocation() {
		if (EditorState.getPlace(state) != null)
			pickMyLocationLink.setText(EditorState.getPlace(state).getName());
	}

	private void updateFilterTitle() {
		filterNameField.setText(EditorState.getFilterName(state));
	}

	private void doCloseScreen(View v) {
		finish();
	}

	private void doOnSave(View v) {
		// The typed distance is copied into the state first, since validation checks the state's
		// radius.
		EditorState.setRadius(state, distanceField.getText().toString());
		// Highlights from an earlier attempt are cleared so only the fields failing this time stay
		// marked.
		clearValidation();
		try {
			validate();
		} catch (ValidationException e) {
			Log.e(TAG, "validation failed");
			return;
		}

		saveFilter();
	}

	public void clearValidation() {
		ValidationUtils.removeErrorHighlight(filterNameField);
		ValidationUtils.removeErrorHighlight(distanceField);
	}

	/**
	 * Checks run in order and the first failure throws, so at most one message shows per attempt.
	 */
	private void validate() throws ValidationException {
		validateNotEmpty(filterNameField);

		if (isDistanceTabSelected()) {
			validateNotEmpty(distanceField);

			// The distance must be between 1 and 300 inclusive: "0" fails the first check, "301"
			// the second, and "25" passes.
			if (Long.valueOf(distanceField.getText().toString()) < 1) {
				toast(R.string.distance_shoud_be_at_least_1km);
				throw new ValidationException("distance<1km");
			} else if (Long.valueOf(distanceField.getText().toString()) > 300) {
				toast(R.string.distance_shoud_be_at_most_300km);
				throw new ValidationException("distance>300km");
			}

			if (EditorState.getRadius(state) == null) {
				toast(R.string.validation_select_location);
				throw new ValidationException("selectedLocation = null");
			}
		}

		// Region mode needs at least one region id, while work categories are required in both
		// modes.
		if (isRegionTabSelected()) {
			if (EditorState.getSelectedRegionIds(state).length == 0) {
				toast(R.string.validaton_select_regions);
				throw new ValidationException("selectedRegionItem == null");
			}
		}

		if (EditorState.getSelectedWorkCategories(state).isEmpty()) {
			toast(R.string.validation_work_category);
			throw new ValidationException("selectedWorkCategories.isEmpty()");
		}
	}

	public void validateNotEmpty(EditText editText) throws ValidationException {
		// Marks the field before throwing, so the user sees which input failed.
		if (ValidationUtils.isEmpty(editText)) {
			ValidationUtils.addErrorHighlight(editText);
			throw new ValidationException(editText);
		}
	}

	public boolean isDistanceTabSelected() {
		// Compares tab objects rather than indexes, so it stays right if the tabs are reordered.
		return tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) == byDistanceTab;
	}

	public boolean isRegionTabSelected() {
		return tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) == byRegionTab;
	}

	private void saveFilter() {
		CreateOrUpdateOrderFilterOperation.Params params = new CreateOrUpdateOrderFilterOperation.Params();

		if (filterId != null) {
			params.setFilterId(filterId);
		}

		params.setTitle(filterNameField.getText().toString());

		// No chosen budget category means any category, so every loaded budget category id is
		// sent, matching the text the label shows for zero choices.
		if (EditorState.getSelectedBudgetCategories(state).isEmpty()) {
			params.setBudgetCategories(CollectionUtils.collectToList(
					Data.getBudgetCategories(data), BudgetCategoryItem::getId));
		} else {
			params.setBudgetCategories(CollectionUtils.collectToList(
					EditorState.getSelectedBudgetCategories(state),
					BudgetCategoryItem::getId));
		}

		params.setWorkCategories(CollectionUtils.collectToList(
				EditorState.getSelectedWorkCategories(state),
				WorkCategoryItem::getId));

		// Only the active mode's fields are sent: region ids for the region tab, place and
		// distance otherwise.
		if (byRegionTab.isSelected()) {
			if (EditorState.getSelectedRegionIds(state).length > 0) {
				params.setRegionIds(EditorState.getSelectedRegionIds(state));
			}
		} else {
			if (EditorState.getPlace(state) != null) {
				params.setGeopos(EditorState.getPlace(state).getGeoPoint());
				params.setLocationName(EditorState.getPlace(state).getName());
			}
			// Parsed from the field, which validation has checked when the distance tab is
			// selected.
			params.setDistance(StringUtils.parseLongOrNull(distanceField
					.getText().toString()));
		}

		params.setNotify(notifyCheckbox.isChecked());

		ProgressDialogFragment.newInstance(getString(R.string.save_filter_progress_dialog_title)).show(getSupportFragmentManager(),
				FTAG_SAVE_FILTER_PROGRESS_DIALOG);

		// A ready single item lets flatMap always continue to the save, whether or not a location
		// update comes first.
		Observable<Object> optSetLocation = Observable.just(new Object());
		// In distance mode, unless the profile has the "data_change_secondary" block, the
		// contractor location is updated first; an error there skips the filter save and shows the
		// save error dialog.
		if (byDistanceTab.isSelected() && !Data.getProfileItem(data).hasBlock("data_change_secondary")) {
			optSetLocation = torvovioClient.setLocationObs(
					Data.getProfileItem(data).getContractorId(),
					EditorState.getPlace(state).getGeoPoint());
		}

		addDisposable(optSetLocation
			.flatMap(v -> torvovioClient.createOrUpdateFilterObs(params))
			.subscribeOn(torvovioClient.scheduler())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(this::onSaveSucceeded, this::onSaveFailed));
	}

	/**
	 * The dialog's OK button moves on to the orders list through onMessageDialogOk.
	 */
	private void onSaveSucceeded(FilterItem filter) throws Exception {
		dismissDialog(FTAG_SAVE_FILTER_PROGRESS_DIALOG);
		MessageDialogFragment.newInstance(
				getString(R.string.saving_filter_dialog_title),
				getString(R.string.saving_filter_success_msg),
				getString(R.string.saving_filter_goto_orders),
				null,
				false)
				.show(getSupportFragmentManager(), FTAG_SAVE_FILTER_SUCCESS_DIALOG);
	}

	private void onSaveFailed(Throwable throwable) throws Exception {
		dismissDialog(FTAG_SAVE_FILTER_PROGRESS_DIALOG);
		String errorMessage = getString(R.string.failed_to_save_filter);
		if (throwable instanceof DetailedError) {
			DetailedError error = (DetailedError) throwable;
			errorMessage = error.getMessage();
		}

		MessageDialogFragment.newInstance(
				getString(R.string.saving_filter_dialog_title),
				errorMessage,
				getString(R.string.dialog_button_ok), null,
				true).show(getSupportFragmentManager(),
				FTAG_SAVE_FILTER_ERROR_DIALOG);
	}

	private void onBudgetChooserClicked(View v) {
		showBudgetCategoryChooser();
	}

	private void onWorkChooserClicked(View v) {
		showWorkCategoryChooser();
	}

	private void showWorkCategoryChooser() {
		// The chooser gets the ids already picked, so it opens with them checked.
		WorkCategoryChooserFragment.newInstance(
				CollectionUtils.listToArray(
						EditorState.getSelectedWorkCategories(state),
						WorkCategoryItem::getId)).show(
				getSupportFragmentManager(), FTAG_WORK_CATEGORY_DIALOG);
	}

	private void showBudgetCategoryChooser() {
		BudgetCategoryChooserFragment.newInstance(
						CollectionUtils.listToArray(EditorState.getSelectedBudgetCategories(state), BudgetCategoryItem::getId))
				.show(getSupportFragmentManager(), FTAG_BUDGET_CATEGORY_DIALOG);
	}

	private void showDeleteDialog(View v) {
		FilterEditorDeleteDialogFragment.newInstance().show(
				getSupportFragmentManager(),
				FilterEditorActivity.FTAG_DELETE_FILTER_ACCEPT_DIALOG);
	}

	@Override
	public void onWorkCategoriesChosen(@NonNull List<WorkCategoryItem> selectedCategories) {
		// The chooser's list replaces the state's list; it is sent on save and counted in the
		// label.
		EditorState.setSelectedWorkCategories(state, selectedCategories);
		updateSelectedWorkCategoriesText();
	}

	@Override
	public void onBudgetsChosen(List<BudgetCategoryItem> info) {
		EditorState.setSelectedBudgetCategories(state, info);
		updateSelectedBudgetCategoriesText();
	}

	private void updateSelectedWorkCategoriesText() {
		int selectedCount = EditorState.getSelectedWorkCategories(state).size();
		selectedWorkCategoriesTextView.setText(getString(
				R.string.selected_work_categories_template, selectedCount));
	}

	private void updateSelectedBudgetCategoriesText() {
		int selectedCount = EditorState.getSelectedBudgetCategories(state).size();
		// Zero chosen shows the "any category" text, since save then sends all categories.
		if (selectedCount == 0) {
			selectedBudgetsTextView.setText(R.string.selected_budget_any_category);
		} else {
			selectedBudgetsTextView.setText(getString(R.string.selected_budget_categories_template,
					selectedCount));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The region picker returns its ids under "RESULT_REGION_IDS"; without that extra the
		// current regions stay.
		if (requestCode == RegionChooserActivity.REQUEST_CODE_PICK_REGION && resultCode == RESULT_OK){
			if (data.hasExtra("RESULT_REGION_IDS")) {
				EditorState.setSelectedRegionIds(state, data.getLongArrayExtra("RESULT_REGION_IDS"));
				dtoast("selected " + EditorState.getSelectedRegionIds(state).length + " regions");
				updateSelectedRegions();
			}
		}

		if (requestCode == MapActivityExt.REQUEST_CODE_PICK_GEO_POSITION && resultCode == RESULT_OK) {
			GeoPoint geoPoint = data.getParcelableExtra("EXTRA_GEOPOINT");
			String placeName = data.getStringExtra("EXTRA_POINT_NAME");
			// The map result gives coordinates and a name, which become the state's place used by
			// save in distance mode.
			EditorState.setPlace(state, new NamedGeoPoint(
					placeName,
					geoPoint.getLongitude(),
					geoPoint.getLatitude()));
			updateSelectedLocation();
		}
	}

	private void doOpenLocationSection(View view) {
		ProfileActivityExt.openSection(getContext(), "location", false);
	}

	private void doPickLocation(View view) {
		// The same block check used when saving stops the user from picking a new location.
		if (Data.getProfileItem(data).hasBlock("data_change_secondary")) {
			longToast(R.string.secondary_data_change_blocked);
		} else {
			GeoPoint geoPoint = null;
			// The current place, when set, is passed so the map opens at it.
			if (EditorState.getPlace(state) != null) {
				geoPoint = EditorState.getPlace(state).getGeoPoint();
			}

			MapActivityExt.pickGeoPos(this,
					getString(R.string.pick_your_location),
					geoPoint);
		}
	}

	@Override
	public void onMessageDialogOk(String ftag) {
		// Both success dialogs lead to the orders list; saving also reports an analytics event
		// first.
		if (FTAG_SAVE_FILTER_SUCCESS_DIALOG.equals(ftag)) {
			Analytics.trackEvent(getContext(),
					"\u0441\u043e\u0445\u0440\u0430\u043d\u0438\u043b_\u0444\u0438\u043b\u044c\u0442\u0440");
			OrdersActivity.backToOrders(getContext(), true, Long.MIN_VALUE);
		} else if (FTAG_DELETE_FILTER_SUCCESS_DIALOG.equals(ftag)) {
			OrdersActivity.backToOrders(getContext(), true, Long.MIN_VALUE);
		} else {
			// Error and other dialogs are only dismissed, leaving the editor open for another try.
			dismissDialog(ftag);
		}
	}

	@Override
	public void onMessageDialogNegative(String ftag) {

	}

	@Override
	public List<BudgetCategoryItem> getBudgetMajorCategories() {
		// Returns an empty list while loading or after a reset, so the chooser gets no null.
		if (data != null && Data.getBudgetCategories(data) != null) {
			return Data.getBudgetCategories(data);
		} else {
			return Collections.emptyList();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Before the first load completes there is no state to save, and recreation then starts
		// from the server data.
		if (state != null) {
			// The name and radius exist only in their fields until now, so they are copied into
			// the state before writing it.
			EditorState.setFilterName(state, filterNameField.getText().toString());
			EditorState.setRadius(state, distanceField.getText().toString());
			state.saveTo(outState);
		}
	}

	@Override
	public int getLayout() {
		return R.layout.filter_editor_activity;
	}

	/**
	 * An immutable snapshot of one successful load, read through static getters.
	 */
	public static class Data {

		private List<WorkCategoryItem> workCategories;
		private Map<Long, WorkCategoryItem> workCategoriesMapById;
		private List<BudgetCategoryItem> budgetCategories;
		private Map<Long, BudgetCategoryItem> budgetCategoriesMapById;
		private Optional<FilterItem> filterItem;
		private ProfileItem profileItem;
		private ContractorInfoItem contractorInfo;
		private Optionable<String> placeName;

		public Data(
				List<WorkCategoryItem> workCategories,
				List<BudgetCategoryItem> budgetCategories,
				Optional<FilterItem> filterItem,
				ProfileItem profileItem,
				ContractorInfoItem contractorInfo,
				Optionable<String> placeName) {
			// Id maps are built once so restoreFrom can turn saved ids back into category items.
			workCategoriesMapById =
				CollectionUtils.mapBy(workCategories, WorkCategoryItem::getId);
			budgetCategoriesMapById =
				CollectionUtils.mapBy(budgetCategories, BudgetCategoryItem::getId);

			this.workCategories = workCategories;
			this.budgetCategories = budgetCategories;
			this.filterItem = filterItem;
			this.profileItem = profileItem;
			this.contractorInfo = contractorInfo;
			this.placeName = placeName;
		}

		public static List<WorkCategoryItem> getWorkCategories(Data data) {
			return data.workCategories;
		}

		public static Map<Long, WorkCategoryItem> getWorkCategoriesMapById(Data data) {
			return data.workCategoriesMapById;
		}

		public static List<BudgetCategoryItem> getBudgetCategories(Data data) {
			return data.budgetCategories;
		}

		public static Map<Long, BudgetCategoryItem> getBudgetCategoriesMapById(Data data) {
			return data.budgetCategoriesMapById;
		}

		public static Optional<FilterItem> getFilterItemOptional(Data data) {
			return data.filterItem;
		}

		public static ProfileItem getProfileItem(Data data) {
			return data.profileItem;
		}

		public static ContractorInfoItem getContractorInfo(Data data) {
			return data.contractorInfo;
		}

		public static Optionable<String> getPlaceName(Data data) {
			return data.placeName;
		}
	}

	/**
	 * Holds the editor's choices so they survive recreation; saveTo and restoreFrom write and read
	 * them in a Bundle.
	 */
	public static class EditorState implements Serializable {

		public static final String EXTRA_TAB_INDEX = "EXTRA_TAB_INDEX";
		public static final String EXTRA_FILTER_NAME = "EXTRA_FILTER_NAME";
		public static final String EXTRA_RADIUS = "EXTRA_RADIUS";
		public static final String EXTRA_PLACE = "EXTRA_PLACE";
		public static final String EXTRA_SELECTED_BUDGET_CATEGORY_IDS = "EXTRA_SELECTED_BUDGET_CATEGORY_IDS";
		public static final String EXTRA_SELECTED_WORK_CATEGORY_IDS = "EXTRA_SELECTED_WORK_CATEGORY_IDS";
		public static final String EXTRA_NOTIFY = "EXTRA_NOTIFY";
		public static final String EXTRA_REGION_IDS = "EXTRA_REGION_IDS";

		/**
		 * Match the order in which configureTabs adds the tabs.
		 */
		private static final int TAB_IDX_BY_DISTANCE = 0;
		private static final int TAB_IDX_BY_REGIONS = 1;

		private int tab;
		private String filterName;
		private String radius;
		private NamedGeoPoint place;
		/**
		 * Empty lists and array rather than null, so size checks and id conversion work before
		 * anything is chosen.
		 */
		private List<BudgetCategoryItem> selectedBudgetCategories = Collections.emptyList();
		private List<WorkCategoryItem> selectedWorkCategories = Collections.emptyList();
		private long[] selectedRegionIds = new long[0];
		private boolean notify;
		/**
		 * Transient and not saved; onDataLoaded sets it on each new state before restoreFrom needs
		 * it.
		 */
		private transient Data data;

		private EditorState() {}

		public static int getTab(EditorState s) { return s.tab; }
		public static void setTab(EditorState s, int t) { s.tab = t; }

		public static String getFilterName(EditorState s) { return s.filterName; }
		public static void setFilterName(EditorState s, String f) { s.filterName = f; }

		public static String getRadius(EditorState s) { return s.radius; }
		public static void setRadius(EditorState s, String r) { s.radius = r; }

		public static NamedGeoPoint getPlace(EditorState s) { return s.place; }
		public static void setPlace(EditorState s, NamedGeoPoint place) { s.place = place; }

		public static List<BudgetCategoryItem> getSelectedBudgetCategories(EditorState s) { return s.selectedBudgetCategories; }
		public static void setSelectedBudgetCategories(EditorState s, List<BudgetCategoryItem> categories) { s.selectedBudgetCategories = categories; }

		public static List<WorkCategoryItem> getSelectedWorkCategories(EditorState s) { return s.selectedWorkCategories; }
		public static void setSelectedWorkCategories(EditorState s, List<WorkCategoryItem> categories) { s.selectedWorkCategories = categories; }

		public static boolean isNotify(EditorState s) { return s.notify; }
		public static void setNotify(EditorState s, boolean notify) { s.notify = notify; }

		public static long[] getSelectedRegionIds(EditorState s) { return s.selectedRegionIds; }
		public static void setSelectedRegionIds(EditorState s, long[] ids) { s.selectedRegionIds = ids; }

		private WorkCategoryItem doFindWorkCategory(Long id) throws Exception {
			// A saved id absent from the current load gives null from the map.
			return Data.getWorkCategoriesMapById(data).get(id);
		}

		private BudgetCategoryItem doFindBudgetCategory(Long id) throws Exception {
			return Data.getBudgetCategoriesMapById(data).get(id);
		}

		/**
		 * Categories come back as ids mapped through the loaded Data, so this works only after
		 * data is set.
		 */
		public void restoreFrom(Bundle state) {
			tab = state.getInt(EXTRA_TAB_INDEX);
			filterName = state.getString(EXTRA_FILTER_NAME);
			radius = state.getString(EXTRA_RADIUS);
			place = (NamedGeoPoint) state.getSerializable(EXTRA_PLACE);
			// Saved budget category ids are turned back into items from the current load, a step
			// that depends on the maps in Data.
			selectedBudgetCategories = CollectionUtils.arrayToList(
					state.getLongArray(EXTRA_SELECTED_BUDGET_CATEGORY_IDS),
					this::doFindBudgetCategory);
			selectedWorkCategories = CollectionUtils.arrayToList(
					state.getLongArray(EXTRA_SELECTED_WORK_CATEGORY_IDS),
					this::doFindWorkCategory);
			notify = state.getBoolean(EXTRA_NOTIFY);
			// Missing keys give the Bundle defaults: tab 0, false for notify, and null for strings
			// and arrays.
			selectedRegionIds = state.getLongArray(EXTRA_REGION_IDS);
		}

		public void saveTo(Bundle state) {
			state.putInt(EXTRA_TAB_INDEX, tab);
			state.putString(EXTRA_FILTER_NAME, filterName);
			state.putString(EXTRA_RADIUS, radius);
			state.putSerializable(EXTRA_PLACE, place);
			// Only ids are stored for categories, keeping the bundle small; restoreFrom resolves
			// them again.
			state.putLongArray(EXTRA_SELECTED_BUDGET_CATEGORY_IDS,
					CollectionUtils.listToArray(selectedBudgetCategories, BudgetCategoryItem::getId));
			state.putLongArray(EXTRA_SELECTED_WORK_CATEGORY_IDS,
					CollectionUtils.listToArray(selectedWorkCategories, WorkCategoryItem::getId));
			state.putBoolean(EXTRA_NOTIFY, notify);
			// Region ids are stored as they are, with no lookup on restore.
			state.putLongArray(EXTRA_REGION_IDS, selectedRegionIds);
		}
	}

}
