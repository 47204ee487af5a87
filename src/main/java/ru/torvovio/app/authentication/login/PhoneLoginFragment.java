/*
 * Drives a two-step phone sign-in screen. The user enters a phone number and requests an SMS code,
 * then submits the code to get a session token. A saved integer state (initial or code-requested)
 * decides what updateUI shows and which handler the main button gets, and it survives recreation
 * through the saved-instance bundle. Keyboard actions arrive through RxBinding subscriptions and
 * button presses through click listeners, and both pass input checks before any work starts. The
 * SMS request runs on SmsCodeRequestThread, whose handler reaches back through the static
 * accessors, while login runs on its own thread and hands the token to the host activity's
 * Listener.
 */
package ru.torvovio.app.authentication.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewEditorActionEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.OkHttpClient;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.ValidationException;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.ErrorLoggingConsumer;
import ru.torvovio.app.api.GetContactsOperation;
import ru.torvovio.app.api.HttpUtils;
import ru.torvovio.app.api.LoginOperation;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.api.errors.InternalServerError;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.debug.DelayEmulator;
import ru.torvovio.app.state.IntStateVar;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.utils.MutableBoolean;
import ru.torvovio.app.utils.PhoneUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.ViewUtils;
import ru.torvovio.app.utils.timer.SmsCodeRequestTimer;
import ru.torvovio.app.view.base.activity.BaseActivity;
import ru.torvovio.app.view.base.fragment.BaseFragment;

import timber.log.Timber;

public class PhoneLoginFragment extends BaseFragment
{

    /**
     * Values held by loginState; SmsCodeRequestHandler writes the literal 2 on success, so that
     * literal must stay equal to LOGIN_STATE_CODE_REQUESTED.
     */
    private static final int LOGIN_STATE_INITIAL = 1;
    private static final int LOGIN_STATE_CODE_REQUESTED = 2;
    private static final String TAG = "PhoneLoginFragment";
    /**
     * Minimum length of the formatted phone string; validatePhoneNumber rejects anything shorter,
     * so a 10-character result fails and an 11-character one passes.
     */
    private static final int PHONE_NUMBER_LENGTH = 11;
    /**
     * Same text as the tag SmsCodeRequestHandler passes when it shows the timeout dialog.
     */
    private static final String TAG_TIME_OUT_ERROR_DIALOG = "TAG_TIME_OUT_DIALOG";
    /**
     * Filled in onCreate by the injection call; public so the injector can assign it directly.
     */
    @Inject
    public TorvovioClient torvovioClient;
    /**
     * Read by SmsCodeRequestThread to build the SMS code request.
     */
    @Inject
    @Named("MAIN")
    public OkHttpClient okHttpClient;
    @Inject
    public Settings settings;
    @BindView(R.id.phone_login)
    public EditText phoneLoginField;
    @BindView(R.id.phone_login_code_layout)
    public View phoneLoginCode;
    @BindView(R.id.phone_login_button)
    public TextView smsLoginButton;
    @BindView(R.id.request_code_btn)
    public TextView requestCodeAgainButton;
    /**
     * Bound with an optional lookup, so it is null when the layout lacks the view;
     * subscribeOnActionEvents checks for that.
     */
    @Nullable
    @BindView(R.id.phone_login_code)
    public EditText phoneLoginCodeField;
    @BindView( R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.progress_overlay)
    public View progressOverlay;
    @BindView(R.id.email_login_btn)
    public TextView emailLoginButton;
    /**
     * Created in onCreate and used to schedule showing the keyboard.
     */
    private Handler handler;
    private View rootView;
    private Unbinder unbinder;
    /**
     * Current step of the flow, restored in onCreate and stored in onSaveInstanceState under the
     * key LOGIN_STATE.
     */
    private IntStateVar loginState = new IntStateVar("LOGIN_STATE", LOGIN_STATE_INITIAL);
    /**
     * Holds the editor-action subscriptions; clear() disposes them but, unlike dispose(), lets a
     * recreated view add new ones.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Built for each view in onCreateView around the request-again button and the code field, and
     * stopped in onDestroyView.
     */
    private SmsCodeRequestTimer smsCodeRequestTimer;

    /**
     * Only IME_ACTION_DONE on the phone field triggers a code request; every other editor action
     * is filtered out of the stream.
     */
    public static boolean isRequestSmsAction(Integer actionId)
    {
        return actionId == EditorInfo.IME_ACTION_DONE;
    }

    /**
     * Same test for the code field: only the done action submits the code.
     */
    public static boolean isValidateCodeAction(Integer actionId)
    {
        return actionId == EditorInfo.IME_ACTION_DONE;
    }

    /**
     * No arguments are set; all state comes from the saved bundle and the injected fields.
     */
    public static PhoneLoginFragment newInstance()
    {
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        return fragment;
    }

    // Accessors used by the SMS code request thread and its handler
    public static void showProgress(PhoneLoginFragment fragment)
    {
        fragment.showProgressOverlay();
    }

    public static void hideProgress(PhoneLoginFragment fragment)
    {
        fragment.hideProgressOverlay();
    }

    public static void refreshUi(PhoneLoginFragment fragment)
    {
        fragment.updateUIonUIThread();
    }

    /**
     * Gives SmsCodeRequestHandler the Handler it needs to show the keyboard on the code field.
     */
    public static Handler getHandler(PhoneLoginFragment fragment)
    {
        return fragment.handler;
    }

    /**
     * The handler writes value on this object directly, then calls refreshUi so the layout follows
     * the new state.
     */
    public static IntStateVar getLoginState(PhoneLoginFragment fragment)
    {
        return fragment.loginState;
    }

    public static SmsCodeRequestTimer getSmsCodeRequestTimer(PhoneLoginFragment fragment)
    {
        return fragment.smsCodeRequestTimer;
    }

    /**
     * Goes through runOnUiThread because the request and login threads call it, and views may only
     * be changed on the main thread.
     */
    private void showProgressOverlay()
    {
        runOnUiThread(() -> showOverlayOnUi(this));
    }

    private void hideProgressOverlay()
    {
        runOnUiThread(() -> hideOverlayOnUi(this));
    }

    // Entry points of the LoginFragmentClickListener, PhoneLoginConsumer and PhoneLoginRunnable
    // dispatchers.

    public static void showOverlayOnUi(PhoneLoginFragment fragment)
    {
        fragment.progressOverlay.setVisibility(View.VISIBLE);
    }

    public static void hideOverlayOnUi(PhoneLoginFragment fragment)
    {
        fragment.progressOverlay.setVisibility(View.GONE);
    }

    public static void forwardRequestSmsClick(PhoneLoginFragment fragment, View view)
    {
        fragment.forwardRequestSmsClick(view);
    }

    public static void forwardValidateClick(PhoneLoginFragment fragment, View view)
    {
        fragment.forwardValidateClick(view);
    }

    /**
     * Casts the host to LoginActivity, so this fragment must be hosted by that activity to switch
     * to email login.
     */
    public static void forwardEmailLoginClick(PhoneLoginFragment fragment, View view)
    {
        ((LoginActivity) fragment.getActivity()).showEmailLoginFragment();
    }

    public static void forwardRequestSmsAction(PhoneLoginFragment fragment, Integer actionId)
    {
        fragment.forwardRequestSmsAction(actionId);
    }

    public static void forwardValidateAction(PhoneLoginFragment fragment, Integer actionId)
    {
        fragment.forwardValidateAction(actionId);
    }

    /**
     * Reads getView() when the task runs, so the update is skipped if the view has gone by then.
     */
    private void updateUIonUIThread()
    {
        runOnUiThread(() -> updateUI(getView()));
    }

    /**
     * Maps loginState to the layout. In the initial state the code block is hidden and the button
     * requests a code. Once a code is requested, the phone field stops taking focus, the code
     * block and the request-again button appear, and the button validates. Listeners are
     * reassigned on each call, so the button always matches the current state.
     */
    private void updateUI(View rootView)
    {
        if (rootView == null) {
            return;
        }
        if (loginState.value == LOGIN_STATE_INITIAL) {
            phoneLoginCode.setVisibility(View.GONE);
            smsLoginButton.setText(R.string.request_sms_code);
            smsLoginButton.setOnClickListener(this::forwardRequestSmsClick);
        }
        if (loginState.value == LOGIN_STATE_CODE_REQUESTED) {
            // Nothing in this class makes the phone field focusable again once a code is pending.
            phoneLoginField.setFocusable(false);
            phoneLoginCode.setVisibility(View.VISIBLE);
            smsLoginButton.setText(R.string.confirm_sms_code);
            smsLoginButton.setOnClickListener(this::forwardValidateClick);
            requestCodeAgainButton.setVisibility(View.VISIBLE);
        }
        emailLoginButton.setText(getString(R.string.auth_login_email));
        emailLoginButton.setOnClickListener(v -> forwardEmailLoginClick(this, v));
    }

    private void forwardValidateClick(View v)
    {
        doValidateCode();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before any use of torvovioClient, okHttpClient or settings.
        TorvovioApplication.component().inject(this);
        setHasOptionsMenu(false);
        // Handler() binds to the Looper of the calling thread, here the main thread, so anything
        // posted through it runs on the UI thread.
        handler = new Handler();
        // Restores the step saved in onSaveInstanceState, so a recreated fragment reopens in the
        // code-entry layout.
        loginState.load(savedInstanceState);
    }

    @Nullable
    @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.phone_login_fragment, container, false);
        // Binding must come first, because every @BindView field is null until here and the calls
        // below use them.
        unbinder = ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        ViewUtils.setActionBar(getActivity(), toolbar);
        toolbar.setTitle(R.string.phone_login_title);
        PhoneUtils.addPhoneMask(phoneLoginField);
        KeyboardUtils.showKeyboard(handler, phoneLoginField);
        // Hidden here; updateUI shows it again only in the code-requested state.
        requestCodeAgainButton.setVisibility(View.GONE);

        // Needs the bound views, so it is created after binding and made anew for each view.
        smsCodeRequestTimer = new SmsCodeRequestTimer(requestCodeAgainButton, phoneLoginCodeField);
        // Applies the restored state to the fresh views before any input arrives.
        updateUI(rootView);
        subscribeOnActionEvents();
        return rootView;
    }

    /**
     * Turns editor actions on the phone and code fields into request and validate calls; errors in
     * the streams are only logged. The code-field subscription is added only when that optional
     * view exists.
     */
    private void subscribeOnActionEvents()
    {
        final Observable<Integer> phoneAction = RxTextView.editorActionEvents(phoneLoginField)
                .map(TextViewEditorActionEvent::getActionId);
        subscriptions.add(phoneAction.filter(PhoneLoginFragment::isRequestSmsAction)
                .subscribe(this::forwardRequestSmsAction, ErrorLoggingConsumer::handle));
        if (phoneLoginCodeField != null) {
            final Observable<Integer> codeAction = RxTextView.editorActionEvents(phoneLoginCodeField)
                    .map(TextViewEditorActionEvent::getActionId);
            subscriptions.add(codeAction.filter(PhoneLoginFragment::isValidateCodeAction)
                    .subscribe(this::forwardValidateAction, ErrorLoggingConsumer::handle));
        }
    }

    private void forwardRequestSmsAction(Integer actionId)
    {
        doRequestSmsCode();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Without a view the screen event is not logged.
        if (getView() == null) {
            return;
        }
        CharSequence screenName = getClass().getSimpleName();
        BaseActivity activity = (BaseActivity) getActivity();
        // Uses the toolbar title as the screen name, or the class's simple name if the toolbar is
        // not bound.
        Analytics.logOpenScreenEvent(activity, toolbar != null ? toolbar.getTitle() : screenName);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        loginState.store(outState);
    }

    @Override
    public void onDestroy()
    {
        // Normally cleared already in onDestroyView; calling clear() on an empty container does
        // nothing.
        subscriptions.clear();
        super.onDestroy();
    }

    /**
     * Runs the phone check, then the code check, and starts login only if both pass. Each check
     * shows its own toast before throwing, so the catch only logs.
     */
    private void doValidateCode()
    {
        try {
            validatePhoneNumber();
            validateCode();
            loginWithPhone();
        } catch (ValidationException e) {
            Timber.e(e, "validation of input failed");
        }
    }

    private void forwardValidateAction(Integer actionId)
    {
        doValidateCode();
    }

    @Override
    public void onDestroyView()
    {
        // These steps run before unbind, because the timer and the subscriptions still hold bound
        // views that unbind sets to null.
        hideSoftKeyboard(rootView);
        smsCodeRequestTimer.unsubscribeTimer();
        subscriptions.clear();
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Wired by PhoneLoginFragment_ViewBinding through a debouncing listener. Clears the old code,
     * then requests a new one with showProgress false, so no overlay appears.
     */
    @OnClick(R.id.request_code_btn)
    public void onRequestCodeAgainClick(View v)
    {
        try {
            validatePhoneNumber();
            phoneLoginCodeField.setText("");
            requestSmsLoginCode(false);
        } catch (ValidationException e) {
            Timber.e(e, "validation of input failed");
        }
    }

    /**
     * Checks only the length of the formatted number. A short number shows a toast and throws, so
     * callers stop before any request is made.
     */
    private void validatePhoneNumber() throws ValidationException
    {
        final String phone = getPhoneNumberForApi();
        if (phone.length() < PHONE_NUMBER_LENGTH) {
            toast(R.string.wrong_phone_format);
            throw new ValidationException("not correct phone");
        }
    }

    /**
     * Trims the field text and passes it through StringUtils.formatPhoneForApi; validation works
     * on this form, while the request threads read the raw field text.
     */
    private String getPhoneNumberForApi()
    {
        return StringUtils.formatPhoneForApi(phoneLoginField.getText().toString().trim());
    }

    /**
     * Starts a new SmsCodeRequestThread on each call; the thread reads the phone field itself, and
     * its handler updates the state and UI when the request ends.
     */
    private void requestSmsLoginCode(boolean showProgress)
    {
        final String phone = getPhoneNumberForApi();
        new SmsCodeRequestThread(this, showProgress).start();
    }

    /**
     * Whitespace-only input counts as empty after trimming, so "  " fails with the enter-code
     * toast.
     */
    private void validateCode() throws ValidationException
    {
        final String code = phoneLoginCodeField.getText().toString().trim();
        if (code.length() == 0) {
            toast(R.string.enter_sms_code);
            throw new ValidationException("code not entered");
        }
    }

    private void forwardRequestSmsClick(View view)
    {
        doRequestSmsCode();
    }

    private void doRequestSmsCode()
    {
        try {
            validatePhoneNumber();
            requestSmsLoginCode(true);
        } catch (ValidationException e) {
            Timber.e(e, "validation of input failed");
        }
    }

    /**
     * Runs login on a new thread: it shows the overlay, reads the raw phone and code text, and
     * calls loginByPhone with a handler that delivers the token or maps the error to a message.
     * The contacts request follows unless onError has set stopFetchingProfile by the time
     * loginByPhone returns.
     */
    private void loginWithPhone()
    {
        Thread thread = new Thread(){
            @Override
            public void run()
            {
                showProgressOverlay();
                DelayEmulator.emulateNetworkDelay();
                final String phone = phoneLoginField.getText().toString();
                final String code = phoneLoginCodeField.getText().toString();
                // A mutable holder lets the anonymous handler flag a failure to the code that runs
                // after the call.
                final MutableBoolean stopFetchingProfile = new MutableBoolean(false);
                torvovioClient.loginByPhone(phone, code, new LoginOperation.Handler()
                {
                    public void onFinish()
                    {
                        Timber.i("operation finished");
                    }

                    public void onSuccess(LoginOperation.Result result, String responseString)
                    {
                        // The host activity must implement Listener, and it receives the token.
                        Listener activity = (Listener) getActivity();
                        if (activity != null) {
                            activity.onLoggedIn(result.getToken());
                        }
                    }

                    public void onError(int httpCode, Throwable throwable)
                    {
                        Timber.e(throwable, "code: " + httpCode + " (" + HttpUtils.decodeHttpCode(httpCode) + ") " + "error ");
                        if (throwable instanceof DetailedError) {
                            String humanText = HumanReadableError.humanReadableError(getContext(), throwable);
                            // The server's English text for a wrong code is replaced by the app's
                            // own string; any other detail text is shown as it is.
                            if ("Verification code does not match".equals(humanText)) {
                                humanText = getString(R.string.registration_wrong_confirmation_code_error);
                            }
                            toast(humanText);
                        } else if (throwable instanceof LoginOperation.WrongLoginOrPasswordException) {
                            toast(R.string.wrong_phone_or_sms_code);
                        } else if (throwable instanceof LoginOperation.NotMasterAccountException) {
                            toast(R.string.user_type_is_not_master);
                        } else if (throwable instanceof LoginOperation.UserBlockedException) {
                            toast(R.string.user_blocked_contact_with_support);
                        } else if (throwable instanceof InternalServerError) {
                            final String token = ((InternalServerError) throwable).getSessionToken();
                            if (!TextUtils.isEmpty(token)) {
                                final Listener activity = (Listener) getActivity();
                                if (activity != null) {
                                    activity.onLoggedIn(token);
                                }
                            } else {
                                Timber.e(throwable, "unknown error: ");
                                toast(R.string.login_into_app_failed);
                            }
                        } else {
                            Timber.e(throwable, "unknown error: ");
                            toast(R.string.login_into_app_failed);
                        }
                        // Set on every error branch, together with hiding the overlay, so the
                        // contacts request below is skipped when this ran before loginByPhone
                        // returned.
                        stopFetchingProfile.value = true;
                        hideProgressOverlay();
                    }
                });

                if (stopFetchingProfile.value) {
                    return;
                }

                torvovioClient.getContacts(new GetContactsOperation.Handler()
                {
                    public void onSuccess(String string)
                    {
                    }

                    public void onFinish()
                    {
                    }

                    public void onError(int httpCode, Exception ex)
                    {
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Contract for the host activity: getActivity() is cast to it on success, including the
     * InternalServerError branch that carries a session token.
     */
    public interface Listener
    {

        void onLoggedIn(@NonNull String string); // token

    }
}
