/*
 * Runs a multi-step contractor registration flow. It swaps step fragments into content_frame,
 * forwards the fragments' RegistrationCallback actions to the injected presenter, and receives the
 * presenter's results through RegisterView. The current RegisterInfo is the shared state. It is
 * set whenever a step is shown, and it is written to Settings on every pause unless registration
 * was finished or cancelled. It is read back from Settings on a fresh create, or from the instance
 * bundle on recreation. Injection in onCreate must run before settings, presenter or
 * regionsDirectoryV2 are touched.
 */
package ru.torvovio.app.authentication.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.contacts.ConfirmContactOperation;
import ru.torvovio.app.authentication.login.LoginActivity;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.di.DaggerRegisterComponent;
import ru.torvovio.app.di.module.RegisterModule;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.map.MapActivityExt;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.regions.RegionItem;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.utils.fb.ReactiveFB;
import ru.torvovio.app.utils.fb.ReactiveLogin;
import ru.torvovio.app.utils.geo.GeoPoint;
import ru.torvovio.app.utils.rx.location.picker.RxLocationPicker;
import ru.torvovio.app.view.base.activity.BindActivity;

import timber.log.Timber;

/**
 * Contractor registration screen
 */
public class RegisterActivity extends BindActivity implements RegistrationCallback, MessageDialogFragment.Listener, RegisterContract.RegisterView {

    @Inject
    public Context context;

    @Inject
    public Settings settings;

    @Inject
    public RegisterPresenter presenter;

    @Inject
    public RegionsDirectoryV2 regionsDirectoryV2;

    private static final String KEY_REGISTER_INFO = "KEY_REGISTER_INFO";

    /**
     * Request code checked in onActivityResult; when it matches, the registration progress dialog
     * is dismissed whatever the result code.
     */
    private static final int REQUEST_CODE_FACEBOOK_CANCEL = 64206;

    private static final String FTAG_REGISTER_PROGRESS_DIALOG = "FTAG_REGISTER_PROGRESS_DIALOG";
    private static final String FTAG_CANCEL_REGISTER_DIALOG = "FTAG_CANCEL_REGISTER_DIALOG";

    private static final String FTAG_REGISTRATION_IS_NOT_FINISHED_DIALOG = "FTAG_REGISTRATION_IS_NOT_FINISHED_DIALOG";

    private static final String EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER";
    private static final String EXTRA_EMAIL = "EXTRA_EMAIL";
    /**
     * Stays null until a step is shown, a cancel is requested, or a bundle entry with a token is
     * restored. It controls back and up handling, the region lookup for analytics, and what
     * onPause persists.
     */
    private RegisterInfo currentRegisterInfo = null;

    /**
     * Set by finishRegistration and cancelRegistration so that onPause does not write back the
     * info those methods just cleared from settings.
     */
    private boolean isRegistrationFinished = false;

    /**
     * @param context Calling Context
     *
     * @param phone Phone
     *
     * @param email Email
     */
    public static void start(@NonNull Context context, @Nullable String phone, @Nullable String email) {
        // Phone and email may be null; they are only read back by getFirstStepRegisterInfo to
        // prefill the first step.
        Intent intent = new Intent(context, RegisterActivity.class);

        intent.putExtra(EXTRA_PHONE_NUMBER, phone);

        intent.putExtra(EXTRA_EMAIL, email);

        // The new-task flag lets a non-Activity context, such as the application, start this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    public static void start(@NonNull Context context) {
        start(context, null, null);
    }

    @Override
    public int getLayout() {
        return R.layout.contractor_register_activity;
    }

    @Nullable
    private String getPhoneNumber() {
        return getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
    }

    @Nullable
    private String getEmail() {
        return getIntent().getStringExtra(EXTRA_EMAIL);
    }

    @NonNull
    private ContractorRegisterStep1Fragment getFirstStepFragment() {
        // The tag must match the one used by onCreate and getRegistrationStepFragment, so an
        // already attached first-step fragment is reused instead of duplicated after recreation.
        String firstStepFragmentTag = "ContractorRegisterStep1Fragment";
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(firstStepFragmentTag);
        if (fragment == null) {
            return (ContractorRegisterStep1Fragment) RegisterStepFragmentFactory.getStepFragment(this, ContractorRegisterStep1Fragment.class, getFirstStepRegisterInfo(), firstStepFragmentTag);
        } else {
            return (ContractorRegisterStep1Fragment) fragment;
        }
    }

    @NonNull
    private ContractorRegisterStep2Fragment getVerificationStepFragment() {
        // submitEmail, submitPhone and the wrong-code callbacks all reach the verification
        // fragment through this lookup. When no fragment has the tag, a new one is built from
        // currentRegisterInfo, but it is not added to the fragment manager here.
        String secondStepFragmentTag = "ContractorRegisterStep2Fragment";
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(secondStepFragmentTag);
        if (fragment == null) {
            return (ContractorRegisterStep2Fragment) RegisterStepFragmentFactory.getStepFragment(this, ContractorRegisterStep2Fragment.class, currentRegisterInfo, secondStepFragmentTag);
        } else {
            return (ContractorRegisterStep2Fragment) fragment;
        }
    }

    @NonNull
    private RegisterInfo getFirstStepRegisterInfo() {
        // RegisterStep == 0  - register setup
        return new RegisterInfo.Builder().setRegisterStep(RegisterInfo.REGISTER_STEP_REGISTRATION) // 1st step
                .setPhone(getPhoneNumber())
                .setEmail(getEmail())
                .build();
    }

    @Override
    public CharSequence getActivityTitle() {
        return getString(R.string.registration_contractor_title);
    }

    @Nullable
    private RegionItem getRegisterUserRegion() {
        // Returns null when there is no info or no registered user. Otherwise the user's region id
        // is resolved through the regions directory, and only its name is used, for analytics.
        if (currentRegisterInfo != null && currentRegisterInfo.getRegisterUser() != null) {
            long regionId = currentRegisterInfo.getRegisterUser()
                    .getRegion();
            return regionsDirectoryV2.getRegionById(regionId);
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first, because every injected field used below is null until this builds the
        // component and injects it.
        DaggerRegisterComponent.builder()
                .appComponent(TorvovioApplication.component())
                .registerModule(new RegisterModule(this))
                .build().inject(this);

        // Initialize the Facebook SDK
        ReactiveFB.sdkInitialize();

        // A non-null value is a registration that onPause stored in an earlier session, so a fresh
        // launch resumes at that step.
        RegisterInfo registerInfo = settings.getRegisterInfo();
        if (savedInstanceState == null) {
            if (registerInfo == null) {
                // no saved registration, start from the first step
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, getFirstStepFragment(), "ContractorRegisterStep1Fragment")
                        .commitAllowingStateLoss();
            } else {
                // getRegistrationStepFragment also sets currentRegisterInfo, so back handling and
                // onPause see the restored registration at once.
                showRegistrationStepFragment(getRegistrationStepFragment(registerInfo));

                // check the saved registration step
                if (registerInfo.getToken() != null) {
                    // The presenter is asked to check the saved step only when the saved info
                    // carries a token.
                    presenter.checkRegistrationStep(registerInfo.getToken());
                }
            }

            // load categories on create
            presenter.loadWorkCategories();
        } else {
            // The step-0 fallback that onSaveInstanceState saves before any step was shown has no
            // token and stays unset, so onPause does not store it as a pending registration.
            RegisterInfo savedRegisterInfo = (RegisterInfo) savedInstanceState.getSerializable(KEY_REGISTER_INFO);
            if (savedRegisterInfo != null && savedRegisterInfo.hasTokern()) {
                currentRegisterInfo = savedRegisterInfo;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Past the first step, back opens the confirmation dialog instead of leaving. On the first
        // step the default handling pops the back stack or closes the screen.
        if ((currentRegisterInfo != null)
                && (currentRegisterInfo.getRegisterStep() != RegisterInfo.REGISTER_STEP_REGISTRATION)) {
            // show cancel registration dialog
            showCancelRegistrationDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to ReactiveLogin first; the specific request codes are checked
        // after that.
        super.onActivityResult(requestCode, resultCode, data);
        // call facebook module
        ReactiveLogin.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FACEBOOK_CANCEL) {
            // User canceled login to Facebook
            this.dismissDialog(FTAG_REGISTER_PROGRESS_DIALOG);
        }

        // location picker result
        if (requestCode == MapActivityExt.REQUEST_CODE_PICK_GEO_POSITION && resultCode == RESULT_OK) {
            onGeoPosSelected(data);
        }
    }

    private void onGeoPosSelected(Intent data) {
        // The name and point extras are packed into a pair and given to the shared
        // RxLocationPicker instance's onHandleResult.
        String name = data.getStringExtra("EXTRA_POINT_NAME");
        GeoPoint point = data.getParcelableExtra("EXTRA_GEOPOINT");
        final RxLocationPicker instance = RxLocationPicker.getInstance();
        Pair<String, GeoPoint> arg = new Pair<String, GeoPoint>(name, point);
        instance.onHandleResult(arg);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // When no step has been shown yet, a step-0 info built from the intent extras is saved, so
        // the bundle always holds an entry under this key.
        RegisterInfo registerInfo = currentRegisterInfo != null ? currentRegisterInfo : getFirstStepRegisterInfo();
        outState.putSerializable(KEY_REGISTER_INFO, registerInfo);
        super.onSaveInstanceState(outState);
    }

    private void showCancelRegistrationDialog() {
        // The FTAG_CANCEL_REGISTER_DIALOG tag is what onMessageDialogOk checks before cancelling
        // the registration.
        MessageDialogFragment.newInstance(this,
                R.string.registration_cancel_dialog_title,
                R.string.registration_cancel_dialog_message,
                R.string.registration_cancel_dialog_yes,
                R.string.registration_cancel_dialog_cancel,
                true)
                .show(getSupportFragmentManager(), FTAG_CANCEL_REGISTER_DIALOG);
    }

    @Override
    public void confirmRegistration(@NonNull RegisterInfo registerInfo) {
        // The confirmation is logged to analytics before the next step's fragment is shown.
        Analytics.logContractorRegistrationConfirmed(this);
        showNextStep(registerInfo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Mirrors onBackPressed for every menu item, including up, so toolbar navigation also asks
        // before abandoning a started registration.
        if ((currentRegisterInfo != null)
                && (currentRegisterInfo.getRegisterStep() != RegisterInfo.REGISTER_STEP_REGISTRATION)) {
            // show cancel registration dialog
            showCancelRegistrationDialog();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private BaseRegisterFragment getRegistrationStepFragment(@NonNull RegisterInfo registerInfo) {
        // Records the info before choosing a fragment, so even the final step, which yields no
        // fragment, updates currentRegisterInfo. Example: REGISTER_STEP_VERIFICATION yields a
        // ContractorRegisterStep2Fragment tagged "ContractorRegisterStep2Fragment", the same tag
        // getVerificationStepFragment looks up.
        currentRegisterInfo = registerInfo;
        BaseRegisterFragment fragment = null;
        switch (registerInfo.getRegisterStep()) {
            case RegisterInfo.REGISTER_STEP_REGISTRATION: {
                fragment = (RegisterStepFragmentFactory.getStepFragment(this, ContractorRegisterStep1Fragment.class, registerInfo, "ContractorRegisterStep1Fragment"));
                break;
            }
            case RegisterInfo.REGISTER_STEP_VERIFICATION: {
                fragment = (RegisterStepFragmentFactory.getStepFragment(this, ContractorRegisterStep2Fragment.class, registerInfo, "ContractorRegisterStep2Fragment"));
                break;
            }
            case RegisterInfo.REGISTER_STEP_INFORMATION: {
                fragment = (RegisterStepFragmentFactory.getStepFragment(this, ContractorRegisterStep3Fragment.class, registerInfo, "ContractorRegisterStep3Fragment"));
                break;
            }
            case RegisterInfo.REGISTER_STEP_WORK_DATA: {
                fragment = (RegisterStepFragmentFactory.getStepFragment(this, ContractorRegisterStep4Fragment.class, registerInfo, "ContractorRegisterStep4Fragment"));
                break;
            }
            case RegisterInfo.REGISTER_STEP_FINAL: {
                break;
            }
            default: {
                Timber.e("Unknown registration step");
                break;
            }
        }

        return fragment;
    }

    private void showRegistrationStepFragment(@NonNull BaseRegisterFragment fragment) {
        // Each step is added to the back stack under its tag, which is what lets
        // resubmitCredentials pop the last step. Committing with state loss allowed keeps
        // presenter callbacks that arrive after state is saved from throwing.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment, fragment.getFragmentTag())
                .addToBackStack(fragment.getFragmentTag())
                .commitAllowingStateLoss();
    }

    @Override
    public void showProgress(@StringRes int idRes) {
        // Every progress dialog uses the same tag, so hideProgress and the request-code check in
        // onActivityResult dismiss it whichever text it shows.
        ProgressDialogFragment.newInstance(getString(idRes))
                .showAllowingStateLoss(getSupportFragmentManager(), FTAG_REGISTER_PROGRESS_DIALOG);
    }

    @Override
    public void hideProgress() {
        dismissDialog(FTAG_REGISTER_PROGRESS_DIALOG);
    }

    @Override
    public void showError(@StringRes int idRes) {
        toast(getString(idRes));
    }
    @Override
    public void showError(@NonNull String message) {
        toast(message);
    }

    @Override
    public void showLongError(@StringRes int idRes) {
        longToast(getString(idRes));
    }

    @Override
    public void showNextStep(@NonNull RegisterInfo registerInfo) {
        showRegistrationStepFragment(getRegistrationStepFragment(registerInfo));
    }

    @Override
    public void onProceedRegistrationClick(@NonNull RegisterInfo registerInfo) {
        presenter.proceedStep1(registerInfo);
    }

    @Override
    public void onProceedInformationClick(@NonNull RegisterInfo registerInfo) {
        presenter.proceedInformation(registerInfo);
    }

    @Override
    public void onAddPictureClick(@NonNull RegisterInfo registerInfo) {
        presenter.addPicture(registerInfo);
    }

    @Override
    public void onProceedFinalRegistrationClick(@NonNull RegisterInfo registerInfo) {
        presenter.proceedFinalStep(registerInfo);
    }

    @Override
    public void onCancelRegistrationClick(@NonNull RegisterInfo registerInfo) {
        // Kept so that onMessageDialogOk can pass this info to presenter.cancelRegistration once
        // the user confirms.
        currentRegisterInfo = registerInfo;
        showCancelRegistrationDialog();
    }

    @Override
    public void onRemovePictureClick(@NonNull String token) {
        presenter.removePicture(token);
    }

    @Override
    public void onResubmitCredentialsClick(@NonNull RegisterInfo registerInfo) {
        presenter.resubmitCredentials(registerInfo);
    }

    @Override
    public void onRequestPinAgainClick(@NonNull RegisterInfo registerInfo) {
        presenter.resendCodes(registerInfo);
    }

    @Override
    public void onRequestEmailPinAgainClick(@NonNull RegisterInfo registerInfo) {
        // The ConfirmContactOperation contact type tells the presenter which single code to
        // resend; onRequestPinAgainClick resends both through resendCodes.
        presenter.resendCode(ConfirmContactOperation.CONTACT_TYPE_EMAIL, registerInfo);
    }

    @Override
    public void onRequestPhonePinAgainClick(@NonNull RegisterInfo registerInfo) {
        presenter.resendCode(ConfirmContactOperation.CONTACT_TYPE_PHONE, registerInfo);
    }

    @Override
    public void onConfirmEmailClick(@NonNull String token, @NonNull String email, @NonNull String code) {
        presenter.confirmEmail(token, email, code);
    }

    @Override
    public void onConfirmPhoneClick(@NonNull String token, @NonNull String phone, @NonNull String code) {
        presenter.confirmPhone(token, phone, code);
    }

    @Override
    public void onConfirmContactClick(@NonNull RegisterInfo registerInfo) {
        presenter.confirmContact(registerInfo);
    }

    @Override
    public void submitEmail() {
        getVerificationStepFragment().submitEmail();
    }

    @Override
    public void submitPhone() {
        getVerificationStepFragment().submitPhone();
    }

    @Override
    public void resubmitCredentials(@NonNull RegisterInfo registerInfo) {
        // Just clear last step fragment from backstack
        getSupportFragmentManager().popBackStackImmediate();

        // show the step fragment for the given register info
        showNextStep(registerInfo);
    }

    @Override
    public void finishRegistration() {
        Timber.d("Registration finished");
        RegionItem region = getRegisterUserRegion();
        Analytics.logContractorRegistrationFinished(this, region == null ? null : region.getName());
        // The flag is set before settings are cleared, so the onPause that follows does not store
        // the finished registration again.
        isRegistrationFinished = true;
        settings.clearRegisterInfo();

        // Navigation to orders happens only for a logged-in app. Otherwise the activity stays open
        // with the saved registration cleared.
        if (getApp().isLoggedIn()) {
            // navigate the user to Orders activity
            OrdersActivity.start(this);
            finish();
        }
    }

    @Override
    public void cancelRegistration() {
        Timber.d("Registration canceled by user");
        RegionItem region = getRegisterUserRegion();
        Analytics.logContractorRegistrationCancelled(this, region == null ? null : region.getName());
        isRegistrationFinished = true;
        settings.clearRegisterInfo();

        // After logout the login screen is started with the application context, which relies on
        // start adding the new-task flag. This activity is not finished here.
        getApp().logout();
        LoginActivity.start(getApp());
    }

    @Override
    public void wrongEmailVerificationCode() {
        // A wrong code is shown as a validation error on the verification step's email field; the
        // phone variant below does the same for the phone field.
        getVerificationStepFragment().throwEmailCodeVerificationStatusValidationError();
    }

    @Override
    public void wrongPhoneVerificationCode() {
        getVerificationStepFragment().throwPhoneCodeVerificationStatusValidationError();
    }

    @Override
    public void showRegistrationNotFinishedDialog() {
        // Has no negative button. Its tag is not the cancel tag, so pressing OK does nothing in
        // onMessageDialogOk.
        MessageDialogFragment.newInstance(getString(R.string.error_dialog_title),
                getString(R.string.registration_error_not_finished),
                getString(R.string.dialog_button_ok),
                null,
                false)
                .show(getSupportFragmentManager(), FTAG_REGISTRATION_IS_NOT_FINISHED_DIALOG);
    }

    @Override
    public void onMessageDialogOk(String tag) {
        // Only the cancel-registration dialog acts on OK. Every other tag, including the
        // not-finished dialog, is ignored.
        if (FTAG_CANCEL_REGISTER_DIALOG.equals(tag)) {
            // user clicked OK on registration cancel dialog
            presenter.cancelRegistration(currentRegisterInfo);
        }
    }

    @Override
    public void onMessageDialogNegative(String tag) {
        // NOOP
    }

    @Override
    public void onPause() {
        // Saving on every pause, rather than only on exit, keeps the last shown step in settings
        // for the next fresh onCreate to resume.
        if (currentRegisterInfo != null) {
            if (!isRegistrationFinished) {
                settings.saveRegisterInfo(currentRegisterInfo);
            }
        }
        super.onPause();
    }
}
