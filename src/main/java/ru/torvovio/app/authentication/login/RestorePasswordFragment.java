/*
 * Screen for requesting a password reset by email. It is created through newInstance, which stores
 * the starting email in the arguments; onViewCreated copies it into the field only on a fresh
 * start, so text restored with saved state is kept. A click on the restore button checks that the
 * field is non-empty and holds a valid email, then shows the progress overlay and calls
 * torvovioClient.restorePassword. Success shows a dialog pointing the user back to sign-in, and
 * failure goes through showRestoreError, which hides the overlay and shows the error message.
 */
package ru.torvovio.app.authentication.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.authentication.PasswordRestoredGotoAuthDialogFragment;
import ru.torvovio.app.debug.DelayEmulator;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.ViewUtils;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.base.activity.BaseActivity;
import ru.torvovio.app.view.base.fragment.BaseBindFragment;

import timber.log.Timber;

public class RestorePasswordFragment extends BaseBindFragment {

    public static final String INTITIAL_EMAIL_VALUE = "INTITIAL_EMAIL_VALUE";
    public static final DialogFTAGs FTAG_PASSWORD_RESTORED_DIALOG = new DialogFTAGs("FTAG_PASSWORD_RESTORED_DIALOG");
    /**
     * Created in onCreate and passed to KeyboardUtils in onViewCreated, which the fragment
     * lifecycle always runs later, so it is set by the time it is used.
     */
    private Handler handler;

    @BindView(R.id.email_login) public EditText emailLoginField;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.progress_overlay) public View progressOverlay;

    @Inject public TorvovioClient torvovioClient;

    /**
     * The email goes into arguments rather than a constructor parameter so it survives the system
     * recreating the fragment.
     */
    public static RestorePasswordFragment newInstance(String initialEmailValue) {
        Bundle args = new Bundle();
        args.putString(INTITIAL_EMAIL_VALUE, initialEmailValue);
        RestorePasswordFragment restorePasswordFragment = new RestorePasswordFragment();
        restorePasswordFragment.setArguments(args);
        return restorePasswordFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before any click can reach requestPassword, which uses
        // torvovioClient.
        TorvovioApplication.component().inject(this);
        handler = new Handler();
    }

    @Override
    public int getLayout() {
        return R.layout.password_restore_fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Assumes the host is a BaseActivity; without a support action bar the logged title falls
        // back to the class name, "RestorePasswordFragment".
        BaseActivity baseActivity = (BaseActivity) getActivity();
        ActionBar actionBar = baseActivity.getSupportActionBar();
        CharSequence title = actionBar != null ? actionBar.getTitle() : getClass().getSimpleName();
        Analytics.logOpenScreenEvent(baseActivity, title);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.setActionBar(getActivity(), toolbar);
        toolbar.setTitle(R.string.password_restore_title);
        // A null state means first creation; after recreation the EditText already holds what the
        // user typed, and overwriting it with the argument would lose those edits.
        if (savedInstanceState == null) {
            String email = getArguments().getString(INTITIAL_EMAIL_VALUE);
            emailLoginField.setText(email);
        }
        KeyboardUtils.showKeyboard(handler, emailLoginField);
        emailLoginField.requestFocus();
        emailLoginField.requestFocusFromTouch();
    }

    @OnClick(R.id.restore_password_button)
    public void onRestorePasswordButton() {
        // Checks run in order: an empty field gets the enter-email toast, a non-empty but invalid
        // one gets the format toast, and only a valid address starts the request.
        if (TextUtils.isEmpty(emailLoginField.getText())) {
            toast(R.string.enter_email);
        } else if (!StringUtils.isEmailValid(emailLoginField.getText().toString())) {
            toast(R.string.wrong_email_format);
        } else {
            requestPassword();
        }
    }

    private void requestPassword() {
        // The overlay is shown before subscribing and hidden again only by showRestoreError; the
        // success branch leaves it visible while the dialog is shown.
        progressOverlay.setVisibility(View.VISIBLE);
        DelayEmulator.emulateNetworkDelay();
        // The subscription is handed to the base fragment through addViewSubscription, and results
        // are moved to the main thread because both outcomes touch views and the fragment manager.
        addViewSubscription(
                torvovioClient.restorePassword(getEmail())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> {
                                    Timber.v("restoring password finished");
                                    PasswordRestoredGotoAuthDialogFragment dialog = PasswordRestoredGotoAuthDialogFragment.newInstance();
                                    dialog.show(getFragmentManager(), FTAG_PASSWORD_RESTORED_DIALOG.SUCCESS_DIALOG);
                                },
                                new LoginFragmentConsumer(this, 1)));
    }

    /**
     * Static so LoginFragmentConsumer can call it with the fragment passed in; the dialog body is
     * throwable.getMessage(), which is null for exceptions built without a message.
     */
    public static void showRestoreError(RestorePasswordFragment fragment, Throwable throwable) {
        fragment.progressOverlay.setVisibility(View.GONE);
        MessageDialogFragment.newInstance(fragment.getString(R.string.error_dialog_title), throwable.getMessage(),
                fragment.getString(R.string.dialog_button_ok), null, true).show(fragment.getFragmentManager(),
                FTAG_PASSWORD_RESTORED_DIALOG.FAIL_DIALOG);
    }

    /**
     * Returns the raw field text with no trimming, so the request sends exactly what passed
     * validation.
     */
    public String getEmail() {
        return emailLoginField.getText().toString();
    }
}
