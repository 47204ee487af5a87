/*
 * Lets a logged-in user type the confirmation code sent to an email address or phone number, send
 * it to the server, and ask for a new code. Arguments packed by newInstance are read in onCreate,
 * and onCreateView fills the screen from them. Each network call first shows a progress dialog
 * under a tag and then observes its result on the main thread. The success or failure handler
 * dismisses that dialog by the same tag. A confirmed code pops the back stack and posts a
 * ContactConfirmedEvent, while a successful resend restarts the countdown timer.
 */
package ru.torvovio.app.profile;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.bus.ContactConfirmedEvent;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.utils.PhoneUtils;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.timer.SmsCodeRequestTimer;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.base.fragment.BaseFragment;

import timber.log.Timber;

public class LoggedinUserContactConfirmFragment extends BaseFragment {
    public static final String KEY_CONTACT = "KEY_CONTACT";
    private static final String KEY_PREV_BACKSTACK_STATE = "KEY_PREV_BACKSTACK_STATE";
    public static final String KEY_CONFIRM_MODE = "KEY_CONFIRM_MODE";

    /**
     * The confirm and resend flows each get their own tag group, so dismissing one flow's progress
     * dialog by tag never closes the other's dialog.
     */
    private static DialogFTAGs FTAG_CONFIRM = new DialogFTAGs("FTAG_CONFIRM");
    private static DialogFTAGs FTAG_RESEND_CODE = new DialogFTAGs("FTAG_RESEND_CODE");

    @Inject
    public TorvovioClient torvovioClient;
    @Inject
    public EventBus bus;
    @Inject
    public Settings settings;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.confirmation_info)
    public TextView confirmationInfo;
    @BindView(R.id.confirmation_code)
    public EditText confirmationCode;
    @BindView(R.id.phone_confirmation_button)
    public Button confirmationButton;
    @BindView(R.id.phone_confirmation_resend_code_button)
    public TextView resendCodeButton;

    private Unbinder unbinder;

    private Handler handler;

    /**
     * Read from arguments in onCreate. Its type chooses email or phone wording, and its type and
     * value are sent with both server requests.
     */
    private ContactItem contactItem;
    /**
     * Name of the back stack entry to pop up to, inclusive, after a successful confirmation.
     */
    private String prevBackstackState;

    private SmsCodeRequestTimer codeRequestTimer;

    /**
     * True only when the contact type is exactly "email". Any other type, null included, gets the
     * phone title, wording and masked number.
     */
    private boolean email;

    /**
     * Passed unchanged to confirmContact; it is "dont_replace" when the argument is absent.
     */
    private String confirmMode;

    /**
     * Ignores the response body. If prevBackstackState is null, the popBackStack call removes only
     * the top entry; otherwise it removes everything down to and including the named entry. The
     * event carries the contact's type and value so listeners can update their copy.
     */
    private void invokeConfirmSuccess(FragmentManager fm, String response) throws Exception {
        dismissDialog(FTAG_CONFIRM.PROGRESS_DIALOG);

        fm.popBackStack(prevBackstackState,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        bus.post(new ContactConfirmedEvent(contactItem.getType(), contactItem.getValue()));
    }

    /**
     * Logs the error and closes the progress dialog. It then shows the error, turned into readable
     * text, under the given title and tagged FAIL_DIALOG.
     */
    private void invokeConfirmFailure(String dialogTitle, FragmentManager fm, Throwable throwable)
            throws Exception {
        Timber.e(throwable);
        dismissDialog(FTAG_CONFIRM.PROGRESS_DIALOG);

        MessageDialogFragment.newInstance(dialogTitle,
                HumanReadableError.humanReadableError(getContext(), throwable))
                .show(fm, FTAG_CONFIRM.FAIL_DIALOG);
    }

    /**
     * The new code's text is ignored. Only the countdown restarts, using the button and field
     * handed to the timer in onCreateView.
     */
    private void invokeResendCodeSuccess(String ignored) throws Exception {
        dismissDialog(FTAG_RESEND_CODE.PROGRESS_DIALOG);

        codeRequestTimer.startTimer();
    }

    /**
     * Follows the confirm failure path, but the dialog has no title and uses the resend tag group.
     */
    private void invokeResendCodeFailure(FragmentManager fm, Throwable throwable) throws Exception {
        Timber.e(throwable);
        dismissDialog(FTAG_RESEND_CODE.PROGRESS_DIALOG);

        MessageDialogFragment.newInstance(null,
                HumanReadableError.humanReadableError(getContext(), throwable))
                .show(fm, FTAG_RESEND_CODE.FAIL_DIALOG);
    }

    /**
     * State goes into the arguments Bundle rather than fields, so onCreate can rebuild it after
     * the fragment is recreated.
     */
    public static LoggedinUserContactConfirmFragment newInstance(
            ContactItem item, String confirmMode, String prevBackstackState) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_CONTACT, item);
        args.putString(KEY_CONFIRM_MODE, confirmMode);
        args.putString(KEY_PREV_BACKSTACK_STATE, prevBackstackState);

        LoggedinUserContactConfirmFragment f = new LoggedinUserContactConfirmFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any click handler reads settings, bus or torvovioClient.
        TorvovioApplication.component().inject(this);

        Bundle args = getArguments();
        contactItem = (ContactItem) args.getSerializable(KEY_CONTACT);
        prevBackstackState = args.getString(KEY_PREV_BACKSTACK_STATE);
        confirmMode = args.getString(KEY_CONFIRM_MODE, "dont_replace");

        // Putting the literal first means a null type compares false instead of throwing.
        email = "email".equals(contactItem.getType());
        // Created during onCreate on the main thread, so work posted through it, such as showing
        // the keyboard, runs on the main looper.
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.phone_confirm_fragment, parent, false);
        unbinder = ButterKnife.bind(this, rootView);

        configureBackArrow(toolbar);

        toolbar.setTitle(email ? R.string.email_confirmation_fragment_title :
                R.string.mobile_phone_confirmation_fragment_title);

        if (email) {
            // An email address is shown as typed, while a phone number is passed through
            // PhoneUtils.formatWithMask.
            confirmationInfo.setText(getString(R.string.confirmation_code_sent_to, contactItem.getValue()));
        } else {
            confirmationInfo.setText(getString(R.string.confirmation_code_sent_to,
                    PhoneUtils.formatWithMask(contactItem.getValue())));
        }

        resendCodeButton.setText(HtmlCompat.fromHtml(getString(R.string.request_code_again)));

        // A new timer is made for each view and given the bound resend button and code field. It
        // is not started here; only a successful resend starts it.
        codeRequestTimer = new SmsCodeRequestTimer(resendCodeButton, confirmationCode);
        KeyboardUtils.showKeyboard(handler, confirmationCode);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The timer is stopped before unbind nulls the views it was given.
        codeRequestTimer.unsubscribeTimer();
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.phone_confirmation_button)
    public void onOrderConfirmationButtonClicked() {
        // The code is sent exactly as typed, with no length or empty check at this point.
        String token = settings.getToken();
        String code = confirmationCode.getText().toString();

        // fm is captured now so the async handlers use this manager rather than looking one up
        // when the result arrives.
        FragmentManager fm = getFragmentManager();
        String title = getString(email ? R.string.email_confirm_progress_dialog_title :
                R.string.phone_confirm_progress_dialog_title);
        // For email the error dialog title is email_confirm_error_dialog_title; for a phone it is
        // phone_confirm_progress_dialog_title.
        String errorTitle = getString(email ? R.string.email_confirm_error_dialog_title :
                R.string.phone_confirm_progress_dialog_title);
        // The dialog is shown before subscribing, so both result handlers always have a dialog to
        // dismiss under FTAG_CONFIRM.PROGRESS_DIALOG.
        ProgressDialogFragment.newInstance(title).show(fm, FTAG_CONFIRM.PROGRESS_DIALOG);

        addViewSubscription(torvovioClient.confirmContact(
                token, contactItem.getType(), contactItem.getValue(), code, false, confirmMode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> invokeConfirmSuccess(fm, response),
                        throwable -> invokeConfirmFailure(errorTitle, fm, throwable)
                ));
    }

    @OnClick(R.id.phone_confirmation_resend_code_button)
    public void onOrderConfirmationResendCodeButtonClicked() {
        String token = settings.getToken();

        FragmentManager fm = getFragmentManager();
        // The progress dialog uses FTAG_RESEND_CODE, so it can stay open alongside a confirm
        // dialog without a tag clash.
        ProgressDialogFragment.newInstance(getString(R.string.confirmation_code_progress_dialog_title))
                .show(fm, FTAG_RESEND_CODE.PROGRESS_DIALOG);


        addViewSubscription(torvovioClient.requestConfirmContactCodeResend(
                token, contactItem.getType(), contactItem.getValue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::invokeResendCodeSuccess,
                        throwable -> invokeResendCodeFailure(fm, throwable)
                ));
    }
}
