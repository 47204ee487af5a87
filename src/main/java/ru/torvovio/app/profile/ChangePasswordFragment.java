/*
 * Runs a password-change screen. It loads the profile, shows the recovery button only when the
 * profile has a primary email contact, and validates the three password fields as the user types.
 * onCreate must inject torvovioClient before onCreateView builds the validators and starts the
 * profile load. profileItem is set only after that load succeeds, and both click handlers read it.
 * Saving sends the old and new passwords with a login taken from the primary email or else the
 * primary phone, while recovery sends a reset request to the primary email.
 */
package ru.torvovio.app.profile;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import ru.torvovio.app.api.LoginOperation;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.base.fragment.BaseFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

public class ChangePasswordFragment extends BaseFragment {
    /**
     * Tag groups for dialogs. The recovery and change flows each use their own PROGRESS_DIALOG and
     * FAIL_DIALOG tags, so dismissDialog closes only the progress dialog of the flow that
     * finished.
     */
    private static DialogFTAGs FTAG_PASSWORD_RECOVERY = new DialogFTAGs("FTAG_PASSWORD_RECOVERY");
    private static DialogFTAGs FTAG_PASSWORD_CHANGE = new DialogFTAGs("FTAG_PASSWORD_CHANGE");
    
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls
     * every bound view field.
     */
    private Unbinder unbinder;
    
    /**
     * Profile from the latest successful loadData. It is null until the first load succeeds, and
     * it supplies the contacts used by both click handlers.
     */
    private ProfileItem profileItem;
    
    /**
     * Created in onCreate, which runs on the main thread, and passed to the keyboard and scroll
     * helpers.
     */
    private Handler handler;
    
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    
    @BindView(R.id.scrollview)
    public ScrollView scrollview;
    
    @BindView(R.id.empty_view)
    public CustomEmptyView emptyView;
    
    @BindView(R.id.old_password)
    public EditText oldPassword;
    
    @BindView(R.id.new_password)
    public EditText newPassword;
    
    @BindView(R.id.new_password_again)
    public EditText newPasswordAgain;
    
    @BindView(R.id.dont_remember_password)
    public Button dontRememberPassword;
    
    @BindView(R.id.save_btn)
    public Button saveBtn;
    
    @BindView(R.id.old_password_validator)
    public TextView oldPasswordValidator;
    
    @BindView(R.id.new_password_validator)
    public TextView newPasswordValidator;
    
    @BindView(R.id.new_password_again_validator)
    public TextView newPasswordAgainValidator;
    
    @Inject
    public TorvovioClient torvovioClient;
    
    /**
     * Holds every validator built in onCreateView. Errors are shown only after onSaveClicked turns
     * validation on.
     */
    private ViewValidatorBinder binder;
    
    private static boolean isPrimaryEmailForProfile(ContactItem contactItem) {
        return contactItem.isEmail() && contactItem.isPrimary();
    }
    
    private void applyProfileItem(ProfileItem profileItem) throws Exception {
        this.profileItem = profileItem;
        // A primary email is what recovery sends to, so the recovery button is GONE when no
        // contact is both email and primary.
        boolean hasEmail = Stream.of(profileItem.getContacts())
                .filter(ChangePasswordFragment::isPrimaryEmailForProfile)
                .findFirst()
                .isPresent();
        
        dontRememberPassword.setVisibility(hasEmail ? View.VISIBLE : View.GONE);
        // Leaves the loading state only after the button visibility has been set.
        emptyView.showContent();
    }
    
    private void showLoadError(Throwable throwable) throws Exception {
        Timber.e(throwable);
        // The error state is clickable, because onCreateView sets retryLoadData as the empty
        // view's click listener.
        emptyView.showError();
    }
    
    // Validation predicates return true when the checked value is invalid.
    private static Boolean isPasswordTooShort(Validator validator, CharSequence charSequence) throws Exception {
        // The required validator must pass first, so an empty field shows only the required
        // message. For example "abcde" gives true and the length error, while "abcdef" gives
        // false.
        return validator.isValid(charSequence) && charSequence.length() < 6;
    }
    
    private static Boolean isNewPasswordTooShort(Validator validator, CharSequence charSequence) throws Exception {
        return validator.isValid(charSequence) && charSequence.length() < 6;
    }
    
    /**
     * Used as a fail predicate, so true means an error. The old and new passwords are equal and
     * pair.first has passed the first validator while pair.second has passed the other two. For
     * example, old "qwerty12" and new "qwerty12" give true.
     */
    public static Boolean validateNewPasswordsMatch(Validator passwordValidatorA, Validator passwordMinMaxLengthValidator, Validator passwordValidatorB, Pair<CharSequence, CharSequence> pair) throws Exception {
        return passwordValidatorA.isValid(pair.first) && passwordMinMaxLengthValidator.isValid(pair.second) && passwordValidatorB.isValid(pair.second) && StringUtils.passwordsEqual(pair.first, pair.second);
    }
    
    /**
     * Click-listener signature for the empty view; the clicked view is ignored and the profile is
     * fetched again.
     */
    void retryLoadData(View view) {
        loadData();
    }
    
    private void showRecoveryFailureDialog(FragmentManager fm, Throwable throwable) throws Exception {
        Timber.e(throwable);
        
        // Closes the progress dialog opened by onDontRememberPasswordClicked before the error text
        // is shown.
        dismissDialog(FTAG_PASSWORD_RECOVERY.PROGRESS_DIALOG);
        MessageDialogFragment.newInstance(null, HumanReadableError.humanReadableError(getContext(), throwable)).show(fm, FTAG_PASSWORD_RECOVERY.FAIL_DIALOG);
    }
    
    private static boolean isPrimaryEmailForRecovery(ContactItem contactItem) {
        return contactItem.isEmail() && contactItem.isPrimary();
    }
    
    private static boolean isPrimaryEmailForSave(ContactItem contactItem) {
        return contactItem.isEmail() && contactItem.isPrimary();
    }
    
    private static boolean isPrimaryPhone(ContactItem contactItem) {
        return contactItem.isPhone() && contactItem.isPrimary();
    }
    
    private void showChangeSuccessDialog(FragmentManager fm, LoginOperation.Result result) throws Exception {
        // Closes the progress dialog from onSaveClicked before the fixed success message; the
        // result itself is not read.
        dismissDialog(FTAG_PASSWORD_CHANGE.PROGRESS_DIALOG);
        MessageDialogFragment.newInstance(
                getString(R.string.change_password_success_dialog_title),
                getString(R.string.change_password_success_dialog_message),
                getString(R.string.dialog_button_ok), null, true).show(fm, FTAG_PASSWORD_CHANGE.FAIL_DIALOG);
    }
    
    private void showChangeFailureDialog(FragmentManager fm, Throwable throwable) throws Exception {
        Timber.e(throwable, "failed to change password or to login after password change");
        
        dismissDialog(FTAG_PASSWORD_CHANGE.PROGRESS_DIALOG);
        // The user sees text derived from the throwable, while the full error only goes to the log
        // above.
        String error = HumanReadableError.humanReadableError(getContext(), throwable);
        MessageDialogFragment.newInstance(
                getString(R.string.change_password_fail_dialog_title),
                error,
                getString(R.string.dialog_button_ok), null, true).show(fm, FTAG_PASSWORD_CHANGE.FAIL_DIALOG);
    }
    
    private void loadData() {
        emptyView.showLoading();
        // Results are delivered on the main thread because both callbacks touch views; the
        // subscription is registered through addViewSubscription.
        addViewSubscription(torvovioClient.getProfileObs()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyProfileItem, this::showLoadError));
    }
    
    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before onCreateView, which uses torvovioClient through loadData.
        TorvovioApplication.component().inject(this);
        
        handler = new Handler();
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.change_password, container, false);
        unbinder = ButterKnife.bind(this, v);
        configureBackArrow(toolbar);
        
        Observable<CharSequence> oldPasswordChanges = UiRequestHelper.replayTextChanges(oldPassword, 1);
        Observable<CharSequence> newPasswordChanges = UiRequestHelper.replayTextChanges(newPassword, 1);
        Observable<CharSequence> newPasswordAgainChanges = UiRequestHelper.replayTextChanges(newPasswordAgain, 1);
        
        // combineLatest emits a pair only after both fields have emitted, then on every change of
        // either one. replay(1).autoConnect() shares one upstream and hands the latest pair to
        // each new subscriber.
        Observable<Pair<CharSequence, CharSequence>> oldPasswordNewPasswordPairObs = Observable.combineLatest(oldPasswordChanges, newPasswordChanges,
                Pair::new)
                .replay(1)
                .autoConnect();
        
        Observable<Pair<CharSequence, CharSequence>> newPasswordNewPasswordAgainPairObs = Observable.combineLatest(newPasswordChanges, newPasswordAgainChanges,
                Pair::new)
                .replay(1)
                .autoConnect();
        
        binder = new ViewValidatorBinder(getContext());
        
        // Every failIf predicate here returns true when its field should show the given message.
        Validator oldNewPasswordRequiredValidator = binder.failIf(oldPasswordChanges,
                TextUtils::isEmpty,
                R.string.generic_field_is_required);
        
        Validator newPasswordRequiredValidator = binder.failIf(newPasswordChanges,
                TextUtils::isEmpty,
                R.string.generic_field_is_required);
        
        Validator newPasswordMinLengthValidator = binder.failIf(newPasswordChanges,
                sequence -> isPasswordTooShort(newPasswordRequiredValidator, sequence),
                R.string.password_minimum_length_validation_message);

        Validator newPasswordAgainRequiredValidator = binder.failIf(newPasswordAgainChanges,
                TextUtils::isEmpty,
                R.string.generic_field_is_required);
        
        Validator newPasswordAgainMinLengthValidator = binder.failIf(newPasswordAgainChanges,
                sequence -> isNewPasswordTooShort(newPasswordAgainRequiredValidator, sequence),
                R.string.password_minimum_length_validation_message);
        
        // Shown under the new password field: it fails when the old and new passwords are equal
        // once each has passed its own checks.
        Validator oldPasswordEqualsAnyOfNewPasswordFields = binder.failIf(oldPasswordNewPasswordPairObs,
                pair -> validateNewPasswordsMatch(oldNewPasswordRequiredValidator, newPasswordAgainRequiredValidator, newPasswordMinLengthValidator, pair),
                R.string.new_password_should_not_be_old);
        
        // Unequal values fail with the mismatch message only when both new fields are non-empty
        // and long enough. For example "abcdef" against "abcdeg" shows the mismatch, but "abc"
        // against "abcdef" shows only the length error.
        Validator newPasswordEqualsNewPasswordAgain = binder.failIf(newPasswordNewPasswordAgainPairObs,
                pair -> newPasswordRequiredValidator.isValid(pair.first) && newPasswordMinLengthValidator.isValid(pair.first)
                        && newPasswordAgainRequiredValidator.isValid(pair.second) && newPasswordAgainMinLengthValidator.isValid(pair.second)
                        && !StringUtils.passwordsEqual(pair.first, pair.second), R.string.passwords_dont_match);
        
        // The old-password view gets only the required error. The new-password view collects the
        // required, length and same-as-old errors, and the repeat view collects the required,
        // length and mismatch errors.
        binder.addValidator(oldNewPasswordRequiredValidator, oldPasswordValidator);
        binder.addValidator(newPasswordRequiredValidator, newPasswordValidator);
        binder.addValidator(newPasswordMinLengthValidator, newPasswordValidator);
        binder.addValidator(oldPasswordEqualsAnyOfNewPasswordFields, newPasswordValidator);
        
        binder.addValidator(newPasswordAgainRequiredValidator, newPasswordAgainValidator);
        binder.addValidator(newPasswordAgainMinLengthValidator, newPasswordAgainValidator);
        binder.addValidator(newPasswordEqualsNewPasswordAgain, newPasswordAgainValidator);
        
        // Off at first, so an untouched form shows no errors.
        binder.enableValidation(false);
        binder.bind();
        
        emptyView.setOnClickListener(this::retryLoadData);
        // Runs after the retry listener is set, so a failed first load can already be retried.
        loadData();

        KeyboardUtils.showKeyboard(handler, oldPassword);
        
        return v;
    }
    
    @Override
    public void onDestroyView() {
        // Clears the view fields and button listeners bound in onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }
    
    @OnClick(R.id.dont_remember_password)
    public void onDontRememberPasswordClicked() {
        FragmentManager fm = getFragmentManager();
        // The progress dialog is shown before the request starts and is closed in both outcomes.
        ProgressDialogFragment.newInstance("Восстановление пароля...").show(fm, FTAG_PASSWORD_RECOVERY.PROGRESS_DIALOG);
        // Takes the first primary email; applyProfileItem shows this button only when one exists.
        String email = Stream.of(profileItem.getContacts())
                .filter(ChangePasswordFragment::isPrimaryEmailForRecovery)
                .findFirst()
                .map(ContactItem::getValue)
                .get();
        
        addViewSubscription(torvovioClient.restorePassword(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    dismissDialog(FTAG_PASSWORD_RECOVERY.PROGRESS_DIALOG);
                    MessageDialogFragment.newInstance(
                            "Восстановление пароля...",
                            getString(R.string.information_for_password_recovery_sent_to_email_template, email)
                    ).show(fm, FTAG_PASSWORD_RECOVERY.FAIL_DIALOG);
                }, throwable -> showRecoveryFailureDialog(fm, throwable)));
    }
    
    @OnClick(R.id.save_btn)
    public void onSaveClicked() {
        // Turning validation on makes all errors visible. If any validator fails, its field is
        // scrolled into view and nothing is sent.
        binder.enableValidation(true);
        Validator firstFailedValidator = binder.firstFailedValidator();
        if (firstFailedValidator != null) {
            binder.scrollTo(firstFailedValidator, scrollview, handler, R.id.scrollview);
            return;
        }
        
        FragmentManager fm = getFragmentManager();
        ProgressDialogFragment.newInstance(getString(R.string.change_password_progress_dialog_title)).show(fm, FTAG_PASSWORD_CHANGE.PROGRESS_DIALOG);
        // All three values are sent, including the repeated password.
        String oldPassVal = oldPassword.getText().toString();
        String newPassVal = newPassword.getText().toString();
        String newPassAgainVal = newPasswordAgain.getText().toString();
        
        Optional<ContactItem> primaryEmail = Stream.of(profileItem.getContacts())
                .filter(ChangePasswordFragment::isPrimaryEmailForSave)
                .findFirst();

        Optional<ContactItem> primaryPhone = Stream.of(profileItem.getContacts())
                .filter(ChangePasswordFragment::isPrimaryPhone)
                .findFirst();
        
        // The primary email is preferred as the login; the primary phone is used only when no
        // primary email exists.
        String login = primaryEmail.isPresent() ? primaryEmail.get().getValue() : primaryPhone.get().getValue();
        addViewSubscription(torvovioClient.changePassword(login, oldPassVal, newPassVal, newPassAgainVal)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showChangeSuccessDialog(fm, result), throwable -> showChangeFailureDialog(fm, throwable)));
    }
}
