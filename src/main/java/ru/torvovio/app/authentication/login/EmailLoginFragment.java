/*
 * Runs an email-and-password login screen: it validates the two fields, signs in through
 * TorvovioClient on a background thread and reports the session token to the host activity through
 * Listener. Login starts from the login button or from the keyboard's Done action on the password
 * field, and both paths go through checkUserInput before loginWithEmail. While the request runs, a
 * progress overlay covers the form, and login errors are mapped to toast messages. Different paths
 * cast the host activity to Listener, BaseActivity and LoginActivity, so it has to be all three.
 */
package ru.torvovio.app.authentication.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewEditorActionEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.ErrorLoggingConsumer;
import ru.torvovio.app.api.GetContactsOperation;
import ru.torvovio.app.api.HttpUtils;
import ru.torvovio.app.api.LoginOperation;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.InternalServerError;
import ru.torvovio.app.authentication.register.RegisterActivity;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.debug.DelayEmulator;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.utils.MutableBoolean;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.ValidationUtils;
import ru.torvovio.app.utils.ViewUtils;
import ru.torvovio.app.view.base.activity.BaseActivity;
import ru.torvovio.app.view.base.fragment.BaseBindFragment;

import timber.log.Timber;

public class EmailLoginFragment extends BaseBindFragment {
    /**
     * Implemented by the host activity; onLoggedIn receives either the token from a successful
     * login or the session token carried by an InternalServerError.
     */
    public interface Listener {
        void onLoggedIn(@NonNull String token);
        void onRestorePasswordPressed();
    }

    private static final String TAG = "EmailLoginFragment";
    /**
     * Holds the editor-action subscription; onDestroyView calls clear rather than dispose, so the
     * same container can accept a new subscription when the view is created again.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private View rootView;
    /**
     * Created in onCreate, so it is bound to the looper of the thread that created the fragment,
     * normally the main thread; it is handed to KeyboardUtils.showKeyboard.
     */
    private Handler handler;

    @Inject public TorvovioClient torvovioClient;
    @Inject public Settings settings;

    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.email_login) public EditText emailLoginField;
    @BindView(R.id.email_login_password) public EditText emailLoginPasswordField;
    @BindView(R.id.sms_login_btn) public Button smsLoginButton;
    @BindView(R.id.register_button) public Button registerButton;
    @BindView(R.id.email_login_button) public Button emailLoginButton;
    @BindView(R.id.restore_password_button) public Button restorePasswordButton;
    @BindView(R.id.progress_overlay) public View progressOverlay;

    public static EmailLoginFragment newInstance() {
        return new EmailLoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything touches torvovioClient or settings, which stay null until
        // Dagger fills them here.
        TorvovioApplication.component().inject(this);
        handler = new Handler();
    }

    @Override
    public void onStart() {
        super.onStart();

        BaseActivity activity = (BaseActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        // Falls back to the class simple name, "EmailLoginFragment", when the activity has no
        // support action bar.
        CharSequence screenName = actionBar != null ? actionBar.getTitle() : getClass().getSimpleName();
        Analytics.logOpenScreenEvent(activity, screenName);
    }

    @Override
    public void onDestroyView() {
        // Ends the editor-action stream before super.onDestroyView runs, so no Done event is
        // handled once view teardown has begun.
        subscriptions.clear();
        hideSoftKeyboard(rootView);

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for the hideSoftKeyboard calls in onDestroyView and in the login callbacks, which
        // have no view argument of their own.
        rootView = view;

        ViewUtils.setActionBar(getActivity(), toolbar);
        toolbar.setTitle(R.string.email_login_title);

        KeyboardUtils.showKeyboard(handler, emailLoginField);
        smsLoginButton.setOnClickListener(v -> onShowPhoneLoginClick(this, v));

        hideSoftKeyboard(rootView);

        // Only IME_ACTION_DONE events pass; each becomes one Boolean telling whether the password
        // is non-empty, and submitIfInputValid then validates both fields and starts the login.
        // Errors in the stream go to ErrorLoggingConsumer.handler.
        subscriptions.add(RxTextView.editorActionEvents(emailLoginPasswordField)
                .filter(EmailLoginFragment::isDoneAction)
                .flatMap(event -> passwordFilledSource(this, event))
                .filter(EmailLoginFragment::passesFilter)
                .subscribe(b -> submitIfInputValid(this, b), ErrorLoggingConsumer.handler));
    }

    private static boolean isDoneAction(TextViewEditorActionEvent event) {
        return event.getActionId() == EditorInfo.IME_ACTION_DONE;
    }

    private static boolean passesFilter(Boolean b) {
        return true;
    }

    public String getEmail() {
        return emailLoginField.getText().toString();
    }

    public void setEmail(String email) {
        emailLoginField.setText(email);
    }

    public void clearPassword() {
        emailLoginPasswordField.setText("");
    }

    /**
     * The checks run in order, so a bad format is reported before emptiness: the email "abc" with
     * an empty password shows wrong_email_format, while an empty email shows
     * enter_email_and_password whatever the password holds. Returns true only when the email is
     * well formed and both fields are filled.
     */
    private boolean checkUserInput() {
        if (ValidationUtils.isEmpty(emailLoginField) == false && !StringUtils.isEmailValid(emailLoginField.getText().toString())) {
            toast(R.string.wrong_email_format);
            return false;
        } else if (TextUtils.isEmpty(emailLoginField.getText()) || TextUtils.isEmpty(emailLoginPasswordField.getText())) {
            toast(R.string.enter_email_and_password);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each call starts a new thread for the whole login, so the UI changes inside go through
     * runOnUiThread; every validated press of the button or of Done starts another thread.
     */
    private void loginWithEmail() {
        new Thread() {
            @Override public void run() {
                showProgressOverlay();
                final String email = emailLoginField.getText().toString();
                final String password = emailLoginPasswordField.getText().toString();

                // A holder object is needed because the anonymous handler can capture only
                // effectively final locals; onError sets it so that the contacts request below is
                // skipped.
                final MutableBoolean failed = new MutableBoolean(false);

                DelayEmulator.emulateNetworkDelay();

                torvovioClient.loginByEmail(email, password, new LoginOperation.Handler() {
                    @Override public void onError(int code, Throwable e) {
                        Timber.e(e, "code: " + code + " " + "(" + HttpUtils.decodeHttpCode(code) + ")" + " error ");
                        // Showing the register button touches a view, so it is posted to the UI
                        // thread; customer-flavour builds never show it.
                        runOnUiThread(() -> {
                            if (!Config.CONFIG.CUSTOMER_FLAVOUR()) {
                                registerButton.setVisibility(View.VISIBLE);
                            }
                        });

                        if (e instanceof LoginOperation.WrongLoginOrPasswordException) {
                            toast(R.string.wrong_email_or_password);
                        } else if (e instanceof LoginOperation.NotMasterAccountException) {
                            toast(R.string.user_type_is_not_master);
                        } else if (e instanceof LoginOperation.UserBlockedException) {
                            toast(R.string.user_blocked_contact_with_support);
                        } else if (e instanceof InternalServerError) {
                            final String sessionToken = ((InternalServerError) e).getSessionToken();
                            if (!TextUtils.isEmpty(sessionToken)) {
                                Listener listener = (Listener) getActivity();
                                // getActivity() returns null once the fragment is detached, and
                                // the callback is skipped in that case.
                                if (listener != null) {
                                    listener.onLoggedIn(sessionToken);
                                }
                            } else {
                                Timber.e(e, "unknown error: ");
                                toast(R.string.login_into_app_failed);
                            }
                        } else {
                            Timber.e(e, "unknown error: ");
                            toast(R.string.login_into_app_failed);
                        }

                        // Set on every error path, including the InternalServerError case that
                        // logs the user in, so getContacts never runs after a reported error.
                        failed.value = true;

                        hideProgressOverlay();
                        hideSoftKeyboard(rootView);
                    }

                    @Override public void onFinish() {
                        Timber.i("operation finished");
                    }

                    @Override public void onSuccess(LoginOperation.Result result, String responseString) {
                        Timber.d("success");
                        Timber.d("token received");
                        Timber.d("userId: %s", result.getUserId());
                        Timber.d("profileId: %s", result.getProfileId());
                        dtoast("Token received successfully: " + result.getToken());

                        Listener listener = (Listener) getActivity();
                        if (listener != null) {
                            listener.onLoggedIn(result.getToken());
                        }
                    }
                });

                // Sees the flag only if loginByEmail has invoked onError by the time it returns.
                if (failed.value) {
                    return;
                }

                // Requested only after a login with no reported error; its callbacks do nothing
                // with the outcome.
                torvovioClient.getContacts(new GetContactsOperation.Handler() {
                    @Override public void onError(int code, Exception e) {
                    }

                    @Override public void onFinish() {
                    }

                    @Override public void onSuccess(String responseString) {
                    }
                });
            }
        }.start();
    }

    /**
     * Called from the login thread, so the visibility change is posted to the UI thread;
     * hideProgressOverlay does the same.
     */
    private void showProgressOverlay() {
        runOnUiThread(() -> showProgressOverlayView(this));
    }

    private void hideProgressOverlay() {
        runOnUiThread(() -> hideProgressOverlayView(this));
    }

    // Entry points of the LoginFragmentClickListener, LoginFragmentConsumer, LoginResultFunction
    // and EmailLoginRunnable dispatchers.

    public static void onShowPhoneLoginClick(EmailLoginFragment fragment, View view) {
        ((LoginActivity) fragment.getActivity()).showPhoneLoginFragment();
    }

    /**
     * The editor event itself is not read; the value reflects the password field's text at the
     * moment Done is pressed.
     */
    public static Observable<Boolean> passwordFilledSource(EmailLoginFragment fragment, TextViewEditorActionEvent event) {
        return Observable.just(!TextUtils.isEmpty(fragment.emailLoginPasswordField.getText().toString()));
    }

    /**
     * The passwordFilled value is not consulted, since checkUserInput rereads both fields; unlike
     * the button path, this one hides the keyboard before login starts.
     */
    public static void submitIfInputValid(EmailLoginFragment fragment, Boolean passwordFilled) {
        if (fragment.checkUserInput()) {
            fragment.hideSoftKeyboard(fragment.rootView);
            fragment.loginWithEmail();
        }
    }

    public static void showProgressOverlayView(EmailLoginFragment fragment) {
        fragment.progressOverlay.setVisibility(View.VISIBLE);
    }

    public static void hideProgressOverlayView(EmailLoginFragment fragment) {
        fragment.progressOverlay.setVisibility(View.GONE);
    }

    /**
     * Bound by EmailLoginFragment_ViewBinding through a debouncing listener; the keyboard is not
     * hidden here, only the error callback hides it.
     */
    @OnClick(R.id.email_login_button)
    public void onEmailLoginButtonClick() {
        if (checkUserInput()) {
            loginWithEmail();
        }
    }

    /**
     * The host activity is cast to Listener, so a host that does not implement it throws
     * ClassCastException.
     */
    @OnClick(R.id.restore_password_button)
    public void onRestorePasswordButtonClick() {
        ((Listener) getActivity()).onRestorePasswordPressed();
    }

    /**
     * Carries the email typed so far into registration.
     */
    @OnClick(R.id.register_button)
    public void onRegisterButtonClick() {
        RegisterActivity.start(getContext(), null, emailLoginField.getText().toString());
    }

    @Override
    public int getLayout() {
        return R.layout.email_login_fragment;
    }
}
