/*
 * Creates a new order or edits an existing one, picked by the order id extra, where Long.MIN_VALUE
 * means a new order. onCreate wires the text streams, validators, budget seek bar and send button,
 * then loadData fetches the profile, order and budget categories in one zip. onDataLoaded stores
 * them in data, and showContent then shows either a blocked message or the prefilled form. On
 * send, a logged-in user goes straight to doSendOrder; a guest first passes an explanation dialog,
 * a phone check and an SMS confirmation fragment whose callbacks then call doSendOrder.
 * doSendOrder turns the picked location into an id, saves the order, may obtain a token and ends
 * in a success, confirmation or failure dialog.
 */
package ru.torvovio.app.order.edit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import ru.torvovio.app.AttachFileDeleteDialogFragment;
import ru.torvovio.app.ContractorErrorActivity;
import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.Validator;
import ru.torvovio.app.ViewValidatorBinder;
import ru.torvovio.app.WorkStartOptionChooserDialogFragment;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.CheckUserExistedOperation;
import ru.torvovio.app.api.LoginOperation;
import ru.torvovio.app.api.OsmGeoCoder;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.customer.CreateOrUpdateOrderOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.register.RegistrationResult;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.database.BudgetCategoryItem;
import ru.torvovio.app.database.FilterItem;
import ru.torvovio.app.database.OrderMixedItem;
import ru.torvovio.app.database.PictureItem;
import ru.torvovio.app.database.ProfileAndCustomer;
import ru.torvovio.app.database.ProfileContractorCustomer;
import ru.torvovio.app.databinding.OrderEditActivityBinding;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.dialogs.ShowHTMLInfoDialogFragment;
import ru.torvovio.app.map.MapActivityExt;
import ru.torvovio.app.noreg.NewUserPhoneConfirmFragment;
import ru.torvovio.app.noreg.OldUserPhoneConfirmFragment;
import ru.torvovio.app.order.OrderConfirmFragment;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.utils.AttachmentsUtils;
import ru.torvovio.app.utils.Currency;
import ru.torvovio.app.utils.IntentUtils;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.utils.NetworkUtils;
import ru.torvovio.app.utils.Optionable;
import ru.torvovio.app.utils.OrderUtils;
import ru.torvovio.app.utils.PhoneUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.ValidationUtils;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.date.FormatUtils;
import ru.torvovio.app.utils.date.LocalizedDateFormatter;
import ru.torvovio.app.utils.geo.GeoPoint;
import ru.torvovio.app.utils.geo.GeoUtils;
import ru.torvovio.app.utils.geo.NamedGeoPoint;
import ru.torvovio.app.utils.rx.image.picker.RxImagePicker;
import ru.torvovio.app.utils.schedulers.SchedulerProvider;
import ru.torvovio.app.utils.span.Span;
import ru.torvovio.app.utils.validation.BudgetCategoryUtils;
import ru.torvovio.app.view.base.activity.PickImagesActivity;
import ru.torvovio.app.view.slider.SeekBar;

import timber.log.Timber;

public class OrderEditActivity extends PickImagesActivity implements
    WorkStartOptionChooserDialogFragment.Listener, MessageDialogFragment.Listener,
    NewUserPhoneConfirmFragment.Listener, OldUserPhoneConfirmFragment.Listener {

  /**
   * Fragment tags like these name the dialogs and fragments shown here; dismissDialog and the
   * MessageDialogFragment callbacks match on the same strings to decide what a button press means.
   */
  public static final String FTAG_DATE_ORDER = "FTAG_DATE_ORDER";

  public static final String FTAG_DELETE_ATTACH_FILE = "FTAG_DELETE_ATTACH_FILE";

  public static final String FTAG_SAVING_ORDER_PROGRESS_DIALOG =
      "FTAG_SAVING_ORDER_PROGRESS_DIALOG";
  public static final String FTAG_SAVING_ORDER_SUCCESS_DIALOG = "FTAG_SAVING_ORDER_SUCCESS_DIALOG";
  public static final String FTAG_SAVING_ORDER_FAILED_DIALOG = "FTAG_SAVING_ORDER_FAILED_DIALOG";
  public static final String FTAG_SAVING_ORDER_CANCEL_DIALOG = "FTAG_SAVING_ORDER_CANCEL_DIALOG";
  private static final String TAG = "OrderEditActivity";
  private static final String FTAG_NEW_USER_CONFIRM_DIALOG = "FTAG_NEW_USER_CONFIRM_DIALOG";
  private static final String FTAG_OLD_USER_CONFIRM_DIALOG = "FTAG_OLD_USER_CONFIRM_DIALOG";
  public static final String FTAG_ORDER_CONFIRM_DIALOG = "FTAG_ORDER_CONFIRM_DIALOG";
  /**
   * Request codes compared in onRequestPermissionsResult to tell which attachment source asked for
   * permissions.
   */
  private static final int PICK_ATTACH_FROM_GALLERY_REQUEST = 1;
  private static final int PICK_ATTACH_FROM_IMAGE_PICKER_REQUEST = 2;
  private static final int PICK_ATTACH_FROM_CAMERA_REQUEST = 3;
  /**
   * Intent extra holding the id of the order to edit; if it is absent, orderId stays at
   * Long.MIN_VALUE and the screen creates a new order.
   */
  public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
  public static final String FTAG_CREATE_ORDER_WITHOUT_LOGIN_EXPLANATION_DIALOG =
      "FTAG_CREATE_ORDER_WITHOUT_LOGIN_EXPLANATION_DIALOG";
  public static final String EXTRA_ORDER_TITLE = "EXTRA_ORDER_TITLE";
  public static final String EXTRA_ORDER_CONTACT_INFO = "EXTRA_ORDER_CONTACT_INFO";
  public static final String EXTRA_ORDER_PHONE = "EXTRA_ORDER_PHONE";
  /**
   * Injected in onCreate before the ViewModelProvider call that needs it.
   */
  @Inject
  public OrderEditViewModelFactory viewModelFactory;
  private OrderEditActivityBinding binding;

  /**
   * Category matching the seek bar position, or null while the bar is at 0 (no budget chosen).
   */
  @Nullable
  private BudgetCategoryItem selectedBudgetCategoryItem;
  /**
   * Start and finish dates from the work start dialog or the prefilled order; passed with
   * startDateOption into the order params.
   */
  private Date selectedDateStart = null;
  private Date selectedDateFinish = null;
  /**
   * Server-side attachments the user deleted; onDeleteAccepted fills it and doSendOrder passes it
   * to createOrUpdateOrderObs along with the params.
   */
  private List<AttachItem> removedAttachItems = new ArrayList<>();
  private ViewValidatorBinder binder;
  /**
   * Holds the picked location, starting empty; the location validator fails on empty, and
   * getCurrentOrderParams and doSendOrder read the current value from it.
   */
  private BehaviorSubject<Optionable<NamedGeoPoint>> locationObs =
      BehaviorSubject.createDefault(Optionable.empty());
  /**
   * Holds the selected budget category id and is updated by the seek bar listener; the budget
   * validator fails while it is empty.
   */
  private BehaviorSubject<Optionable<Long>> budgetCategoryIdObs =
      BehaviorSubject.createDefault(Optionable.empty());
  private long startDateOption = WorkStartOptionChooserDialogFragment.CHOOSE_ANY;
  /**
   * Long.MIN_VALUE is the marker for a new order; every title and dialog choice between create and
   * save texts compares against it.
   */
  private long orderId = Long.MIN_VALUE;
  private boolean editMode = false;
  /**
   * These flags make each field's first-fill analytics event fire only once per activity instance.
   */
  private boolean alreadyTrackTitleChange = false;
  private boolean alreadyTrackDetailsChange = false;
  private boolean alreadyTrackBudgetChange = false;
  private boolean alreadyTrackContactChange = false;
  @Nullable
  private String selectedBudgetTitle;
  /**
   * Set only by onDataLoaded; null until loading succeeds, which is why the seek bar listener
   * checks it.
   */
  private OrderEditData data;
  private Handler handler;
  /**
   * Read from settings once, in showOrHideUnregisteredFieldsPart during onCreate; unreg is always
   * its negation and switches the guest-only validators on.
   */
  private boolean isLoggedIn;
  private boolean unreg;
  /**
   * Locality of the last map pick, reported as "region" when an order is saved.
   */
  private String localityName;

  @Inject
  public TorvovioClient torvovioClient;
  @Inject
  public Settings settings;
  @Inject
  public OsmGeoCoder osmGeoCoder;
  /**
   * Category with the highest budget, found when data loads; onBudgetTyped selects it for any
   * amount it does not exceed.
   */
  private BudgetCategoryItem maxBudgetCategoryItem;
  private LocalizedDateFormatter WORK_DATE_FORMATTER;

  /**
   * Seek bar position p maps to the budget categories as: 0 means no budget, p >= 1 means category
   * index p - 1. For example, with four categories showContent sets max 4, and position 3 selects
   * categories.get(2).
   */
  private SeekBar.OnSeekBarChangeListener budgetSeekBarListener =
      new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          // Position 0 clears the typed amount and the selected category and pushes an empty id,
          // so the budget validator will fail.
          boolean disabled = progress == 0;
          int prevStringId = R.string.order_edit_budget;
          if (disabled) {
            prevStringId = R.string.budget_not_selected;
            binding.budgetValue.setText(null);
            selectedBudgetTitle = getString(prevStringId);
            selectedBudgetCategoryItem = null;
            budgetCategoryIdObs.onNext(Optionable.empty());
          } else {
            int selectedBudgetCategoryItemIdx = progress - 1;
            // Without loaded data there is no category list to index, so a non-zero position set
            // before loading changes nothing.
            if (data != null) {
              selectedBudgetCategoryItem = data.getBudgetCategories().get(selectedBudgetCategoryItemIdx);
              // A category with no maximum is open-ended, so the currency sign gets a suffix
              // meaning "and more".
              String currenciesVal = selectedBudgetCategoryItem.getMaxBudget() == null ? "₽ и более" : "₽";
              binding.budgetValueSign.setText(currenciesVal);

              // In edit mode the amount input is hidden (see onCreate), so the category title and
              // details are shown as hints instead.
              if (editMode) {
                binding.orderBudgetInputHint.setVisibility(View.GONE);
                binding.orderBudgetDescriptionHint.setText(selectedBudgetCategoryItem.getDetails());
                binding.orderBudgetHint.setVisibility(View.VISIBLE);
                binding.orderBudgetHint.setText(selectedBudgetCategoryItem.getTitle());
              } else {
                binding.orderBudgetInputHint.setVisibility(View.VISIBLE);
                binding.orderBudgetHint.setVisibility(View.GONE);
              }

              selectedBudgetTitle = selectedBudgetCategoryItem.getTitle();

              // Only a drag by the user writes an amount into budgetValue: the category's maximum,
              // or its minimum when it has no maximum.
              if (fromUser) {
                if (selectedBudgetCategoryItem.getMaxBudget() != null) {
                  binding.budgetValue.setText(Currency.formatCurrencyNoDecimals(
                      selectedBudgetCategoryItem.getMaxBudget()
                  ));
                } else {
                  binding.budgetValue.setText(Currency.formatCurrencyNoDecimals(
                      selectedBudgetCategoryItem.getMinBudget()
                  ));
                }
                Analytics.logOnSelectOrderBudget(getContext());
              }

              budgetCategoryIdObs.onNext(Optionable.of(selectedBudgetCategoryItem.getId()));
              if (!alreadyTrackBudgetChange) {
                Analytics.logOnSetOrderBudget(getContext());
                alreadyTrackBudgetChange = true;
              }
            }
          }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
      };

  /**
   * Starts the screen in create mode with an empty form.
   */
  public static void createOrder(Context context) {
    Intent intent = new Intent(context, OrderEditActivity.class);
    context.startActivity(intent);
  }

  /**
   * Starts create mode with the title field prefilled; onCreate sets it only when the string is
   * not empty.
   */
  public static void createOrder(Context context, String orderTitle) {
    Intent intent = new Intent(context, OrderEditActivity.class);
    intent.putExtra(EXTRA_ORDER_TITLE, orderTitle);
    context.startActivity(intent);
  }

  /**
   * Starts create mode with the title, contact name and phone prefilled; empty values are skipped
   * in onCreate.
   */
  public static void createOrder(Context context, String orderTitle,
      String contactInfo, String phone) {
    Intent intent = new Intent(context, OrderEditActivity.class);
    intent.putExtra(EXTRA_ORDER_TITLE, orderTitle);
    intent.putExtra(EXTRA_ORDER_CONTACT_INFO, contactInfo);
    intent.putExtra(EXTRA_ORDER_PHONE, phone);
    context.startActivity(intent);
  }

  /**
   * Starts edit mode; loadData then fetches this order and prefill copies it into the form.
   */
  public static void editOrder(long orderId, Context context) {
    Intent intent = new Intent(context, OrderEditActivity.class);
    intent.putExtra(OrderEditActivity.EXTRA_ORDER_ID, orderId);
    context.startActivity(intent);
  }

  /**
   * Saves the order. The location lookup result feeds createOrderWithOsmId, its result feeds
   * obtainTokenAfterSave, and the outcome ends in onOrderSaved or onSendOrderFailed. It reads
   * locationObs without checking for empty, so it relies on the location validator having passed
   * on the send path that leads here.
   */
  private void doSendOrder() {
    final CreateOrUpdateOrderOperation.Params params = getCurrentOrderParams();

    final String dialogTitle = orderId == Long.MIN_VALUE ?
        getString(R.string.creating_order_progress_dialog_title) :
        getString(R.string.saving_order_progress_dialog_title);
    ProgressDialogFragment.newInstance(
        dialogTitle
    ).show(getSupportFragmentManager(), FTAG_SAVING_ORDER_PROGRESS_DIALOG);
    // Shared holder: the token stage replaces the save result in the stream, so the result is
    // stashed here for onOrderSaved to read.
    CreateOrUpdateOrderData createOrUpdateOrderData = new CreateOrUpdateOrderData();
    Observable<String> obsOsmId;
    // Longitude is passed before latitude, the reverse of the order in which getCurrentOrderParams
    // formats them.
    obsOsmId = osmGeoCoder.obsCoordsToOsmId(
        locationObs.getValue().get().getGeoPoint().getLongitude(),
        locationObs.getValue().get().getGeoPoint().getLatitude());
    addDisposable(obsOsmId
        .flatMap(s -> createOrderWithOsmId(params, s))
        .flatMap(createOrUpdateOrderResult -> obtainTokenAfterSave(createOrUpdateOrderData,
            createOrUpdateOrderResult))
        .subscribeOn(torvovioClient.scheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(token -> onOrderSaved(createOrUpdateOrderData, token),
            throwable -> onSendOrderFailed(throwable)
    ));
  }

  /**
   * Builds request params from the form, leaving out the location and budget when they are empty.
   * isOrderFieldsChanged also uses it to compare the form with the loaded order.
   */
  private CreateOrUpdateOrderOperation.Params getCurrentOrderParams() {
    final CreateOrUpdateOrderOperation.Params params = new CreateOrUpdateOrderOperation.Params();
    params.setTitle(StringUtils.getTextFromView(binding.orderTitle));
    params.setDetails(StringUtils.getTextFromView(binding.orderDetails));
    if (locationObs.getValue() != null && !locationObs.getValue().isEmpty()) {
      params.setAddress(locationObs.getValue().get().getName());
      params.setLatLon(
          GeoUtils.formatCoord(locationObs.getValue().get().getGeoPoint().getLatitude()),
          GeoUtils.formatCoord(locationObs.getValue().get().getGeoPoint().getLongitude()));
    }
    if (budgetCategoryIdObs.getValue() != null && !budgetCategoryIdObs.getValue().isEmpty()) {
      params.setBudgetCategory(budgetCategoryIdObs.getValue().get());
    }
    // The dates are sent as they are; their meaning depends on startDateOption, which may be
    // CHOOSE_ANY with both dates null.
    params.setStartDates(startDateOption, selectedDateStart, selectedDateFinish
    );
    params.setPictures(attachImages);
    // Placeholder; createOrderWithOsmId overwrites it with the id resolved from the coordinates
    // before the request is sent.
    params.setOsmId(0L);

    // Only guests send a user name, taken from the contact field; logged-in users have no such
    // field on screen.
    if (!isLoggedIn) {
      params.setUserName(StringUtils.getTextFromView(binding.orderContactInfo));
    }

    if (orderId != Long.MIN_VALUE) {
      params.setOrderId(orderId);
    }
    params.setAllowFastCall(binding.allowFastCallCheckbox.isChecked());
    return params;
  }

  /**
   * Returns the contractor region from the loaded profile, or null when there is no profile or it
   * has no contractor part.
   */
  @Nullable
  private String getUserRegion() {
    if (data.getProfileContractorCustomer() != null &&
        data.getProfileContractorCustomer().getContractorItem() != null) {

      return data.getProfileContractorCustomer().getContractorItem().getRegion();
    } else {
      return null;
    }
  }

  /**
   * Compares the current form params with params rebuilt from the loaded order, or with empty
   * params in create mode, using Params.equals. Any difference makes back and home open the
   * discard dialog instead of leaving.
   */
  private boolean isOrderFieldsChanged() {
    CreateOrUpdateOrderOperation.Params initialParams =
        data != null && data.getOrderItem() != null ?
            OrderUtils.getOrderParamsFromOrderMixedItem(
                data.getOrderItem()) :
            OrderUtils.getEmptyOrderParams();
    CreateOrUpdateOrderOperation.Params currentParams = getCurrentOrderParams();
    return currentParams.equals(initialParams) ? false : true;
  }

  /**
   * Stores the looked-up id in params and starts the save; Long.parseLong throws on a non-numeric
   * id, and the stream routes that to onSendOrderFailed.
   */
  private ObservableSource<TorvovioClient.CreateOrUpdateOrderResult> createOrderWithOsmId(
      final CreateOrUpdateOrderOperation.Params params, String osmId) throws Exception {
      params.setOsmId(Long.parseLong(osmId));
      return torvovioClient
          .createOrUpdateOrderObs(params, removedAttachItems);
  }

  /**
   * Saves the result into the shared holder, then either exchanges the returned session tokens for
   * a token or emits an empty Optionable when there is no CSRF token. onOrderSaved tells these
   * cases apart.
   */
  private ObservableSource<?> obtainTokenAfterSave(CreateOrUpdateOrderData createOrUpdateOrderData,
      TorvovioClient.CreateOrUpdateOrderResult createOrderResult) throws Exception {
    createOrUpdateOrderData.createOrUpdateOrderResult = createOrderResult;
    if (createOrderResult.sessionTokens.getCsrfToken() != null) {
      return torvovioClient.obtainToken(createOrderResult.sessionTokens);
    }
    return Observable.just(Optionable.<String>empty());
  }

  /**
   * Picks what to show once the order is saved. For example, a guest on a new order whose save
   * returned no CSRF token gets an empty Optionable here, so isFirstLogin is false, the status is
   * USER_REG_TYPE_EXISTING and the email confirmation fragment opens instead of the success
   * dialog.
   */
  private void onOrderSaved(CreateOrUpdateOrderData createOrUpdateOrderData, Object token) throws Exception {
    dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);

    final String dialogTitle = orderId == Long.MIN_VALUE ?
        getString(R.string.creating_order_success_dialog_title) :
        getString(R.string.saving_order_success_dialog_title);
    final String dialogMessage = orderId == Long.MIN_VALUE ?
        getString(R.string.creating_order_success_dialog_message) :
        getString(R.string.saving_order_success_dialog_message);
    String dialogPositiveButton = getString(R.string.goto_orders_btn_text);
    // The local variable hides the field and reads settings again, so it can differ from the value
    // captured in onCreate, for example after onNewUserPhoneConfirmed has saved login data.
    boolean isLoggedIn = settings.isLoggedIn();
    boolean isFirstLogin = (!isLoggedIn) && token != null
        && !(token instanceof Optionable && ((Optionable<?>) token).isEmpty());
    boolean editOrder = orderId != Long.MIN_VALUE;
    String userStatusCreator = isLoggedIn
        ? "USER_REG_TYPE_LOGGEDIN" : (isFirstLogin
        ? "USER_REG_TYPE_UNREGISTERED"
        : "USER_REG_TYPE_EXISTING");
    String orderOperationType = editOrder
        ? "OPERATION_EDIT"
        : "OPERATION_CREATE";

    // Declared as java.util.HashMap but built from the app's own HashMap class in the utils
    // package.
    HashMap<String, Object> additionalParams = new ru.torvovio.app.utils.HashMap<>();
    additionalParams.put("region", localityName);
    additionalParams.put("budget_category", selectedBudgetTitle);

    Analytics.logOrderCreated(this, userStatusCreator,
        createOrUpdateOrderData.createOrUpdateOrderResult.orderItem.getId(), orderOperationType,
        additionalParams);

    if (!isLoggedIn && !isFirstLogin && !editOrder) {
      showConfirmOrderDialog(createOrUpdateOrderData.createOrUpdateOrderResult.orderItem.getId());
    } else {
      MessageDialogFragment.newInstance(
          dialogTitle,
          dialogMessage,
          dialogPositiveButton, null, false
      ).show(getSupportFragmentManager(), FTAG_SAVING_ORDER_SUCCESS_DIALOG);
    }

    // Logs the fast-call choice from the checkbox state at save time.
    if (binding.allowFastCallCheckbox.isChecked()) {
      Analytics.logAddOrderWithCall(this);
    } else {
      Analytics.logAddOrderWithoutCall(this);
    }
  }

  /**
   * Turns a failure anywhere in the save chain into an error dialog. A DetailedError shows its own
   * message, a FileNotFoundException (for example an attachment file that is gone) shows the
   * file-not-found text, and anything else shows the generic not-saved text.
   */
  private void onSendOrderFailed(Throwable throwable) throws Exception {
    Timber.e(throwable, "sending order failed");
    dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);
    Analytics.logOrderSendFail(this);

    final String dialogTitle = orderId == Long.MIN_VALUE ?
        getString(R.string.creating_order_fail_dialog_title) :
        getString(R.string.saving_order_fail_dialog_title);
    String dialogMessage = getString(R.string.error_order_not_saved);
    if (throwable instanceof DetailedError) {
      dialogMessage = throwable.getMessage();
    } else if (throwable instanceof FileNotFoundException) {
      dialogMessage = getString(R.string.error_file_not_found);
    }
    MessageDialogFragment.newInstance(
        dialogTitle,
        dialogMessage,
        getString(R.string.dialog_button_ok), null, true
    ).show(getSupportFragmentManager(), FTAG_SAVING_ORDER_FAILED_DIALOG);
  }

  /**
   * The maximum budget category must be known before the form appears, because onBudgetTyped uses
   * it as the upper bound.
   */
  private void onDataLoaded(OrderEditData data) throws Exception {
    this.data = data;
    this.maxBudgetCategoryItem = BudgetCategoryUtils.findMaxBudgetCategoryItem(data.getBudgetCategories());
    showContent();
  }

  /**
   * Zip combiner for loadData; empty Optionables become nulls, so a guest has no profile and a new
   * order has no order item.
   */
  public static OrderEditData combineOrderEditData(final Optionable profileContractorCustomerOption,
                                        final Optionable orderItemOption,
                                        final List budgetCategories) throws Exception {
    return new OrderEditData(
        (ProfileContractorCustomer) profileContractorCustomerOption.getOrNull(),
        (OrderMixedItem) orderItemOption.getOrNull(),
        budgetCategories
    );
  }

  private void onLoadDataError(Throwable throwable) throws Exception {
    Timber.e(throwable);
    showErrorRetry();
  }

  private void onAttachDeleteRequested(AttachItem attachItem) {
    AttachFileDeleteDialogFragment.newInstance(attachItem).show(getSupportFragmentManager(),
        FTAG_DELETE_ATTACH_FILE
    );
  }

  /**
   * Adds picked attachments up to MAX_ATTACHMENT_COUNT and skips items already present (by
   * equals). For example, with a limit of 10 and 9 attached, picking 3 adds the first new one,
   * then shows the limit toast and stops.
   */
  private void onAttachmentsPicked(@NonNull List<AttachItem> attachItems) throws Exception {
    for (AttachItem newAttach : attachItems) {
      if (attachImages.size() >= MAX_ATTACHMENT_COUNT) {
        toast(R.string.maximum_attachments_count_for_order_toast);
        Timber.i("max attachment count is attached already");
        break;
      }

      if (!attachImages.contains(newAttach)) {
        attachImages.add(newAttach);
      }
    }
    Analytics.logOnFillOrderImages(this);
    imagesAdapter.setPictures(attachImages);
  }

  /**
   * The first press switches validation on for good. If any validator fails, the form scrolls to
   * the first failing one and nothing is sent; otherwise a guest sees the explanation dialog,
   * whose OK leads to sendOrder.
   */
  private void onSendClicked(Unit v) throws Exception {
    binder.enableValidation(true);
    Validator errorValidator = binder.firstFailedValidator();
    if (errorValidator != null) {
      binder.scrollTo(
          errorValidator,
          binding.content,
          handler,
          R.id.content
      );
    } else {
      if (isLoggedIn) {
        Analytics.logOnPressAddOrderButton(this);
        sendOrder();
      } else {
        showSmsPermissionExplanationDialog();
      }
    }
  }

  public static void onSendClickError(Throwable err) throws Exception {
    Timber.e(err, "Error while receiving clicks from btnSendOrder");
  }

  /**
   * The guest-only checks below all return false when unreg is false, so they never fail for a
   * logged-in user.
   */
  private Boolean isContractorNameEmpty(CharSequence value) throws Exception {
    return unreg && StringUtils.isEmptyOrNull(value);
  }

  private Boolean isUnregNameInvalid(CharSequence value) throws Exception {
    return unreg && !ValidationUtils.isCyrillicSpaceOrDash(value);
  }

  private Boolean isContactNameInvalid(
      Validator basicValidationValidator,
      CharSequence value
  ) throws Exception {
    // The Cyrillic-count check applies only when the name passes the basic validator, so an empty
    // name reports just the empty-name error.
    int countOfCyrillic = ValidationUtils.countOfCyrillic(value);
    boolean tooShortForCyrillic = false;
    // a filled name still needs at least two Cyrillic letters
    if (basicValidationValidator.isValid(value) &&
        basicValidationValidator.isValid(value) &&
        countOfCyrillic < 2
        ) {
      tooShortForCyrillic = true;
    }
    return unreg && tooShortForCyrillic;
  }

  /**
   * Fails for guests when the phone does not pass PhoneUtils.isValidPhone.
   */
  private Boolean isUnregPhoneInvalid(CharSequence sequence) throws Exception {
    return unreg && !PhoneUtils.isValidPhone(sequence);
  }

  /**
   * Opens the terms page when the clickable part of the conditions text is tapped; the span
   * argument is not used.
   */
  private void openTermsLink(ClickableSpan clickableSpan) {
    IntentUtils.showWebPage(this, R.color.white, "https://www.service.example/dogovor/", false);
  }

  private void openPrivacyLink(ClickableSpan clickableSpan) {
    IntentUtils.showWebPage(this, R.color.white, "https://www.service.example/pages/privacy-policy",
        false);
  }
  /**
   * Called from the images adapter upload slot. It refuses to open the picker once the limit is
   * reached and passes the images already attached, so the picker can take them into account.
   */
  private void onAttachPickRequested(AttachItem ignored) {

    if (attachImages.size() >= MAX_ATTACHMENT_COUNT) {
      toast(R.string.maximum_attachments_count_for_order_toast);
      return;
    }
    addDisposable(
        RxImagePicker.getInstance().requestImage(this,
            AttachmentsUtils.getImagesFromAttachItems(attachImages),
            MAX_ATTACHMENT_COUNT)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::onAttachmentsPicked,
                Timber::e
            )
    );
  }

  /**
   * These text handlers log the first non-empty value of each field once, guarded by the
   * alreadyTrack flags.
   */
  private void onTitleTyped(CharSequence charSequence) throws Exception {
    if (!alreadyTrackTitleChange && charSequence.length() > 0) {
      Analytics.logOnFillOrderTitle(this);
      alreadyTrackTitleChange = true;
    }
  }

  private void onDetailsTyped(CharSequence charSequence) throws Exception {
    if (!alreadyTrackDetailsChange && charSequence.length() > 0) {
      Analytics.logOnFillOrderDetails(this);
      alreadyTrackDetailsChange = true;
    }
  }

  private void onContactTyped(CharSequence charSequence) throws Exception {
    if (!alreadyTrackContactChange && charSequence.length() > 0) {
      Analytics.logOnFillNameOrderNoLogin(this);
      alreadyTrackContactChange = true;
    }
  }

  public static boolean isTextNotEmptyFlag(CharSequence charSequence) throws Exception {
    return !TextUtils.isEmpty(charSequence);
  }

  /**
   * Maps a typed amount to a seek bar position. An amount within the largest category's maximum
   * selects the nearest category; a larger one selects the largest category. indexOf + 1 turns the
   * list index into a position, and a category missing from the list gives -1 + 1 = 0, meaning no
   * budget. Text that is not an integer is only logged.
   */
  private void onBudgetTyped(String budgetCost) {
    try {
      int cost = Integer.valueOf(budgetCost);

      if (maxBudgetCategoryItem != null && BudgetCategoryUtils.isMaxBudgetGreaterThan(maxBudgetCategoryItem, cost)) {
        BudgetCategoryItem budgetCategoryItem = BudgetCategoryUtils.findNearestBudgetCategoryItemByBudgetValue(
          data.getBudgetCategories(), cost);
        int budgetCategoryItemIndex = data.getBudgetCategories().indexOf(budgetCategoryItem) + 1;
        binding.seekBarBudget.setProgress(budgetCategoryItemIndex);
      } else {
        int budgetCategoryItemIndex = data.getBudgetCategories().indexOf(maxBudgetCategoryItem) + 1;
        binding.seekBarBudget.setProgress(budgetCategoryItemIndex);
      }

      Analytics.logOnFillOrderBudget(getContext());
    } catch (NumberFormatException e) {
      Timber.e(e);
    }
  }

  public static boolean isTextNotEmpty(CharSequence charSequence) throws Exception {
    return !TextUtils.isEmpty(charSequence);
  }

  /**
   * Logs each phone value that passes validation; there is no once-only flag here.
   */
  private void onPhoneTyped(CharSequence charSequence) throws Exception {
    if (PhoneUtils.isValidPhone(charSequence)) {
      Analytics.logOnFillOrderPhone(getContext());
    }
  }

  /**
   * Results of the profile prefetch in onNewUserPhoneConfirmed are only logged.
   */
  static void onProfileAndCustomerPrefetched(ProfileAndCustomer profileAndCustomer) throws Exception {
    Timber.v("profile and customer prefetched");
  }

  static void onProfilePrefetchError(Throwable throwable) throws Exception {
    Timber.e(throwable, "profile and customer prefetching failed");
  }

  private void userBlocked() {
  }

  /**
   * A successful SMS code request means the phone belongs to an existing account, so the old-user
   * confirmation follows.
   */
  private void onUserChecked(Object ignored) throws Exception {
    userExists();
  }

  /**
   * dialogTitle is the progress dialog title from sendOrder, and it becomes the failure dialog's
   * title. A wrong-login answer is treated as an unknown phone, which goes to
   * registration. A blocked user leads to userBlocked, which does nothing.
   */
  private void onLoginCheckError(String dialogTitle, Throwable throwable) throws Exception {
    if (throwable instanceof LoginOperation.WrongLoginOrPasswordException) {
      userNotExists();
    } else if (throwable instanceof LoginOperation.UserBlockedException) {
      userBlocked();
    } else {
      dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);
      MessageDialogFragment.newInstance(
          dialogTitle,
          getString(R.string.error_order_not_saved)).show(
          getSupportFragmentManager(),
          FTAG_SAVING_ORDER_FAILED_DIALOG
      );
    }
  }

  /**
   * Runs one second after ContractorErrorActivity starts and resets the phone field to the country
   * prefix, unless this activity is finishing.
   */
  private void prefillPhoneMask() {
    if (!isFinishing()) {
      binding.orderPhone.setText(getString(R.string.phone_prefix_russia));
    }
  }

  /**
   * Receives the result of the customer-flavour existence check. False subscribes to the pending
   * SMS-code request; true closes the progress dialog and sends the user to
   * ContractorErrorActivity.
   */
  private void onLoginCheckResult(Observable obs, Consumer consumerNext,
      Consumer consumerError, Boolean isLoginCheckSuccessful) throws Exception {
    if (!isLoginCheckSuccessful) {
      addDisposable(obs.subscribe(consumerNext, consumerError));
    } else {
      dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);
      ContractorErrorActivity.start(getActivity());
      new Handler().postDelayed(this::prefillPhoneMask, 1000);
    }
  }

  /**
   * NotFoundException means a new user, so it goes to registration instead of an error dialog.
   * dialogTitle is the dialog title passed by sendOrder.
   */
  private void onUserCheckError(String dialogTitle, Throwable throwable) throws Exception {
    Timber.e(throwable);
    String description;
    if (throwable instanceof CheckUserExistedOperation.NotFoundException) {
      userNotExists();
      return;
    } else if (throwable instanceof CheckUserExistedOperation.TooManyRequestsException) {
      description = getString(R.string.auth_check_user_error);
    } else {
      description = getString(R.string.error_order_not_saved);
    }
    dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);
    MessageDialogFragment.newInstance(
        dialogTitle,
        description).show(
        getSupportFragmentManager(),
        FTAG_SAVING_ORDER_FAILED_DIALOG
    );

  }

  /**
   * Shows the loading state again and repeats the whole load after a failure.
   */
  private void onRetryClicked(View view) {
    showLoading();
    loadData();
  }

  /**
   * Opens the map at the current pick. When nothing is picked, the profile belongs to a worker and
   * location permission is missing, the contractor's stored point is used as the start position
   * instead.
   */
  private void onLocationClicked(View view) {
    GeoPoint currentGeoPos = locationObs.getValue() != null && !locationObs.getValue().isEmpty()
        ? locationObs.getValue().get().getGeoPoint()
        : null;

    if (currentGeoPos == null &&
        data.getProfileContractorCustomer() != null &&
        data.getProfileContractorCustomer().getProfileItem().isWorker() &&
        !GeoUtils.checkLocationPermission(this)) {
      currentGeoPos = data.getProfileContractorCustomer().contractorItem.getGeoPoint();
    }

    MapActivityExt.pickGeoPos(
        this,
        getString(R.string.pick_your_location),
        currentGeoPos
    );

  }

  /**
   * Opens the start-date chooser preselected with the current option; the choice comes back
   * through onWorkStartOptionChoosen.
   */
  private void onWorkStartOptionClicked(View view) {
    WorkStartOptionChooserDialogFragment.newInstance(startDateOption).show(getSupportFragmentManager(),
        FTAG_DATE_ORDER
    );
  }

  @Override
  public void onNothingSelected() {
  }

  /**
   * The confirmation fragment is added before the progress dialog is dismissed; it gets the
   * registration token and the phone and name that were typed.
   */
  private void onRegistrationSucceeded(String phoneNumber, String contactName,
      RegistrationResult result) throws Exception {
    Timber.i("registration result received");
    showNewUserConfirmDialog(result.getToken(), phoneNumber, contactName, result);
    dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);
  }

  /**
   * Registration failure shows the create or save failure title with the generic not-saved
   * message.
   */
  private void onRegistrationError(Throwable throwable) throws Exception {
    Timber.e(throwable, "registration failed: ");
    dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);
    MessageDialogFragment.newInstance(
        getString(orderId == Long.MIN_VALUE ?
            R.string.creating_order_fail_dialog_title :
            R.string.saving_order_fail_dialog_title),
        getString(R.string.error_order_not_saved)).show(
        getSupportFragmentManager(),
        FTAG_SAVING_ORDER_FAILED_DIALOG
    );
  }

  /**
   * Reads the map result extras; the location is stored with longitude before latitude, as
   * NamedGeoPoint's constructor takes them, and the text field shows the point name.
   */
  private void onGeoPosSelected(Intent data) {
    Analytics.logOnFillOrderAddress(this);

    String pointName = data.getStringExtra("EXTRA_POINT_NAME");
    localityName = data.getStringExtra("EXTRA_LOCALITY_NAME");
    GeoPoint geoPoint = data.getParcelableExtra("EXTRA_GEOPOINT");

    locationObs.onNext(Optionable.of(new NamedGeoPoint(
        pointName,
        geoPoint.getLongitude(),
        geoPoint.getLatitude()
    )));
    binding.orderLocation.setText(pointName);
  }

  /**
   * Copies a loaded order into the form; in create mode there is no order item and nothing is
   * copied. Server pictures become AttachItems carrying their server ids, so deleting them later
   * records them in removedAttachItems.
   */
  private void prefill() {
    OrderMixedItem orderItem = data.getOrderItem();
    if (orderItem == null) {
      Timber.d("orderItem is null - not prefilling content");
      return;
    }
    binding.orderTitle.setText(orderItem.getTitle());
    binding.orderDetails.setText(orderItem.getDetails());
    binding.orderLocation.setText(orderItem.getAddress());
    locationObs.onNext(Optionable.of(new NamedGeoPoint(orderItem.getAddress(),
        orderItem.getLongitude(), orderItem.getLatitude())));
    // The label comes from FormatUtils, while the option and dates below are kept for sending and
    // for reopening the chooser.
    binding.workStartOptionsChooser.setText(FormatUtils.formatWorkBeginTime(orderItem, this));
    selectedDateStart = orderItem.getStartDate();
    selectedDateFinish = orderItem.getEndDate();
    startDateOption = orderItem.getStartDateOption();

    for (PictureItem pic : orderItem.getPictures()) {
      AttachItem item = new AttachItem();
      item.setId(pic.getId());
      item.setPicture(pic.getPicture());
      item.setThumbnail(pic.getThumbnail());
      attachImages.add(item);
    }
    imagesAdapter.setPictures(attachImages);
    setSeekBarBudgetValue();
  }

  /**
   * Removes the item from the shared list and refreshes the adapter so the grid matches the list.
   */
  private void removeAndUpdateAdapter(AttachItem attachItem) {
    attachImages.remove(attachItem);
    imagesAdapter.setPictures(attachImages);
  }

  /**
   * A logged-in user saves at once. A guest first proves ownership of the phone: without the
   * customer flavour, the SMS code request runs directly; with it, an existence check runs first,
   * delayed by one second, and its result decides whether the SMS request is subscribed at all.
   */
  private void sendOrder() {
    if (isLoggedIn) {
      doSendOrder();
    } else {
      final String dialogTitle = orderId == Long.MIN_VALUE ?
          getString(R.string.creating_order_progress_dialog_title) :
          getString(R.string.saving_order_progress_dialog_title);
      // checkUserExisted receives this API-formatted phone, while requestLoginSmsCode below
      // receives the field text as shown.
      final String orderPhone = StringUtils.formatPhoneForApi(binding.orderPhone.getText()
          .toString().trim());
      ProgressDialogFragment.newInstance(
          dialogTitle
      ).show(getSupportFragmentManager(), FTAG_SAVING_ORDER_PROGRESS_DIALOG);
      Observable obs = torvovioClient.requestLoginSmsCode(binding.orderPhone.getText().toString());
      Consumer consumerNext = this::onUserChecked;
      Consumer<Throwable> consumerError = error -> onLoginCheckError(dialogTitle, error);

      if (!Config.CONFIG.CUSTOMER_FLAVOUR()) {
        addDisposable(obs.subscribe(consumerNext, consumerError));
      } else {
        addDisposable(torvovioClient.checkUserExisted(orderPhone)
            .delaySubscription(1, TimeUnit.SECONDS)
            .subscribe(
                check -> onLoginCheckResult(obs, consumerNext, consumerError, check),
                error -> onUserCheckError(
                    dialogTitle, error
                )
            ));
      }
    }
  }

  /**
   * Reverse of the listener's mapping: the order's category at list index i becomes position i +
   * 1. If no category id matches, the position is left unchanged.
   */
  private void setSeekBarBudgetValue() {
    OrderMixedItem orderItem = data.getOrderItem();
    if (orderItem != null) {
      long budgetCategoryId = orderItem.getBudgetCategory().getId();
      for (int i = 0; i < data.getBudgetCategories().size(); ++i) {
        if (budgetCategoryId == data.getBudgetCategories().get(i).getId()) {
          binding.seekBarBudget.setProgress(i + 1);
          break;
        }
      }
    }
  }

  /**
   * Click handlers that do not need loaded data; the send button and text fields are wired through
   * Rx streams in onCreate.
   */
  private void setUiControlListeners() {
    binding.loadingView.retryButton.setOnClickListener(this::onRetryClicked);
    binding.orderLocation.setOnClickListener(this::onLocationClicked);
    binding.workStartOptionsChooser.setOnClickListener(this::onWorkStartOptionClicked);
  }

  /**
   * Discard confirmation; Yes is handled in onMessageDialogOk by leaving through
   * super.onBackPressed, and No just dismisses it.
   */
  private void showCancelOrderDialog() {
    MessageDialogFragment.newInstance(
        getString(R.string.dialog_remove_order),
        getString(R.string.dialog_remove_order_details),
        getString(R.string.dialog_button_yes),
        getString(R.string.dialog_button_no), false
    ).show(getSupportFragmentManager(), FTAG_SAVING_ORDER_CANCEL_DIALOG);
  }

  /**
   * Adds the email confirmation fragment to the back stack. The save result arrives
   * asynchronously, possibly after the activity has saved its state; commitAllowingStateLoss
   * avoids the IllegalStateException that commit would throw then.
   */
  private void showConfirmOrderDialog(final long orderId) {
    getSupportFragmentManager().beginTransaction()
        .add(R.id.frag_view, OrderConfirmFragment.newInstance(
            binding.orderEmail.getText().toString(),
            orderId),
            FTAG_ORDER_CONFIRM_DIALOG
        )
        .addToBackStack(null)
        .commitAllowingStateLoss();
  }

  /**
   * Shows only the retry block; used when loading data fails.
   */
  private void showErrorRetry() {
    binding.orderCreationBlockedPart.setVisibility(View.GONE);
    binding.content.setVisibility(View.GONE);
    binding.loadingView.loadingProgress.setVisibility(View.GONE);
    binding.loadingView.retryPart.setVisibility(View.VISIBLE);
  }

  private void showInfoDialog(String url, String dialogFTAG) {
    ShowHTMLInfoDialogFragment.newInstance(url).show(getSupportFragmentManager(), dialogFTAG);
  }

  /**
   * Hides the form and the blocked message and shows only the progress indicator.
   */
  private void showLoading() {
    binding.orderCreationBlockedPart.setVisibility(View.GONE);
    binding.content.setVisibility(View.GONE);
    binding.loadingView.loadingProgress.setVisibility(View.VISIBLE);
    binding.loadingView.retryPart.setVisibility(View.GONE);
  }

  private void showNewUserConfirmDialog(String token, String phone, String name,
      RegistrationResult regResult) {
    getSupportFragmentManager().beginTransaction()
        .add(R.id.frag_view, NewUserPhoneConfirmFragment.newInstance(token, phone, name,
                regResult),
            FTAG_NEW_USER_CONFIRM_DIALOG
        )
        .addToBackStack(null)
        .commit();
  }

  private void showOldUserConfirmDialog(String phone) {
    getSupportFragmentManager().beginTransaction()
        .add(R.id.frag_view, OldUserPhoneConfirmFragment.newInstance(null, phone),
            FTAG_OLD_USER_CONFIRM_DIALOG
        )
        .addToBackStack(null)
        .commit();
  }

  /**
   * Sets isLoggedIn and unreg, so it must run before anything that reads them: the conditions
   * visibility in onCreate, loadData and the guest validators.
   */
  private void showOrHideUnregisteredFieldsPart() {
    isLoggedIn = settings.isLoggedIn();
    unreg = !isLoggedIn;
    if (!isLoggedIn) {
      binding.unregisteredFieldsPart.setVisibility(View.VISIBLE);
    } else {
      binding.unregisteredFieldsPart.setVisibility(View.GONE);
    }
  }

  /**
   * Network-unavailable variant of the retry state, with an optional message; an empty text keeps
   * the existing retry text.
   */
  private void showRetry(@Nullable String text) {
    if (binding.loadingView.loadingProgress != null) {
      binding.loadingView.loadingProgress.setVisibility(View.GONE);
    }
    if (binding.loadingView.retryPart != null) {
      binding.loadingView.retryButton.setVisibility(View.VISIBLE);
      binding.loadingView.retryPart.setVisibility(View.VISIBLE);

      if (!(TextUtils.isEmpty(text))) {
        binding.loadingView.retryText.setText(text);
      }
    }
  }

  private void userExists() {
    Timber.i("User exists");
    Analytics.logOnRequestSmsCodeNoLogin(this);
    dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);
    showOldUserConfirmDialog(binding.orderPhone.getText().toString());
  }

  /**
   * Registers the typed name and phone, then opens the new-user confirmation, whose
   * onNewUserPhoneConfirmed saves the login and sends the order.
   */
  private void userNotExists() {
    Analytics.logOnRequestSmsCodeNoLogin(this);

    String phone = binding.orderPhone.getText().toString();
    final String contactName = binding.orderContactInfo.getText().toString();
    addDisposable(torvovioClient
        .registerStep10(null, binding.orderContactInfo.getText().toString(), phone)
        .subscribe(
            result -> onRegistrationSucceeded(phone, contactName, result),
            throwable -> onRegistrationError(throwable)
        ));
  }

  /**
   * Zips three sources so the form appears only when all have emitted. The profile is fetched only
   * for logged-in users and the order only when an id was passed; the other two sources are empty
   * Optionables, and budget categories are gathered into one list. Any error ends in the retry
   * state, and with no network nothing is requested.
   */
  public void loadData() {
    // Read again from the intent into a local variable so a retry loads the same order.
    long orderId = getIntent().getLongExtra(OrderEditActivity.EXTRA_ORDER_ID, Long.MIN_VALUE);
    if (!NetworkUtils.isNetworkAvailable(getContext())) {
      showRetry(getString(R.string.generic_network_unavailable_title));
    } else {
      addDisposable(
          Observable.zip(
              (isLoggedIn
                  ? torvovioClient.getProfileContractorCustomer()
                  .map(Optionable::of)
                  : Observable.just(Optionable.empty())),
              (orderId != Long.MIN_VALUE
                  ? torvovioClient.getOrderMixedObs(orderId)
                  .map(Optionable::of)
                  : Observable.just(Optionable.empty())),
              torvovioClient.getBudgetCategoriesObs(false, "cost", "options", "min_budget", "max_budget", "is_major")
                  .toList()
                  .toObservable(),
              OrderEditActivity::combineOrderEditData
          )
              .subscribeOn(torvovioClient.scheduler())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  this::onDataLoaded,
                  this::onLoadDataError
              )
      );
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a successful map pick is handled here; other results go to the superclass.
    if (resultCode == Activity.RESULT_OK && requestCode == MapActivityExt.REQUEST_CODE_PICK_GEO_POSITION) {
      onGeoPosSelected(data);
    }
  }

  @Override
  public void onBackPressed() {
    if (isOrderFieldsChanged()) {
      showCancelOrderDialog();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Setup order matters: injection before the ViewModel factory is used, the extras before the
   * edit-mode visibility choices, and showOrHideUnregisteredFieldsPart before the conditions
   * visibility and loadData, which read isLoggedIn.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TorvovioApplication.component().inject(this);
    binding = DataBindingUtil.setContentView(this, R.layout.order_edit_activity);

    OrderEditViewModel viewModel = new ViewModelProvider(this, viewModelFactory).get(OrderEditViewModel.class);
    binding.setViewModel(viewModel);
    binding.setLifecycleOwner(this);

    setUiControlListeners();
    WORK_DATE_FORMATTER = new LocalizedDateFormatter(getContext(),
        "d MMM yyyy"
    );

    setSupportActionBar(binding.toolbar);

    setDisplayHomeAsUp();

    alreadyTrackTitleChange = false;
    alreadyTrackDetailsChange = false;
    alreadyTrackBudgetChange = false;

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      orderId = extras.getLong(OrderEditActivity.EXTRA_ORDER_ID, Long.MIN_VALUE);
      if (orderId != Long.MIN_VALUE) {
        editMode = true;
        getSupportActionBar().setTitle(getString(R.string.update_order_title));
        binding.sendOrderBtn.setText(R.string.order_edit_update);
      }
    }

    binding.loadingView.loadingProgress.setVisibility(View.VISIBLE);
    binding.loadingView.loadingProgress.setIndeterminate(true);

    showOrHideUnregisteredFieldsPart();
    binding.loadingView.retryPart.setVisibility(View.GONE);
    binding.content.setVisibility(View.GONE);
    // In edit mode the amount input is hidden and the category description is shown; the
    // conditions text appears only to guests creating an order.
    binding.budgetValueInputLayout.setVisibility(editMode ? View.GONE : View.VISIBLE);
    binding.orderBudgetDescriptionHint.setVisibility(editMode ? View.VISIBLE : View.GONE);
    binding.conditionsText.setVisibility(editMode || isLoggedIn ? View.GONE : View.VISIBLE);

    imagesAdapter.setDeleteListener(this::onAttachDeleteRequested);
    imagesAdapter.setUploadListener(this::onAttachPickRequested);
    binding.orderImages.setAdapter(imagesAdapter);

    addDisposable(
        RxTextView.textChanges(binding.orderTitle)
            .subscribe(
                this::onTitleTyped,
                Timber::e
            )
    );
    addDisposable(
        RxTextView.textChanges(binding.orderDetails)
            .subscribe(
                this::onDetailsTyped,
                Timber::e
            )
    );
    addDisposable(
        RxTextView.textChanges(binding.orderContactInfo)
            .subscribe(
                this::onContactTyped,
                Timber::e
            )
    );
    // Only non-empty, trimmed budget text reaches onBudgetTyped; a cleared field changes nothing.
    addDisposable(
        RxTextView.textChanges(binding.budgetValue)
            .filter(OrderEditActivity::isTextNotEmptyFlag)
            .map(CharSequence::toString)
            .map(String::trim)
            .subscribe(
                this::onBudgetTyped,
                Timber::e
            )
    );
    // skipInitialValue ignores the text present when the stream is subscribed; later setText calls
    // still reach onPhoneTyped.
    addDisposable(
        RxTextView.textChanges(
            binding.orderPhone
        ).skipInitialValue()
            .filter(
                OrderEditActivity::isTextNotEmpty
            )
            .subscribe(
                this::onPhoneTyped,
                Timber::e
            )
    );
    binding.seekBarBudget.setOnSeekBarChangeListener(budgetSeekBarListener);

    String title = null;
    String contactInfo = null;
    String phone = null;
    if (extras != null) {
      title = extras.getString(EXTRA_ORDER_TITLE);
      contactInfo = extras.getString(EXTRA_ORDER_CONTACT_INFO);
      phone = extras.getString(EXTRA_ORDER_PHONE);
    }

    if (!TextUtils.isEmpty(title)) {
      binding.orderTitle.setText(title);
    }

    if (!TextUtils.isEmpty(contactInfo)) {
      binding.orderContactInfo.setText(contactInfo);
    }

    if (!TextUtils.isEmpty(phone)) {
      binding.orderPhone.setText(phone);
    }

    PhoneUtils.addPhoneMask(binding.orderPhone);

    handler = new Handler();
    // throttleFirst keeps the first tap in each 500 ms window, so a double tap starts only one
    // send.
    addDisposable(
        RxView.clicks(binding.sendOrderBtn)
            .throttleFirst(500, TimeUnit.MILLISECONDS,
                SchedulerProvider.getInstance().computation()
            )
            .subscribe(
                this::onSendClicked,
                OrderEditActivity::onSendClickError
            )
    );

    binder = new ViewValidatorBinder(getContext());

    // Replaying the latest text lets the validators be evaluated against current field values.
    Observable<CharSequence> titleObservable =
        UiRequestHelper.replayTextChanges(binding.orderTitle, 1);
    Observable<CharSequence> detailsObservable =
        UiRequestHelper.replayTextChanges(binding.orderDetails, 1);
    Observable<CharSequence> contactNameObservable =
        UiRequestHelper.replayTextChanges(binding.orderContactInfo, 1);
    Observable<CharSequence> contactPhoneObservable =
        UiRequestHelper.replayTextChanges(binding.orderPhone, 1);

    Validator orderTitleValidator =
        binder.failIf(
            titleObservable,
            TextUtils::isEmpty,
            R.string.order_title_should_be_filled_validation_error
        );

    Validator orderDetailsValidator =
        binder.failIf(
            detailsObservable,
            TextUtils::isEmpty,
            R.string.order_details_should_be_filled_validation_error
        );

    Validator orderBudgetCategoryValidator = binder.failIf(
        budgetCategoryIdObs,
        Optionable::isEmpty,
        R.string.budget_category_should_be_selected_validation_error
    );

    Validator locationValidator = binder.failIf(
        locationObs,
        Optionable::isEmpty,
        R.string.validation_select_location
    );

    // The three contact-name validators share one error view and field, as do the guest-only
    // checks, which pass whenever unreg is false.
    Validator contractorNameEmptyValidator =
        binder.failIf(
            contactNameObservable,
            this::isContractorNameEmpty,
            R.string.contact_name_should_be_filled_validation_error
        );

    Validator orderContactInfoValidator = binder.failIf(
        contactNameObservable,
        this::isUnregNameInvalid,
        R.string.only_cyrillyc_symbols_accepted
    );

    Validator orderContactInfoCyrillicValidator = binder.failIf(
        contactNameObservable,
        value -> isContactNameInvalid(contractorNameEmptyValidator, value),
        R.string.contact_name_too_short_validation_error
    );

    Validator orderPhoneValidator = binder.failIf(
        contactPhoneObservable,
        this::isUnregPhoneInvalid,
        R.string.wrong_phone_format
    );

    binder.addValidator(orderTitleValidator, binding.orderTitleValidator,
        binding.orderTitle);
    binder.addValidator(orderDetailsValidator,
        binding.orderDetailsValidator, binding.orderDetails);
    binder.addValidator(orderBudgetCategoryValidator, binding.budgetCategoryValidator);
    binder.addValidator(locationValidator, binding.locationValidator);
    binder.addValidator(contractorNameEmptyValidator,
        binding.contactNameValidator, binding.orderContactInfo);
    binder.addValidator(orderContactInfoValidator, binding.contactNameValidator,
        binding.orderContactInfo);
    binder.addValidator(orderContactInfoCyrillicValidator, binding.contactNameValidator,
        binding.orderContactInfo);
    binder.addValidator(orderPhoneValidator,
        binding.phoneNumberValidator, binding.orderPhone);
    // Errors stay hidden until onSendClicked enables validation, so an empty new form shows no
    // errors on open.
    binder.enableValidation(false);
    binder.bind();


    showLoading();
    loadData();
    // Builds the guest conditions text with tappable terms and privacy parts; LinkMovementMethod
    // is set below so the taps reach the clickable spans.
    Span text = Span.create(
        Span.Node.text(getString(R.string.conditions_text, getString(R.string.order_edit_add_order))),
        Span.Node.text(getString(R.string.line_separator)),
        Span.Node.clickable(
          Span.Node.text(getString(R.string.conditions_terms))
        ).onClick(this::openTermsLink),
        Span.Node.text(getString(R.string.nonbreaking_space_select_and_highlight_it)),
        Span.Node.text(getString(R.string.conditions_and)),
        Span.Node.text(getString(R.string.line_separator)),
        Span.Node.clickable(
            Span.Node.text(getString(R.string.conditions_privacy_policy))
        ).onClick(this::openPrivacyLink)
    );
    binding.conditionsText.setText(text.build());
    binding.conditionsText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Only items that exist on the server (not local) are remembered for removal on save; local ones
   * simply leave the list.
   */
  @Override
  public void onDeleteAccepted(String ftag, AttachItem attachItem) {
    super.onDeleteAccepted(ftag, attachItem);
    if (!attachItem.isLocal()) {
      removedAttachItems.add(attachItem);
    }
    removeAndUpdateAdapter(attachItem);
  }

  @Override
  public void onMessageDialogNegative(String ftag) {
    if (ftag.equals(FTAG_SAVING_ORDER_CANCEL_DIALOG)) {
      dismissDialog(FTAG_SAVING_ORDER_CANCEL_DIALOG);
    }
  }

  /**
   * Routes OK presses by dialog tag: success leaves for the user's orders list, the guest
   * explanation continues to sendOrder, and the discard dialog leaves the screen.
   */
  @Override
  public void onMessageDialogOk(String ftag) {
    if (ftag.equals(FTAG_SAVING_ORDER_SUCCESS_DIALOG)) {
      if (binding.allowFastCallCheckbox.isChecked()) {
        Analytics.logOnEditOrderWithActivatedFastCall(this);
      } else {
        Analytics.logOnEditOrderWithoutActivatedFastCall(this);
      }

      finish();
      OrdersActivity.backToOrders(getContext(), true, FilterItem.MY_ORDERS_FILTER.getId());
    } else if (ftag.equals(FTAG_CREATE_ORDER_WITHOUT_LOGIN_EXPLANATION_DIALOG)) {
      sendOrder();
    } else if (ftag.equals(FTAG_SAVING_ORDER_CANCEL_DIALOG)) {
      super.onBackPressed();
    }
  }

  /**
   * Saves the new login before doSendOrder so the save runs under it, then prefetches the profile,
   * whose result is only logged.
   */
  @Override
  public void onNewUserPhoneConfirmed(String token,
      RegistrationResult result) {
    Analytics.logOnConfirmSmsCodeNoLogin(this);
    torvovioClient.saveLoginUserData(token, result.getProfileId(), result.getUserType());
    doSendOrder();
    addDisposable(torvovioClient.getProfileAndCustomerObs()
        .subscribe(
            OrderEditActivity::onProfileAndCustomerPrefetched,
            OrderEditActivity::onProfilePrefetchError
        )
    );
  }

  @Override
  public void onOldUserPhoneConfirmed() {
    Analytics.logOnConfirmSmsCodeNoLogin(this);
    doSendOrder();
  }

  /**
   * Home with unsaved changes opens the discard dialog instead of navigating up.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      if (isOrderFieldsChanged()) {
        showCancelOrderDialog();
        return false;
      } else {
        return super.onOptionsItemSelected(item);
      }
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Permission results for the three attachment sources. Each result starts at -1, so a permission
   * missing from the arrays counts as not granted. The camera needs both camera and storage
   * access; when both are denied the toast joins the two texts and capitalizes the first letter.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    final int permissionGranted = PackageManager.PERMISSION_GRANTED;
    if (requestCode == PICK_ATTACH_FROM_CAMERA_REQUEST) {
      int cameraPermission = -1;
      int storagePermission = -1;
      for (int i = 0; i < permissions.length; i++) {
        String permission = permissions[i];
        int grantResult = grantResults[i];
        if (Manifest.permission.CAMERA.equals(permission)) {
          cameraPermission = grantResult;
        }
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
          storagePermission = grantResult;
        }
      }
      StringBuilder notifyMessage = new StringBuilder();
      if (cameraPermission != permissionGranted) {
        notifyMessage.append(getString(R.string.allow_cam_access));
      }
      if (storagePermission != permissionGranted) {
        if (notifyMessage.length() != 0) {
          notifyMessage.append(getString(R.string.allow_permissions_joiner));
        }
        notifyMessage.append(getString(R.string.allow_storage_access));
      }
      StringUtils.capitalizeFirstLetter(notifyMessage);
      if (cameraPermission == permissionGranted && storagePermission == permissionGranted) {
        pickFromCamera();
      } else {
        toast(notifyMessage.toString());
      }
    } else if (requestCode == PICK_ATTACH_FROM_IMAGE_PICKER_REQUEST) {
      // The image picker and gallery paths check only WRITE_EXTERNAL_STORAGE.
      int readPermission = -1;
      for (int i = 0; i < permissions.length; i++) {
        String permission = permissions[i];
        int grantResult = grantResults[i];
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
          readPermission = grantResult;
        }
      }
      if (readPermission == permissionGranted) {
        pickAttachFromImagePicker();
      } else {
        toast(R.string.allow_storage_access);
      }
    } else if (requestCode == PICK_ATTACH_FROM_GALLERY_REQUEST) {
      int readPermission = -1;
      for (int i = 0; i < permissions.length; i++) {
        String permission = permissions[i];
        int grantResult = grantResults[i];
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
          readPermission = grantResult;
        }
      }
      if (readPermission == permissionGranted) {
        pickAttachFromGallery();
      } else {
        toast(R.string.allow_storage_access);
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    Analytics.logOrderEditActivityOpened(this);
  }

  /**
   * Stores the chooser result and builds the label. CHOOSE_START shows "no later than" plus the
   * start date, CHOOSE_PERIOD shows "from" start "to" finish, and any other option shows the
   * any-time text; a null date is formatted as an empty string.
   */
  @Override
  public void onWorkStartOptionChoosen(String dateFTAG, Integer optionNumber, Date start,
      Date finish) {
    Analytics.logOnFillOrderWorkStartDate(this);
    selectedDateStart = start;
    selectedDateFinish = finish;
    startDateOption = optionNumber;
    if (startDateOption == WorkStartOptionChooserDialogFragment.CHOOSE_START) {
      binding.workStartOptionsChooser.setText(getString(R.string.work_start_dialog_no_later_than_date) +
          " " +
          WORK_DATE_FORMATTER.formatOrDefault(selectedDateStart, ""));
    } else if (startDateOption == WorkStartOptionChooserDialogFragment.CHOOSE_PERIOD) {
      binding.workStartOptionsChooser.setText(getString(R.string.from) + " " +
          WORK_DATE_FORMATTER.formatOrDefault(selectedDateStart, "") + " " + getString(R.string.to) + " " +
          WORK_DATE_FORMATTER.formatOrDefault(selectedDateFinish, ""));
    } else {
      binding.workStartOptionsChooser.setText(getString(R.string.begin_work_any_time));
    }
  }

  /**
   * For a logged-in user the profile was loaded by the same isLoggedIn check in loadData, so it is
   * present here. A block on the profile shows the HTML message with live links instead of the
   * form.
   */
  public void showContent() {
    boolean orderCreationBlocked = false;
    if (isLoggedIn) {
      orderCreationBlocked = data.getProfileContractorCustomer().getProfileItem().hasAnyBlock(
          "is_full",
          "order_creation");
    } else {
      Analytics.logOrderEditActivityNoLoginOpened(getContext());
    }
    binding.loadingView.loadingProgress.setVisibility(View.GONE);
    binding.loadingView.retryPart.setVisibility(View.GONE);
    if (orderCreationBlocked) {
      binding.orderCreationBlockedPart.setVisibility(View.VISIBLE);
      binding.orderCreationBlockedMessage.setText(
          HtmlCompat.fromHtml(
              getString(editMode
                        ? R.string.you_cannot_edit_orders
                        : R.string.you_cannot_create_orders)
        )
      );
      binding.orderCreationBlockedMessage.setMovementMethod(
          LinkMovementMethod.getInstance()
      );
      binding.content.setVisibility(View.GONE);
    } else {
      binding.orderCreationBlockedPart.setVisibility(View.GONE);
      binding.content.setVisibility(View.VISIBLE);
      // The maximum equals the category count because position 0 means no budget. It is set before
      // prefill, so setSeekBarBudgetValue's position falls within range.
      binding.seekBarBudget.setMax(data.getBudgetCategories().size());
      prefill();
    }

    // The keyboard opens only on an empty title, so prefilled titles and blocked users do not get
    // it.
    if (TextUtils.isEmpty(binding.orderTitle.getText()) &&
        !orderCreationBlocked) {
      KeyboardUtils.showKeyboard(
          handler,
          binding.orderTitle
      );
    }

    // In edit mode the fast-call checkbox starts from the saved order's flag.
    if (data.getOrderItem() != null) {
      binding.allowFastCallCheckbox.setChecked(data.getOrderItem().isAllowFastCall());
    }
  }

  /**
   * Shown to guests before sending; its OK press calls sendOrder through onMessageDialogOk.
   */
  public void showSmsPermissionExplanationDialog() {
    MessageDialogFragment.newInstance(
        getString(R.string.dialog_title_attention),
        getString(R.string.create_order_without_login_explanation_dialog_text),
        getString(R.string.dialog_button_proceed),
        null,
        false
    ).show(
        getSupportFragmentManager(),
        FTAG_CREATE_ORDER_WITHOUT_LOGIN_EXPLANATION_DIALOG
    );
  }


  /**
   * Mutable holder passed through doSendOrder's chain, where obtainTokenAfterSave fills it and
   * onOrderSaved reads it.
   */
  public static class CreateOrUpdateOrderData {
    public TorvovioClient.CreateOrUpdateOrderResult createOrUpdateOrderResult;
  }
}
