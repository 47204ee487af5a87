/*
 * Lets the user view and change the account's primary email address. When the view is created, two
 * validators are wired to the email field's text changes with validation off, then the profile
 * loads and fills the field from the first contact that is both an email and primary. Saving turns
 * validation on and stops at the first failing check. Otherwise it shows a progress dialog and
 * asks the client for a confirmation code for the entered address. On success it adds a
 * confirmation fragment to the back stack; on failure it shows an error dialog.
 */
package ru.torvovio.app.profile;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.Validator;
import ru.torvovio.app.ViewValidatorBinder;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.contacts.RequestConfirmContactCodeResendOperation;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.utils.EditTextExt;
import ru.torvovio.app.utils.FormUtils;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.base.fragment.BaseFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

public class EmailEditorFragment extends BaseFragment {

    /**
     * Supplies the progress and failure dialog tags, so dismissDialog can find the progress dialog
     * by the same tag it was shown with.
     */
    private static final DialogFTAGs FTAG_SAVE = new DialogFTAGs("FTAG_SAVE");
    /**
     * Tag under which onEmailSent adds the confirmation fragment.
     */
    public static final String FTAG_CONFIRM_EMAIL = "FTAG_CONFIRM_EMAIL";

    @Inject public TorvovioClient torvovioClient;
    @Inject public Settings settings;

    @BindView(R.id.scrollview) public ScrollView scrollview;
    @BindView(R.id.primary_email) public EditText primaryEmail;
    @BindView(R.id.primary_email_validator) public TextView primaryEmailValidator;
    @BindView(R.id.save_btn) public Button saveBtn;
    @BindView(R.id.empty_view) public CustomEmptyView emptyView;

    @BindView(R.id.toolbar) public Toolbar toolbar;


    /**
     * Kept so onDestroyView can release the views bound in onCreateView.
     */
    public Unbinder unbinder;
    private ViewValidatorBinder binder;
    private Handler handler;

    public static EmailEditorFragment newInstance() {
        return new EmailEditorFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onCreateView, because loadData and sendEmail need
        // torvovioClient and settings.
        TorvovioApplication.component().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.email_editor, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        configureBackArrow(toolbar);

        // Only used to let binder.scrollTo move the ScrollView to a failing field in sendEmail.
        handler = new Handler();
        binder = new ViewValidatorBinder(getContext());
        Observable<CharSequence> emailChanges = UiRequestHelper.replayTextChanges(primaryEmail, 1);
        Validator fields = binder.failIf(emailChanges, ValidationFunction.primaryEmailBlankCheck, R.string.generic_field_is_required);
        // Both validators read the same change stream and report into the same
        // primaryEmailValidator TextView.
        Validator email = binder.failIf(emailChanges, value -> validateEmailFormat(fields, value), R.string.wrong_email_format);

        binder.addValidator(fields, primaryEmailValidator);
        binder.addValidator(email, primaryEmailValidator);
        // Validation starts off and is only turned on by sendEmail, at the first save attempt.
        binder.enableValidation(false);
        binder.bind();

        // Tapping the empty view reruns loadData, for example after showLoadError.
        emptyView.setOnClickListener(this::reload);

        loadData();

        saveBtn.setOnClickListener(this::saveEmail);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    // The format check only fails once the required-field check has passed
    private static Boolean validateEmailFormat(Validator v, CharSequence value) throws Exception {
        // Returns true to mean failure, since failIf is used. For "abc" the blank check passes and
        // validEmailField is false, so this fails with the format message; for an empty value the
        // blank check fails, so this returns false and only the required message applies.
        return v.isValid(value) && !FormUtils.validEmailField(value);
    }

    private void loadData() {
        emptyView.showLoading();

        // Results are moved to the main thread because both callbacks change views.
        addViewSubscription(torvovioClient.getProfileObs()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyProfile, this::showLoadError));
    }

    void applyProfile(ProfileItem profile) throws Exception {
        // Only the first match is used; with none, the field keeps whatever text it already had.
        Optional<ContactItem> primary = Stream.of(profile.getContacts())
                .filter(EmailEditorFragment::hasPrimaryEmail)
                .findFirst();

        if (primary.isPresent()) {
            primaryEmail.setText(primary.get().getValue());
        }

        // Either block makes the email read-only and hides the save button; with neither, both are
        // enabled again, so a reload can lift an earlier lock.
        boolean canEdit = !profile.hasBlock("is_full")
                && !profile.hasBlock("data_change");

        EditTextExt.setEditable(primaryEmail, canEdit);
        saveBtn.setVisibility(canEdit ? View.VISIBLE : View.GONE);

        emptyView.showContent();
    }

    private static boolean hasPrimaryEmail(ContactItem item) {
        return item.isEmail() && item.isPrimary();
    }

    void showLoadError(Throwable e) throws Exception {
        Timber.e(e);
        emptyView.showError();
    }

    void saveEmail(View view) {
        sendEmail();
    }

    public void sendEmail() {
        // Turning validation on here means field errors can first appear on this save attempt.
        binder.enableValidation(true);
        Validator v = binder.firstFailedValidator();
        if (v != null) {
            // Scroll to the failing field and send nothing.
            binder.scrollTo(v, scrollview, handler, R.id.scrollview);
            return;
        }

        String email = primaryEmail.getText().toString();
        String token = settings.getToken();
        // Captured now and handed to both callbacks, which show the error dialog or add the
        // confirmation fragment with it.
        FragmentManager fm = getFragmentManager();
        ProgressDialogFragment progress = ProgressDialogFragment.newInstance(getString(R.string.email_save_dialog_progress_title));
        progress.show(fm, FTAG_SAVE.PROGRESS_DIALOG);

        // Asks the server, with the stored token, for a confirmation code for the entered address
        // as an email contact.
        addViewSubscription(torvovioClient.requestConfirmNewContactCode(token, RequestConfirmContactCodeResendOperation.CONTACT_TYPE_EMAIL, email, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onEmailSent(email, fm), error -> showSendError(fm, error)));
    }

    private void onEmailSent(String email, FragmentManager fm) throws Exception {
        dismissDialog(FTAG_SAVE.PROGRESS_DIALOG);

        // Only type and value are set; this item carries the new address to the confirmation
        // screen.
        ContactItem contactItem = new ContactItem();
        contactItem.setType("email");
        contactItem.setValue(email);

        LoggedinUserContactConfirmFragment confirmFragment = LoggedinUserContactConfirmFragment.newInstance(contactItem,
                "replace_primary", "before_confirmation");

        // The confirmation screen is added on top of this editor instead of replacing it, and the
        // back-stack entry lets Back remove it and show the editor again.
        fm.beginTransaction()
            .add(R.id.frame_layout, confirmFragment, FTAG_CONFIRM_EMAIL)
            .addToBackStack("before_confirmation")
            .commit();
    }

    private void showSendError(FragmentManager fm, Throwable e) throws Exception {
        Timber.e(e);
        dismissDialog(FTAG_SAVE.PROGRESS_DIALOG);
        // Turns the error into a message text for the dialog body.
        String error = HumanReadableError.humanReadableError(getContext(), e);
        MessageDialogFragment error$ = MessageDialogFragment.newInstance(getString(R.string.email_save_fail_dialog_title),
                error,
                getString(R.string.dialog_button_ok),
                null,
                true);
        error$.show(fm, FTAG_SAVE.FAIL_DIALOG);
    }

    void reload(View view) {
        loadData();
    }
}
