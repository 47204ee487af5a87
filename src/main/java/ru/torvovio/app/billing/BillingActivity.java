/*
 * Hosts a WebView payment page and chooses how to reach it from the intent extras: a bill id, a
 * serialized DepositStartResult, a deposit option id or an unlimit option id. onCreate reads the
 * extras into fields, sets up the WebView callbacks and calls loadData, which takes one path. Each
 * path gets a PaymentUrlAndData through TorvovioClient or BillingViewModel on the client's
 * scheduler, then opens it on the main thread. URLs that BillingUtils recognises switch a bottom
 * button bar to a success or failure state, and success also posts DepositSuccessEvent on the
 * EventBus.
 */
package ru.torvovio.app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.billing.DepositOption;
import ru.torvovio.app.api.billing.DepositStartResult;
import ru.torvovio.app.api.billing.PaymentUrlAndData;
import ru.torvovio.app.api.billing.UnlimitStartPurchaseResult;
import ru.torvovio.app.api.billing.UnlimitOption;
import ru.torvovio.app.billing.mvp.PaymentActivity;
import ru.torvovio.app.bus.DepositSuccessEvent;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.utils.event.Event;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

public class BillingActivity extends BaseActivity implements MessageDialogFragment.Listener {

    public static final String TAG = "BillingActivity";

    /**
     * Intent extra keys read in onCreate; each start overload fills only the keys its own path
     * needs.
     */
    public static final String KEY_BILL_ID = "KEY_BILL_ID";
    public static final String KEY_AMOUNT = "KEY_AMOUNT";
    public static final String KEY_DEPOSIT_START_RESULT = "KEY_DEPOSIT_START_RESULT";
    public static final String KEY_DISCOUNT_EXISTING_FUNDS = "KEY_DISCOUNT_EXISTING_FUNDS";
    public static final String KEY_DEPOSIT_OPTION_ID = "KEY_DEPOSIT_OPTION_ID";
    public static final String KEY_UNLIMIT_OPTION_ID = "KEY_UNLIMIT_OPTION_ID";
    public static final String KEY_PAYMENT_CONTACT_PHONE = "KEY_PAYMENT_CONTACT_PHONE";
    public static final String KEY_PAYMENT_TYPE_SLUG = "KEY_PAYMENT_TYPE_SLUG";

    /**
     * Fragment tags that onMessageDialogOk and onMessageDialogNegative compare to decide between
     * closing the screen and reloading.
     */
    public static final String FTAG_DEPOSIT_SUCCESS_DIALOG = "FTAG_DEPOSIT_SUCCESS_DIALOG";
    public static final String FTAG_DEPOSIT_FAIL_DIALOG = "FTAG_DEPOSIT_FAIL_DIALOG";

    /**
     * These public fields are assigned by BillingActivity_MembersInjector when onCreate calls
     * TorvovioApplication.component().inject.
     */
    @Inject
    public EventBus eventBus;

    @Inject
    public TorvovioClient torvovioClient;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    private BillingViewModel viewModel;

    private long amount;
    private boolean discountExistingFunds = false;
    /**
     * Long.MIN_VALUE means "no bill id" for loadData, so a real id equal to Long.MIN_VALUE would
     * be treated as absent.
     */
    private long billId = Long.MIN_VALUE;
    /**
     * Holds 0 until onCreate replaces it with the extra, or with the Long.MIN_VALUE sentinel when
     * the extra is missing; unlimitOptioinId works the same way.
     */
    private long depositOptionId;
    /**
     * Filled from KEY_PAYMENT_TYPE_SLUG and passed as the first argument to both depositStart and
     * unlimitStart.
     */
    private String depositOptionName;
    private long unlimitOptioinId;
    private String optPaymentContactPhone;

    /**
     * Parsed from KEY_DEPOSIT_START_RESULT in onCreate; stays null when that extra is absent,
     * empty or not valid JSON.
     */
    @Nullable
    public DepositStartResult depositStartResult = null;
    private WebView webView;

    private View retryPart;
    private TextView retryText;
    private View retryButton;
    private ProgressBar progressBar;
    private ProgressBar webviewProgress;
    private View buttonBar;
    private TextView buttonBarTitle;
    private Button btnLeft;
    private Button btnRight;

    /**
     * The JSON is parsed only in onCreate, so malformed text is just logged and, with no other
     * extra set, loadData starts nothing.
     */
    public static void start(@NonNull Context context, @NonNull String depositStartResultJson) {
        Intent intent = new Intent(context, BillingActivity.class);
        intent.putExtra(KEY_DEPOSIT_START_RESULT, depositStartResultJson);
        context.startActivity(intent);
    }

    /**
     * Sets depositOptionId, so loadData takes the contact-exchange path; amount and
     * discountExistingFunds travel as extras as well.
     */
    public static void start(@NonNull Context context, long amount, long depositOptionId, String paymentTypeSlug, String optPhoneNumber, boolean discountExistingFunds) {
        Intent intent = new Intent(context, BillingActivity.class);
        intent.putExtra(KEY_AMOUNT, amount);
        intent.putExtra(KEY_DISCOUNT_EXISTING_FUNDS, discountExistingFunds);
        intent.putExtra(KEY_DEPOSIT_OPTION_ID, depositOptionId);
        intent.putExtra(KEY_PAYMENT_TYPE_SLUG, paymentTypeSlug);
        intent.putExtra(KEY_PAYMENT_CONTACT_PHONE, optPhoneNumber);
        context.startActivity(intent);
    }

    /**
     * Started for a result with PaymentActivity.BILLING_ACTIVITY_REQUEST_CODE; only the option's
     * id is passed, and loadDataForContactExchangePayment finds the option again by that id.
     */
    public static void start(Activity activity, DepositOption option, String paymentTypeSlug, String optPhoneNumber) {
        Intent intent = new Intent(activity, BillingActivity.class);
        intent.putExtra(KEY_DEPOSIT_OPTION_ID, option.getId());
        intent.putExtra(KEY_PAYMENT_TYPE_SLUG, paymentTypeSlug);
        intent.putExtra(KEY_PAYMENT_CONTACT_PHONE, optPhoneNumber);
        activity.startActivityForResult(intent, PaymentActivity.BILLING_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Fills KEY_UNLIMIT_OPTION_ID instead of the deposit option id, which leads loadData to
     * loadDataForUnlimitPayment.
     */
    public static void start(Activity activity, UnlimitOption unlimitOption, String paymentTypeSlug, String optPhoneNumber) {
        Intent intent = new Intent(activity, BillingActivity.class);
        intent.putExtra(KEY_UNLIMIT_OPTION_ID, unlimitOption.getId());
        intent.putExtra(KEY_PAYMENT_TYPE_SLUG, paymentTypeSlug);
        intent.putExtra(KEY_PAYMENT_CONTACT_PHONE, optPhoneNumber);
        activity.startActivityForResult(intent, PaymentActivity.BILLING_ACTIVITY_REQUEST_CODE);
    }

    public static void start(@NonNull Context context, long billId) {
        Intent intent = new Intent(context, BillingActivity.class);
        intent.putExtra(KEY_BILL_ID, billId);
        // FLAG_ACTIVITY_NEW_TASK lets this overload be called with a Context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Picks one path in a fixed order: bill id, then parsed start result, then deposit option id,
     * then unlimit option id. For example, an intent from start(context, 42) carries only
     * KEY_BILL_ID, so billId is 42 and loadPaymentResume(42) runs while the other fields keep
     * their sentinels. When all four are missing nothing loads and the WebView stays hidden. The
     * retry buttons and the failure dialog call this too, so every retry restarts the whole path.
     */
    public void loadData() {
        if (billId != Long.MIN_VALUE) {
            loadPaymentResume(billId);
        } else if (depositStartResult != null) {
            loadPaymentUrl(depositStartResult);
        } else if (depositOptionId != Long.MIN_VALUE) {
            loadDataForContactExchangePayment();
        } else if (unlimitOptioinId != Long.MIN_VALUE) {
            loadDataForUnlimitPayment();
        }
    }

    public void loadDataForContactExchangePayment() {
        hideBottomBar();
        showLoading();

        // The option list is narrowed to the intent's id before depositStart is called, and the
        // resulting DepositStartResult is then exchanged for the payment URL; if no option has
        // that id nothing is emitted, so neither callback below runs.
        Observable<PaymentUrlAndData> depositObservable =
                torvovioClient.getDepositOptions()
                        .filter(option -> option.getId() == depositOptionId)
                        .flatMap(option -> startDepositForOption(this, option))
                        .flatMap(depositStartResult -> fetchPaymentUrlForDeposit(this, depositStartResult));

        // The network calls run on the client's scheduler, and the callbacks run on the main
        // thread because they change views.
        addDisposable(depositObservable
                .subscribeOn(torvovioClient.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        paymentUrlAndData -> onContactExchangeUrl(this, paymentUrlAndData),
                        throwable -> onContactExchangeError(this, throwable)));
    }

    public void loadDataForUnlimitPayment() {
        hideBottomBar();
        showLoading();

        // No option lookup happens here: unlimitStart is called directly with the slug, the option
        // id and the phone, and its result is turned into a payment URL.
        Observable<PaymentUrlAndData> depositObservable =
                torvovioClient.unlimitStart(depositOptionName, unlimitOptioinId, optPaymentContactPhone, false)
                        .flatMap(result -> fetchPaymentUrlForUnlimit(this, result));

        addDisposable(depositObservable
                .subscribeOn(torvovioClient.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        paymentUrlAndData -> onUnlimitUrl(this, paymentUrlAndData),
                        throwable -> onUnlimitError(this, throwable)));
    }

    /**
     * The lint suppression covers the setJavaScriptEnabled(true) call made below for the payment
     * page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first: viewModelFactory is needed on the next lines, and
        // torvovioClient is needed by loadData.
        TorvovioApplication.component().inject(this);
        setContentView(R.layout.billing_activity);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(BillingViewModel.class);

        // A JSONException is only logged, which leaves depositStartResult null so that loadData
        // falls through to the next path.
        String depositStartResultString = getIntent().getStringExtra(KEY_DEPOSIT_START_RESULT);
        if (!TextUtils.isEmpty(depositStartResultString)) {
            try {
                depositStartResult = DepositStartResult.from(new JSONObject(depositStartResultString));
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
        // Missing long extras default to Long.MIN_VALUE, the sentinel loadData tests; amount
        // defaults to 0 instead.
        billId = getIntent().getLongExtra(KEY_BILL_ID, Long.MIN_VALUE);
        amount = getIntent().getLongExtra(KEY_AMOUNT, 0);
        discountExistingFunds = getIntent().getBooleanExtra(KEY_DISCOUNT_EXISTING_FUNDS, false);
        depositOptionId = getIntent().getLongExtra(KEY_DEPOSIT_OPTION_ID, Long.MIN_VALUE);
        depositOptionName = getIntent().getStringExtra(KEY_PAYMENT_TYPE_SLUG);
        unlimitOptioinId = getIntent().getLongExtra(KEY_UNLIMIT_OPTION_ID, Long.MIN_VALUE);
        optPaymentContactPhone = getIntent().getStringExtra(KEY_PAYMENT_CONTACT_PHONE);

        progressBar = findViewById(R.id.loading_progress);
        retryPart = findViewById(R.id.retry_part);
        retryText = findViewById(R.id.retry_text);
        retryButton = findViewById(R.id.retry_button);
        buttonBar = findViewById(R.id.bottom_buttons_bar);
        buttonBarTitle = findViewById(R.id.button_bar_title);
        btnLeft = findViewById(R.id.btn_left);
        btnRight = findViewById(R.id.btn_right);
        webView = findViewById(R.id.webview);
        // The WebView and its page progress bar start hidden; showContent reveals the WebView once
        // a URL is opened.
        webView.setVisibility(View.GONE);
        webviewProgress = findViewById(R.id.webview_progress);
        webviewProgress.setVisibility(View.GONE);

        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends every load to the network, so a retry never shows a cached payment
        // page.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The custom CSS is applied again here as well as in onPageStarted, and the page
                // progress indicator is then hidden.
                BillingUtils.embedCustomCss(view, url);
                Timber.i("onPageFinished %s", url);
                super.onPageFinished(view, url);
                webviewProgress.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Timber.i("onPageStarted %s", url);
                super.onPageStarted(view, url, favicon);
                webviewProgress.setVisibility(View.VISIBLE);
                BillingUtils.embedCustomCss(view, url);
                // Success and failure are judged from the URL as navigation begins; a success URL
                // both shows the OK bar and posts DepositSuccessEvent, so reloading a success page
                // posts the event again.
                if (BillingUtils.isPaymentSuccessUrl(url)) {
                    showDepositSuccessButtons();
                    notifyDepositSuccess();
                } else if (BillingUtils.isPaymentFailUrl(url)) {
                    showDepositFailButtons();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                final Uri url = request.getUrl();
                Timber.e("onReceivedError " + url + " " + error.getErrorCode() + " " + error.getDescription());
                super.onReceivedError(view, request, error);
                // errors of local addresses are not shown to the user
                if (!(url != null && (url.toString().startsWith("http://127.0.0.1") || url.toString().startsWith("https://127.0.0.1")))) {
                    // Any other failed request, including a page's subresources, hides the WebView
                    // and shows the retry panel with the default message.
                    showError(null);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP error statuses are only logged; the page stays on screen.
                Timber.e("onReceivedHttpError " + request.getUrl() + errorResponse.getStatusCode());
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Timber.e("onReceivedSslError " + error.getUrl() + " " + error.getPrimaryError());
                // The base handler cancels the load, and the retry panel then replaces the
                // WebView.
                super.onReceivedSslError(view, handler, error);
                showError(null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default result keeps every navigation inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new BillingWebClient());

        retryButton.setOnClickListener(this::retryClick);
        loadData();

        // The resume path started by loadPaymentResume delivers its DepositStartResult through
        // this observer, which passes it to loadPaymentUrl via handlePaymentEvent.
        viewModel.getResumeInfo().observe(this, event -> onPaymentEvent(this, event));
    }

    @Override
    public void onMessageDialogNegative(String ftag) {
        // Only the failure dialog's negative button reacts, by closing the screen; other tags are
        // ignored.
        if (ftag.equals(FTAG_DEPOSIT_FAIL_DIALOG)) {
            closePayment();
        }
    }

    @Override
    public void onMessageDialogOk(String ftag) {
        // OK closes the screen after success and reruns the whole load after failure.
        if (ftag.equals(FTAG_DEPOSIT_SUCCESS_DIALOG)) {
            closePayment();
        } else if (ftag.equals(FTAG_DEPOSIT_FAIL_DIALOG)) {
            loadData();
        }
    }

    /**
     * Shared exit for the success OK and failure cancel actions, from both the bottom bar and the
     * dialogs.
     */
    private void closePayment() {
        finishStack(this, PaymentActivity.class);
    }

    /**
     * Closes the billing screen, which lies on top of the stack opened from the given screen.
     */
    private static void finishStack(Activity activity, Class<? extends Activity> stackRoot) {
        activity.finish();
    }

    /**
     * After each of these three methods, exactly one of the WebView, the retry panel and the
     * spinner is visible.
     */
    public void showContent() {
        webView.setVisibility(View.VISIBLE);
        retryPart.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    public void showError(String reason) {
        webView.setVisibility(View.GONE);
        retryPart.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // A null reason shows the generic failed_to_load_data text; onContactExchangeError passes
        // the throwable's message, which may itself be null.
        retryText.setText(reason == null ? getString(R.string.failed_to_load_data) : reason);
    }

    public void showLoading() {
        webView.setVisibility(View.GONE);
        retryPart.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void retryClick(View view) {
        loadData();
    }

    /**
     * Called before each load so that a success or failure bar from an earlier page does not stay
     * over the spinner.
     */
    private void hideBottomBar() {
        buttonBar.setVisibility(View.GONE);
    }

    private void handlePaymentEvent(Event<DepositStartResult> depositStartResultEvent) {
        // The event is acted on only when getContentIfNotHandled returns non-null; peekContent
        // then supplies that same result to loadPaymentUrl.
        if (depositStartResultEvent.getContentIfNotHandled() != null) {
            loadPaymentUrl(depositStartResultEvent.peekContent());
        }
    }

    private void cancelFailClick(View view) {
        closePayment();
    }

    private void retryFailClick(View view) {
        loadData();
    }

    private void successOkClick(View view) {
        closePayment();
    }

    private void loadPaymentResume(long id) {
        hideBottomBar();
        showLoading();
        // Nothing is returned here; the result comes back through the getResumeInfo observer
        // registered in onCreate.
        viewModel.loadPaymentResumeParams(id);
    }

    private void loadPaymentUrl(@NonNull DepositStartResult depositStartResult) {
        hideBottomBar();
        showLoading();

        Disposable disposable = viewModel.getPaymentUrl(depositStartResult)
                .subscribeOn(torvovioClient.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        paymentUrlAndData -> onPaymentUrlLoaded(this, paymentUrlAndData),
                        throwable -> onPaymentUrlError(this, throwable));

        addDisposable(disposable);
    }

    private void notifyDepositSuccess() {
        // Lets DepositSuccessEvent subscribers react while this screen is still open.
        eventBus.post(new DepositSuccessEvent());
    }

    private void showDepositFailButtons() {
        // The failure state shows both buttons: the left one closes the screen and the right one
        // reruns loadData.
        buttonBar.setVisibility(View.VISIBLE);
        buttonBarTitle.setText(R.string.balance_refill_fail_dialog_title);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setText(R.string.balance_refill_fail_dialog_cancel_button);
        btnLeft.setOnClickListener(this::cancelFailClick);

        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(R.string.balance_refill_dialog_retry_button);
        btnRight.setOnClickListener(this::retryFailClick);
    }

    private void showDepositSuccessButtons() {
        // The success state hides the left button and leaves a single OK button that closes the
        // screen.
        buttonBar.setVisibility(View.VISIBLE);
        buttonBarTitle.setText(R.string.balance_refilled_success_dialog_title);
        btnLeft.setVisibility(View.GONE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(R.string.dialog_button_ok);
        btnRight.setOnClickListener(this::successOkClick);
    }

    // Entry points of the BillingClickListener, BillingMapper, BillingResultConsumer and
    // BillingObserver dispatchers; the activity's own lambdas call them too.

    public static void onRetryClick(BillingActivity activity, View view) {
        activity.retryClick(view);
    }

    public static void onSuccessOkClick(BillingActivity activity, View view) {
        activity.successOkClick(view);
    }

    public static void onFailCancelClick(BillingActivity activity, View view) {
        activity.cancelFailClick(view);
    }

    public static void onFailRetryClick(BillingActivity activity, View view) {
        activity.retryFailClick(view);
    }

    public static Observable<DepositStartResult> startDepositForOption(BillingActivity activity, DepositOption option) {
        // depositStart receives the activity's depositOptionName, depositOptionId and
        // optPaymentContactPhone, and the id matches the option that passed the filter.
        return activity.torvovioClient.depositStart(activity.depositOptionName, activity.depositOptionId,
                activity.optPaymentContactPhone, false);
    }

    /**
     * This method and fetchPaymentUrlForUnlimit hand their start result to the matching
     * getPaymentUrl overload of TorvovioClient.
     */
    public static Observable<PaymentUrlAndData> fetchPaymentUrlForDeposit(BillingActivity activity, DepositStartResult result) {
        return activity.torvovioClient.getPaymentUrl(result);
    }

    public static Observable<PaymentUrlAndData> fetchPaymentUrlForUnlimit(BillingActivity activity, UnlimitStartPurchaseResult result) {
        return activity.torvovioClient.getPaymentUrl(result);
    }

    private void openPaymentPage(PaymentUrlAndData paymentUrlAndData) {
        // No data means a plain GET through loadUrl; otherwise the data is sent as the body of a
        // POST through postUrl.
        if (paymentUrlAndData.getData() == null) {
            webView.loadUrl(paymentUrlAndData.getUrl());
        } else {
            webView.postUrl(paymentUrlAndData.getUrl(), paymentUrlAndData.getData());
        }
    }

    public static void onContactExchangeUrl(BillingActivity activity, PaymentUrlAndData paymentUrlAndData) {
        Timber.d("loadDataForContactExchangePayment: %s", paymentUrlAndData.getUrl());
        activity.openPaymentPage(paymentUrlAndData);
        activity.showContent();
    }

    public static void onContactExchangeError(BillingActivity activity, Throwable throwable) {
        Timber.e(throwable, "loading data failed");
        // Unlike the other error handlers, this one shows the throwable's own message as the retry
        // text.
        activity.showError(throwable.getMessage());
    }

    public static void onPaymentUrlLoaded(BillingActivity activity, PaymentUrlAndData paymentUrlAndData) {
        Timber.d("loadDataForContactExchangePayment: %s", paymentUrlAndData.getUrl());
        activity.openPaymentPage(paymentUrlAndData);
        activity.showContent();
    }

    public static void onPaymentUrlError(BillingActivity activity, Throwable throwable) {
        Timber.e(throwable, "loading data failed");
        activity.showError(null);
    }

    public static void onUnlimitUrl(BillingActivity activity, PaymentUrlAndData paymentUrlAndData) {
        // The content is shown before the page is opened, the reverse of the other success
        // handlers; both steps run on the main thread.
        activity.showContent();
        Timber.d("loadDataForUnlimitPayment: %s", paymentUrlAndData.getUrl());
        activity.openPaymentPage(paymentUrlAndData);
    }

    public static void onUnlimitError(BillingActivity activity, Throwable throwable) {
        Timber.e(throwable, "loading data failed");
        activity.showError(null);
    }

    public static void onPaymentEvent(BillingActivity activity, Event<DepositStartResult> event) {
        activity.handlePaymentEvent(event);
    }
}
