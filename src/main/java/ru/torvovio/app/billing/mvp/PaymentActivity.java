package ru.torvovio.app.billing.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.billing.DepositOption;
import ru.torvovio.app.api.billing.PaymentType;
import ru.torvovio.app.api.billing.UnlimitOption;
import ru.torvovio.app.billing.AccessType;
import ru.torvovio.app.billing.BillingActivity;
import ru.torvovio.app.billing.DepositOptionsAdapter;
import ru.torvovio.app.billing.PaymentTypesAdapter;
import ru.torvovio.app.billing.UnlimitOptionsAdapter;
import ru.torvovio.app.bus.DepositSuccessEvent;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.BudgetCategoryItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.regions.RegionItem;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.regions.picker.hierarchical.HierarchicalRegionsActivity;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.utils.PhoneUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.Utils;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.payment.PaymentUtils;
import ru.torvovio.app.utils.payment.googlepay.GooglePayUtils;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.base.activity.BaseActivity;
import ru.torvovio.app.view.slider.SeekBar;
import ru.torvovio.app.view.spinner.MutableOnItemSelectedListener;

import timber.log.Timber;

public class PaymentActivity extends BaseActivity implements PaymentScreenView {

    /**
     * Request code checked in onActivityResult; any result under it re-runs initPresenter,
     * whatever the result code.
     */
    public static final int BILLING_ACTIVITY_REQUEST_CODE = 11;
    public static final String FTAG_COUNT_OF_CONTACTS_TIP = "FTAG_COUNT_OF_CONTACTS_TIP";
    public static final String TAG = "PaymentActivity";

    private static final String KEY_AMOUNT = "amount";
    private static final int REQUEST_CODE_TOKENIZE = 33;
    private static final BigDecimal MAX_AMOUNT = new BigDecimal("99999.99");
    private static final Currency RUB = Currency.getInstance("RUB");

    // ****************** google pay **************************************
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;

    @Inject
    public RegionsDirectoryV2 regionsDirectoryV2;

    @Inject
    public Settings settings;

    @Inject
    public TorvovioClient torvovioClient;

    /**
     * Adapter for the shared option spinner in deposit mode; it is set on the spinner in onCreate
     * and again by refreshDepositOptions.
     */
    private DepositOptionsAdapter depositOptionsAdapter;

    /**
     * Built in onCreate but put on the spinner only by refreshUnlimitOptions, which swaps it in
     * for the deposit adapter.
     */
    private UnlimitOptionsAdapter unlimitOptionsAdapter;

    private PaymentTypesAdapter paymentTypesAdapter;

    /**
     * Wrapper set once as the spinner's listener. Its inner listener is replaced when the spinner
     * switches between deposit and unlimit options, and mute() is called on it before each
     * programmatic selection or adapter change.
     */
    private MutableOnItemSelectedListener depositOptionsSpinnerListener;

    @BindView(R.id.content)
    public View content;

    @BindView(R.id.loading_progress)
    public ProgressBar loadingProgress;

    @BindView(R.id.retry_part)
    public View retryPart;

    @BindView(R.id.payment_sum)
    public TextView paymentSumTitle;

    @BindView(R.id.profile_blocked_error)
    public TextView profileBlockedError;

    @BindView(R.id.payment_tax)
    public TextView paymentTax;

    @BindView(R.id.payment_debt)
    public TextView paymentDebt;

    @BindView(R.id.payment_button)
    public Button paymentButton;

    @BindView(R.id.region_price_discount_percentage)
    public TextView regionPriceDiscount;

    @BindView(R.id.deposit_option_spinner)
    public Spinner depositOptionsSpinner;

    @BindView(R.id.access_type_radio_group)
    public RadioGroup accessTypeRadioGroup;

    @BindView(R.id.access_type_contacts_exchange_cb)
    public RadioButton accessTypeContactsExchangeCb;

    @BindView(R.id.access_type_contacts_exchange_description)
    public TextView accessTypeContactsExchangeDescription;

    @BindView(R.id.access_type_unlimit_24_hours_cb)
    public RadioButton accessTypeUnlimit24HoursCb;

    @BindView(R.id.access_type_unlimit_24_hours_description)
    public TextView accessTypeUnlimit24HoursDescription;

    @BindView(R.id.google_pay_button)
    public View googlePayButton;

    @BindView(R.id.access_type)
    public View accessTypeSectionTitle;

    @BindView(R.id.budget_seek_bar)
    public SeekBar budgetSeekBar;

    @BindView(R.id.budget_title)
    public TextView budgetTitleText;

    @BindView(R.id.budget_details)
    public TextView budgetDetailText;

    @BindView(R.id.payment_type_spinner)
    public Spinner paymentTypeSpinner;

    @BindView(R.id.contact_phone)
    public EditText contactPhoneTextView;

    @BindView(R.id.contact_phone_part)
    public View contactPhonePart;

    @BindView(R.id.choose_regions)
    public TextView chooseRegionsButton;
    /**
     * Last main region name given by the presenter; sent with the deposit analytics event and may
     * still be null then.
     */
    @Nullable
    private String regionName;

    @NonNull
    private BigDecimal amount = BigDecimal.ZERO;

    /**
     * Price last shown on the payment button; onDepositSuccess reports it. Stays 0.0 until
     * setPaymentButtonTitleWithPrice runs.
     */
    private double depositAmount = 0.0;

//initiate a request for payment data upon a buyer’s click on the Google Pay™ payment button
    public void requestPayment(View view) {
        // Disables the button to prevent multiple clicks.
        googlePayButton.setClickable(false);

        // The price is built from the fixed value 100L, not from the amount chosen on the screen.
        String price = PaymentUtils.microsToString(100L /* dummy price */);

        JSONObject paymentDataRequestJson = GooglePayUtils.getPaymentDataRequest(price);
        // On a null request the method returns here, so the button stays unclickable after the
        // line above.
        if (paymentDataRequestJson == null) {
            return;
        }
        PaymentDataRequest request =
                PaymentDataRequest.fromJson(paymentDataRequestJson.toString());
        if (request != null) {
            // The payment sheet's outcome comes back through onActivityResult under
            // LOAD_PAYMENT_DATA_REQUEST_CODE; nothing is returned here.
            AutoResolveHelper.resolveTask(
                    paymentsClient.loadPaymentData(request), this, LOAD_PAYMENT_DATA_REQUEST_CODE);
        }
    }

    /**
     * Handles three request codes: region picking, the Google Pay payment-data sheet, and the
     * return from billing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HierarchicalRegionsActivity.REQUEST_CODE_PICK_REGION) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the intent is expected to be non-null and to carry the picked ids
                // under "EXTRA_REGION_IDS".
                long[] regionIds = data.getLongArrayExtra("EXTRA_REGION_IDS");
                presenter.onRegionsChosen(regionIds);
            }
            else {
                Timber.i("Hierarchical regions choosing canceled");
            }
        } else
        switch (requestCode) {
            case LOAD_PAYMENT_DATA_REQUEST_CODE:
                Timber.d("@@gpay resultCode = %s resultCode: %s", requestCode, resultCode);
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        handlePaymentSuccess(paymentData);
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                    // Only the status code of the error reaches handleError, which just writes it
                    // to the log.
                    case AutoResolveHelper.RESULT_ERROR:
                        Status status = AutoResolveHelper.getStatusFromIntent(data);
                        handleError(status.getStatusCode());
                        break;
                    default:
                        break;
                }
                break;
        }
        // Checked after the branches above rather than as part of them, so returning from billing
        // re-reads the deep link and re-inits the presenter.
        if (requestCode == BILLING_ACTIVITY_REQUEST_CODE) {
            initPresenter();
        }
    }

    /**
     * Logs a failed payment data request.
     *
     * @param statusCode will hold the value of any constant from CommonStatusCode or one of the
     *                   WalletConstants.ERROR_CODE_* constants.
     */
    private void handleError(int statusCode) {
        // The first Log.w argument acts as the log tag, so all failures share the tag
        // "loadPaymentData failed".
        Log.w("loadPaymentData failed", String.format("Error code: %d", statusCode));
    }

    /**
     * Reads the payment JSON returned by the sheet and shows the billing name in a toast. Any
     * missing key ends in the JSONException catch below, and no dialog or toast follows.
     */
    private void handlePaymentSuccess(PaymentData paymentData) {
        // A null JSON ends the method without any message to the user.
        final String paymentInfo = paymentData.toJson();
        if (paymentInfo == null) {
            return;
        }

        try {
            // Every later lookup goes through paymentMethodData, so a payload without this object
            // stops at the catch.
            JSONObject paymentMethodData =
                    new JSONObject(paymentInfo).getJSONObject("paymentMethodData");

            // Warns when the sample "example" gateway token is returned.
            if (paymentMethodData
                    .getJSONObject("tokenizationData")
                    .getString("type")
                    .equals("PAYMENT_GATEWAY")
                    && paymentMethodData
                    .getJSONObject("tokenizationData")
                    .getString("token")
                    .equals("examplePaymentMethodToken")) {

                AlertDialog alertDialog =
                        new AlertDialog.Builder(this)
                                .setTitle("Warning")
                                .setMessage(
                                        "Gateway name set to \"example\" - please modify "
                                                + "Constants.java and replace it with your own gateway.")
                                .setPositiveButton("OK", null)
                                .create();
                alertDialog.show();
            }

            // Needs info.billingAddress.name in the payload; if the billing address was not
            // returned, getJSONObject throws and the toast is skipped.
            String billingName =
                    paymentMethodData.getJSONObject("info").getJSONObject("billingAddress").getString("name");
            Toast.makeText(
                    this, getString(R.string.payments_show_name, billingName),
                    Toast.LENGTH_LONG).show();

            paymentMethodData.getJSONObject("tokenizationData").getString("token");

        } catch (JSONException e) {
            // Parse failures are only logged; the screen state is left unchanged.
            Log.e("handlePaymentSuccess", "Error: " + e.toString());
        }
    }
    /**
     * Created in onCreate before any Google Pay call; requestPayment and
     * possiblyShowGooglePayButton dereference it without a null check.
     */
    private PaymentsClient paymentsClient;
    /**
     * Determines whether the user can pay with Google Pay.
     */

    private void possiblyShowGooglePayButton() {

        // A null request JSON or a failed parse (next check) ends the readiness check quietly,
        // leaving the button as it was.
        final JSONObject isReadyToPayJson = GooglePayUtils.isReadyToPayRequest();
        if (isReadyToPayJson == null) {
            return;
        }

        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString());
        if (request == null) {
            return;
        }

        // The call to isReadyToPay is asynchronous and returns a Task. We need to provide an
        // OnCompleteListener to be triggered when the result of the call is known.
        Task<Boolean> task = paymentsClient.isReadyToPay(request);
        // The listener is registered with this activity, so it is tied to the activity's lifecycle
        // rather than kept for the whole app.
        task.addOnCompleteListener(this, this::onGooglePayReadyResult);
    }

    /**
     * Only a successful task passes its result on; a failure is logged with its exception.
     */
    private void onGooglePayReadyResult(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            setGooglePayAvailable(task.getResult());
        } else {
            Timber.w(task.getException(), "isReadyToPay failed");
        }
    }

    private void setGooglePayAvailable(boolean available) {
    }
    /////////////////////////////////////////////////////////////////

    private Handler handler;
    /**
     * Created in onCreate; every view callback below forwards to it, so none of them may fire
     * before onCreate reaches that point.
     */
    private PaymentScreenPresenter presenter;

    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, PaymentActivity.class));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the screen be started from a context that is not an Activity,
     * such as the application or a service.
     */
    public static void startAsNewTask(@NonNull Context context) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Injection runs before the presenter is built, because its constructor takes
        // torvovioClient and regionsDirectoryV2. ButterKnife.bind must follow setContentView so
        // that the views exist.
        TorvovioApplication.component().inject(this);
        setContentView(R.layout.payment_activity);

        //Google pay
        paymentsClient = GooglePayUtils.createPaymentsClient(this);
        // Fills every @BindView field; the listeners set below depend on it.
        ButterKnife.bind(this);

        // Handler for the thread running onCreate (the main thread); it posts seek bar updates and
        // is handed to KeyboardUtils.
        handler = new Handler();

        // Both the section title and the radio group follow the same config flag, so the
        // access-type choice is shown or hidden as one block.
        accessTypeSectionTitle.setVisibility(Config.CONFIG.UNLIMIT_FEATURE_ENABLED() ? View.VISIBLE : View.GONE);
        accessTypeRadioGroup.setVisibility(Config.CONFIG.UNLIMIT_FEATURE_ENABLED() ? View.VISIBLE : View.GONE);

        // Tapping a description checks its radio button, and the group listener set two lines
        // below then informs the presenter.
        accessTypeContactsExchangeDescription.setOnClickListener(this::selectContactsExchangeCb);
        accessTypeUnlimit24HoursDescription.setOnClickListener(this::selectUnlimit24HoursCb);
        accessTypeRadioGroup.setOnCheckedChangeListener(this::onAccessTypeChecked);

        budgetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user reach the presenter here; progress set from code, as in
                // setBudgetSeekbarProgress, is ignored. The plus and minus buttons therefore
                // notify the presenter themselves.
                if (fromUser) {
                    presenter.onBudgetSeekbarProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        depositOptionsAdapter = new DepositOptionsAdapter(getContext());
        depositOptionsSpinner.setAdapter(depositOptionsAdapter);

        // Routes deposit picks to onDepositOptionSelected until refreshUnlimitOptions swaps the
        // inner listener.
        depositOptionsSpinnerListener = new MutableOnItemSelectedListener();
        depositOptionsSpinnerListener.setInternalListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                presenter.onDepositOptionSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        depositOptionsSpinner.setOnItemSelectedListener(depositOptionsSpinnerListener);

        unlimitOptionsAdapter = new UnlimitOptionsAdapter(getContext());

        paymentTypesAdapter = new PaymentTypesAdapter(getContext());
        paymentTypeSpinner.setAdapter(paymentTypesAdapter);
        // Each selection, including one made by setSelectedPaymentType, reaches the presenter and,
        // outside the customer flavour, is tracked.
        paymentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                presenter.onPaymentTypeSelected(position);
                if (!Config.CONFIG.CUSTOMER_FLAVOUR()) Analytics.trackEvent(getContext(),"выбрал_способ_оплаты");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        PhoneUtils.addPhoneMask(contactPhoneTextView);

        // Every PaymentScreenView method here touches bound views, adapters or the handler, so the
        // presenter is created and initialised only after all of them exist.
        presenter = new PaymentScreenPresenter(getContext(), this, torvovioClient, regionsDirectoryV2);
        initPresenter();
        // Registration here and unregistration in onDestroy keep the subscription exactly as long
        // as the activity lives.
        getApp().getEventBus().register(this);
        Analytics.trackEvent(getContext(),"посетил_страницу_пополнения");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositSuccess(DepositSuccessEvent event) {
        // Uses the region name and price last pushed by the presenter; if no price was shown yet,
        // 0.0 is sent.
        Analytics.logFillBalance(PaymentActivity.this, regionName, depositAmount);
        // Reloads the screen so the data reflects the new deposit.
        presenter.loadData();
    }

    @Override
    public void onDestroy() {
        getApp().getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Hides content and retry and shows the progress bar.
     */
    @Override
    public void showLoading(boolean hideContent) {
        loadingProgress.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        retryPart.setVisibility(View.GONE);

        loadingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Shows content and hides the progress bar and retry.
     */
    @Override
    public void showContent(boolean success) {
        content.setVisibility(View.VISIBLE);
        retryPart.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void showPhoneValidationError() {
        toast(R.string.wrong_contact_phone_number_for_payment);
    }

    /**
     * Plain starts carry no data, so init gets weight 0 and access type 1. A link built by
     * start(context, item, 2) with weight 3 yields init(3, 2). Also called from onActivityResult
     * after billing.
     */
    private void initPresenter() {
        Uri deepLinkData = getIntent().getData();
        int budgetCategoryWeight = 0;
        @AccessType int accessType = 1;
        if (deepLinkData != null) {
            // Defaults are passed in for parameters that are absent or not numbers.
            budgetCategoryWeight = StringUtils.parseIntegerOrDefault(deepLinkData.getQueryParameter("budget_category_weight"), 0);
            accessType = StringUtils.parseIntegerOrDefault(deepLinkData.getQueryParameter("access_type"), 1);
        }

        presenter.init(budgetCategoryWeight, accessType);
    }

    /**
     * Steps the seek bar one category down. At progress 0, progress - 1 = -1 is clamped to 0. The
     * presenter is called directly because the seek bar listener ignores changes made in code.
     */
    @OnClick(R.id.budget_minus_btn)
    public void onBudgetMinusClick() {
        int progress = budgetSeekBar.getProgress();
        progress = Utils.clamp(progress - 1, 0, budgetSeekBar.getMax());
        budgetSeekBar.setProgress(progress);
        presenter.onBudgetSeekbarProgressChanged(progress);
    }

    /**
     * Steps up one category; with max 4 and progress 4, progress + 1 = 5 is clamped back to 4.
     */
    @OnClick(R.id.budget_plus_btn)
    public void onBudgetPlusClick() {
        int progress = budgetSeekBar.getProgress();
        progress = Utils.clamp(progress + 1, 0, budgetSeekBar.getMax());
        budgetSeekBar.setProgress(progress);
        presenter.onBudgetSeekbarProgressChanged(progress);
    }

    /**
     * Checking the button fires onAccessTypeChecked through the group listener.
     */
    private void selectContactsExchangeCb(View view) {
        accessTypeContactsExchangeCb.setChecked(true);
    }

    private void selectUnlimit24HoursCb(View view) {
        accessTypeUnlimit24HoursCb.setChecked(true);
    }

    /**
     * Maps the checked radio id to a presenter call; any other id, such as -1 after a clear, is
     * ignored.
     */
    private void onAccessTypeChecked(RadioGroup radioGroup, int checkedItemId) {
        if (checkedItemId == R.id.access_type_contacts_exchange_cb) {
            presenter.onContactsExchangeAccessTypeChoosen();
        }
        else if (checkedItemId == R.id.access_type_unlimit_24_hours_cb) {
            presenter.onUnlimit24HoursAccessTypeChoosen();
        }
    }

    @OnClick(R.id.pay_btn)
    public void onGooglePayClick(View view) {
        onPaymentButtonClick();
    }

    /**
     * The tap is tracked before the presenter acts on it.
     */
    @OnClick(R.id.payment_button)
    public void onPaymentClick() {
        Analytics.trackEvent(getContext(),"нажал_кнопку_оплатить");
        presenter.onWantPaymentAction();
    }

    private void onPaymentButtonClick() {
    }

    /**
     * Reloads through the presenter; which view state follows depends on the presenter's calls.
     */
    @OnClick(R.id.retry_button)
    public void onRetryClick() {
        presenter.loadData();
    }

    @OnClick(R.id.choose_regions)
    public void onChooseRegionClick() {
        presenter.onChoseRegionsClicked();
    }

    /**
     * 1 checks contacts exchange and 2 checks 24-hour unlimit; any other value leaves the group
     * unchanged. RadioGroup.check fires the change listener when the id differs, so the presenter
     * hears the choice back.
     */
    @Override
    public void setAccessType(@AccessType int accessType) {
        if (accessType == 1) {
            accessTypeRadioGroup.check(R.id.access_type_contacts_exchange_cb);
        }
        else if (accessType == 2) {
            accessTypeRadioGroup.check(R.id.access_type_unlimit_24_hours_cb);
        }
    }

    @Override
    public void setSelectedBudgetSeekbarValue(BudgetCategoryItem budgetCategoryItem, int progress) {
        // Posted rather than set at once, so the progress is applied after the current main-thread
        // work has finished.
        handler.post(() -> setBudgetSeekbarProgress(progress));
    }

    @Override
    public void setSelectedBudgetTitleAndDetails(String budgetTitle, String budgetDetails) {
        // Both texts come from budgetDetails; the detail line uses it lower-cased inside a
        // template.
        budgetTitleText.setText(StringUtils.makeSpacesNonBreaking(budgetDetails));
        budgetDetailText.setText(getString(R.string.max_budget_of_contacts_received_template, StringUtils.makeSpacesNonBreaking(budgetDetails.toLowerCase())));
        // Tracked on every call, whether the presenter or the user caused the change.
        Analytics.trackEvent(getContext(),"выбрал_бюджет_заказов");
    }

    @Override
    public void setDebtInfo(double dept) {
        // Only a positive debt is shown; for 0 or less the text is cleared and the view hidden.
        if (dept > 0) {
            paymentDebt.setText(getString(R.string.payment_dept_template, ru.torvovio.app.utils.Currency.formatNoDecimals(dept, "₽")));
            this.paymentDebt.setVisibility(View.VISIBLE);
        }
        else {
            paymentDebt.setText("");
            this.paymentDebt.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAvailablePaymentTypes(List<PaymentType> paymentTypes) {
        paymentTypesAdapter.setPaymentTypes(paymentTypes);
    }

    @Override
    public void setSelectedPaymentType(int paymentTypeIndex) {
        // Changing the selection triggers the payment type spinner listener, so the presenter gets
        // onPaymentTypeSelected back.
        paymentTypeSpinner.setSelection(paymentTypeIndex);
    }

    @Override
    public String getContactPhoneInputValue() {
        return contactPhoneTextView.getText().toString();
    }

    @Override
    public void setContactPhoneVisibility(boolean visibility) {
        // The wrapper and the field are switched together so neither stays visible alone.
        int visibilityValue = visibility ? View.VISIBLE : View.GONE;
        contactPhonePart.setVisibility(visibilityValue);
        contactPhoneTextView.setVisibility(visibilityValue);
    }

    @Override
    public void autofocusPhoneField() {
        KeyboardUtils.showKeyboard(handler, this.contactPhoneTextView);
    }

    @Override
    public void hideKeyboardFromPhoneField() {
        KeyboardUtils.hideKeyboard(this.content);
    }

    @Override
    public void navigateToBilling(PaymentType paymentType, DepositOption depositOption, String phoneNumber) {
        // Hands the chosen deposit option, the payment type's slug and the phone to
        // BillingActivity.
        BillingActivity.start(this, depositOption, paymentType.getSlug(), phoneNumber);
    }

    @Override
    public void navigateToBillingUnlimit(PaymentType paymentType, UnlimitOption unlimitOption, String phoneNumber) {
        // Same as navigateToBilling but passes the unlimit option.
        BillingActivity.start(this, unlimitOption, paymentType.getSlug(), phoneNumber);
    }

    @Override
    public void chooseRegions(long[] prechosenRegionIds) {
        // The picked ids return in onActivityResult under
        // HierarchicalRegionsActivity.REQUEST_CODE_PICK_REGION and go to
        // presenter.onRegionsChosen.
        HierarchicalRegionsActivity.pickRegions(this.getActivity(), prechosenRegionIds, true, true, 1);
    }

    @Override
    public void setRegionsButtonText(List<RegionItem> regionItems) {
        // An empty list shows the choose-regions prompt and skips the analytics event below.
        if (regionItems.size() == 0) {
            this.chooseRegionsButton.setText(R.string.please_choose_regions);
            return;
        }
        // Keeps only top-level names, sorted in case-sensitive String order. Items A (level 1), C
        // (level 2) and B (level 1) give "A, B". A list with no top-level item gives an empty
        // title.
        String title = Stream.of(regionItems)
                .filter(PaymentActivity::isTopLevelRegion)
                .map(RegionItem::getName)
                .sorted(String::compareTo)
                .collect(Collectors.joining(", "));

        chooseRegionsButton.setText(title);
        Analytics.trackEvent(getContext(),"изменил_регион");
    }

    private static boolean isTopLevelRegion(RegionItem regionItem) {
        // Top level means getRealLevel() equals 1.
        return regionItem.getRealLevel() == 1L;
    }

    private void setBudgetSeekbarProgress(int progress) {
        this.budgetSeekBar.setProgress(progress);
    }

    @Override
    public void setBudgetSeekbarCategoriesCount(int count) {
        // Progress is zero-based, so 5 categories give max 4 and positions 0 to 4.
        this.budgetSeekBar.setMax(count - 1);
    }

    @Override
    public void setSelectedDepositOption(DepositOption selectedDepositOption, int position) {
        // Muted so the programmatic setSelection below is not reported back to the presenter as a
        // user pick.
        depositOptionsSpinnerListener.mute();

        depositOptionsSpinner.setSelection(position);
        // A rate of 0.85 gives a difference of about 0.15000000000000002. setScale(3, HALF_UP)
        // turns it into 0.150, and times 100 truncated to int that is 15.
        Double discount = BigDecimal.valueOf(1.0 - selectedDepositOption.getRegionRate()).setScale(3, RoundingMode.HALF_UP).doubleValue();
        int percentageDiscount = (int)(discount * 100);
        // A zero or negative discount (rate 1.0 or above) hides the label, though its text is
        // still set.
        regionPriceDiscount.setVisibility(percentageDiscount > 0 ? View.VISIBLE : View.GONE);
        regionPriceDiscount.setText(getString(R.string.region_price_discount_percentage_template, percentageDiscount));
    }

    @Override
    public void setSelectedUnlimitOption(UnlimitOption selectedUnlimitOption, int position) {
        depositOptionsSpinnerListener.mute();

        depositOptionsSpinner.setSelection(position);
        // Here the difference is truncated directly without rounding first: a rate of 0.75 gives
        // 0.25, which shows as 25.
        double discount = 1.0 - selectedUnlimitOption.getRegionRate();
        int percentageDiscount = (int)(discount * 100);
        regionPriceDiscount.setVisibility(percentageDiscount > 0 ? View.VISIBLE : View.GONE);
        regionPriceDiscount.setText(getString(R.string.region_price_discount_percentage_template, percentageDiscount));
    }

    @Override
    public void setUserMainRegion(@Nullable String regionName) {
        // Kept only for the analytics call in onDepositSuccess.
        this.regionName = regionName;
    }

    @Override
    public void setDepositOptions(List<DepositOption> depositOptions) {
        depositOptionsAdapter.setDepositOptions(depositOptions);
    }

    @Override
    public void setUnlimitOptions(List<UnlimitOption> unlimitOptions) {
        unlimitOptionsAdapter.setUnlimitOptions(unlimitOptions);
    }

    @Override
    public void refreshDepositOptions() {
        // The same spinner serves both option lists. Switching back to deposits mutes the listener
        // before swapping the adapter, then points its inner listener at onDepositOptionSelected.
        depositOptionsSpinnerListener.mute();
        depositOptionsSpinner.setAdapter(depositOptionsAdapter);
        depositOptionsSpinnerListener.setInternalListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                presenter.onDepositOptionSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void refreshUnlimitOptions() {
        // Same swap for unlimit options: the spinner shows unlimitOptionsAdapter and picks go to
        // onUnlimitOptionSelected.
        depositOptionsSpinnerListener.mute();
        depositOptionsSpinner.setAdapter(unlimitOptionsAdapter);
        depositOptionsSpinnerListener.setInternalListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                presenter.onUnlimitOptionSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void setPaymentTitle(String title) {
        this.paymentSumTitle.setText(title);
    }

    @Override
    public void setPaymentTax(double tax) {
        // Two fixed decimals with grouping; the symbols come from the default locale, so 1234.5
        // becomes 1,234.50 under Locale.US.
        DecimalFormat formatter = new DecimalFormat("###,##0.00");
        paymentTax.setText(getString(R.string.balance_payment_tax_template, formatter.format(tax)));
    }

    @Override
    public void setPaymentButtonTitleWithPrice(double price) {
        // Stored so onDepositSuccess can report the amount last offered.
        depositAmount = price;
        paymentButton.setText(getString(R.string.balance_payment_button_template, ru.torvovio.app.utils.Currency.formatCurrencyNoDecimals(price)));
        Analytics.trackEvent(getContext(),"выбрал_сумму_пополнения");
    }

    @Override
    public void showGooglePayButton(boolean value) {
        googlePayButton.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRetry() {
        content.setVisibility(View.GONE);
        retryPart.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Replaces content and progress with the blocked message; the retry part is not touched.
     */
    @Override
    public void showBlock() {
        Timber.d("Your profile is fully blocked at this moment!");

        content.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        profileBlockedError.setVisibility(View.VISIBLE);
        profileBlockedError.setText(HtmlCompat.fromHtml(getString(R.string.your_profile_blocked_please_contact_with_techsupport_link)));
        // LinkMovementMethod makes the links in the HTML text clickable.
        profileBlockedError.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showSettingRegionsProgressDialog() {
        ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(getString(R.string.setting_regioins_progress_dialog_title));
        // Shown under the SETTING_REGIONS progress tag, which dismissSettingRegionsProgressDialog
        // uses to find it again.
        dialog.show(getSupportFragmentManager(), PaymentActivity.SETTING_REGIONS.PROGRESS_DIALOG);
    }

    @Override
    public void dismissSettingRegionsProgressDialog() {
        // Dismisses by the same tag used in showSettingRegionsProgressDialog.
        dismissDialog(PaymentActivity.SETTING_REGIONS.PROGRESS_DIALOG);
    }

    @Override
    public void showSettingRegionsFailDialog(@NonNull String message) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(getString(R.string.setting_regions_fail_dialog_title), message);
        // Uses a tag separate from the progress dialog, so dismissing that one leaves this dialog
        // open.
        dialog.show(getSupportFragmentManager(), PaymentActivity.SETTING_REGIONS.FAIL_DIALOG);
    }

    /**
     * Static and shared by all instances; its tag fields name the region dialogs above.
     */
    private static DialogFTAGs SETTING_REGIONS = new DialogFTAGs("SETTING_REGIONS");


    public static void start(Context context, BudgetCategoryItem budgetCategoryItem, @AccessType int accessType) {
        Intent intent = new Intent(context, PaymentActivity.class);
        Uri deepLinkUri = Uri.parse(String.format(Locale.US, "torvovio://payment?budget_category_weight=%d&access_type=%d", budgetCategoryItem.getWeight(), accessType));
        intent.setData(deepLinkUri);
        context.startActivity(intent);
    }

    // Entry points of the PaymentClickListener, PaymentCheckedChangeListener and
    // DeferredActionRunnable dispatchers.

    public static void selectContactsExchangeCb(PaymentActivity activity, View view) {
        // Calls the private handler on the given activity, just as the method reference in
        // onCreate does.
        activity.selectContactsExchangeCb(view);
    }

    public static void selectUnlimit24HoursCb(PaymentActivity activity, View view) {
        // Same pattern for the 24-hour unlimit radio button.
        activity.selectUnlimit24HoursCb(view);
    }

    public static void onAccessTypeChecked(PaymentActivity activity, RadioGroup radioGroup, int checkedItemId) {
        // Passes the group and checked id unchanged to the private handler.
        activity.onAccessTypeChecked(radioGroup, checkedItemId);
    }

    public static void setBudgetSeekbarProgress(PaymentActivity activity, int progress) {
        // Sets the progress at once; the posted path in setSelectedBudgetSeekbarValue uses the
        // same helper.
        activity.setBudgetSeekbarProgress(progress);
    }
}
