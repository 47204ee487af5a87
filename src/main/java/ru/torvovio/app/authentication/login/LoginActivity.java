/*
 * Entry screen that decides where an app launch goes and otherwise shows the login choices.
 * onCreate first records the advertising id. Unless the intent is a registration deep link, it
 * then sends a logged-in user to a push target or the orders list, and a first-run customer build
 * to the tutorial. Otherwise the layout is wired per flavour: customer builds get tutorial, order
 * creation and contractor-app buttons, other builds get email login and registration, and both get
 * phone login. Login fragments report a token through onLoggedIn, which asks the server for the
 * registration step and then either opens orders or resumes registration with a saved
 * RegisterInfo.
 */
package ru.torvovio.app.authentication.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.analytics.GoogleAdvertisingIdClient;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.push.PushParams;
import ru.torvovio.app.api.register.RegistrationStep;
import ru.torvovio.app.authentication.PasswordRestoredGotoAuthDialogFragment;
import ru.torvovio.app.authentication.register.RegisterActivity;
import ru.torvovio.app.authentication.register.RegisterInfo;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.core.settings.PersistentSettings;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.notifications.list.NotificationActionResolver;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.tutorial.TutorialActivity;
import ru.torvovio.app.utils.Optionable;
import ru.torvovio.app.utils.OrderActivitySelector;
import ru.torvovio.app.utils.RegisterUtils;
import ru.torvovio.app.utils.json.JsonUtils;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

/**
 * Also serves as the listener for the email and phone login fragments and the password-restored
 * dialog. Both login fragments are kept under the same tag, FTAG_LOGIN_TYPE_FRAGMENT, so a lookup
 * by that tag returns whichever one is showing.
 */
public class LoginActivity extends BaseActivity implements EmailLoginFragment.Listener,
                                                          PhoneLoginFragment.Listener,
                                                          PasswordRestoredGotoAuthDialogFragment.Listener {

    private static final String FTAG_LOGIN_TYPE_FRAGMENT = "FTAG_LOGIN_TYPE_FRAGMENT";
    public static final String FTAG_REGISTRATION_FRAGMENT = "FTAG_REGISTRATION_FRAGMENT";
    private static final String FTAG_RESTORE_PASSWORD_FRAGMENT = "FTAG_RESTORE_PASSWORD_FRAGMENT";

    /**
     * Package name of the separate contractor app, used to check whether it is installed, to
     * launch it, and to build the query for its store page.
     */
    private static String UNIVERSAL_APP_ID = "ru.torvovio.app";

    private static final String TAG = "LoginActivity";

    @Inject public Settings settings;
    @Inject public PersistentSettings persistentSettings;
    @Inject public TorvovioClient torvovioClient;
    @Inject public GoogleAdvertisingIdClient advertisingIdClient;

    /**
     * Created only in the customer-flavour branch of onCreate, so it stays null in other builds
     * and when onCreate returns early; onDestroy and onRequestPermissionsResult check for that.
     */
    private OrderActivitySelector orderActivitySelector;

    /**
     * FLAG_ACTIVITY_CLEAR_TASK empties the existing task so the login screen becomes its only
     * activity, and FLAG_ACTIVITY_NEW_TASK also lets a non-activity context start it.
     */
    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Fetches the advertising id on the io scheduler. With no observeOn, storeAdvertisingId runs
     * on that background thread, and failures are only logged.
     */
    private void updateGoogleAdvertisingId() {
        Consumer<Throwable> handler = Timber::e;
        Consumer<AdvertisingIdClient.Info> accept = this::storeAdvertisingId;
        addDisposable(advertisingIdClient.getAdvertisingIdInfo()
                .subscribeOn(Schedulers.io())
                .subscribe(accept, handler));
    }

    private void storeAdvertisingId(AdvertisingIdClient.Info info) {
        settings.setGoogleAdvertisingId(info.getId());
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before anything below reads settings or the clients.
        TorvovioApplication.component().inject(this);
        updateGoogleAdvertisingId();

        // A registration deep link skips every redirect, so the login layout is always shown for
        // it.
        if (!fromDeepLink()) {
            // Starts registration when a RegisterInfo is saved, but does not return, so the checks
            // below still run.
            if (settings.getRegisterInfo() != null)
                RegisterActivity.start(this);

            if (getApp().isLoggedIn()) {
                if (hasPushNotification()) {
                    handlePush();
                } else {
                    // A plain launch with no extras resets the promo-shown flag to false; launches
                    // that carry extras keep it.
                    if (getIntent() != null && getIntent()
                            .getExtras() == null) {
                        settings.setIsPromoWasShown(false);
                    }
                    redirectToOrders();
                }
                finish();
                return;
            }

            // Only the customer flavour forces the tutorial, and only until its shown flag is set.
            if (Config.CONFIG.CUSTOMER_FLAVOUR() && !settings.isTutorialWasShown()) {
                TutorialActivity.start(this);
                finish();
                return;
            }
        }

        // Reached by deep links and by logged-out users who need no tutorial.
        setContentView(R.layout.login_activity);

        checkFirstLaunch();

        final View emailButton = findViewById(R.id.goto_email_login);
        final View phoneButton = findViewById(R.id.goto_phone_login);
        final View registrationButton = findViewById(R.id.goto_registration);

        final View addOrderButton = findViewById(R.id.goto_add_order);
        final View tutorialButton = findViewById(R.id.goto_tutorial);
        final View logo = findViewById(R.id.logo_login);
        final TextView contractor = (TextView) findViewById(R.id.goto_contractor_app);

        if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
            orderActivitySelector = new OrderActivitySelector(this);

            tutorialButton.setOnClickListener(this::openTutorial);
            addOrderButton.setOnClickListener(this::startOrderCreation);

            // The label depends on whether the contractor app is installed: open when it is
            // present, install when it is not.
            contractor.setText(isUniversalAppInstalled() ? R.string.contractor_error_open_button
                                                         : R.string.contractor_error_install_button);
            contractor.setOnClickListener(this::openContractorApp);
        } else {
            emailButton.setOnClickListener(this::openEmailLogin);

            // debounce emits a click only after 500 ms pass without another, so a burst of taps
            // opens registration once.
            addDisposable(RxView.clicks(registrationButton)
                    .debounce(500L, TimeUnit.MILLISECONDS)
                    .subscribe(this::openRegister, Timber::e));
        }

        phoneButton.setOnClickListener(this::openPhoneLogin);
        createClickerForLogo(logo);
    }

    /**
     * Marks the first launch before logging it, so the analytics event fires once for as long as
     * the persistent flag lasts.
     */
    private void checkFirstLaunch() {
        if (persistentSettings.isFirstLaunch()) {
            persistentSettings.setFirstLaunchOccurred();
            Analytics.logAppFirstLaunch(getContext());
        }
    }

    @Override public void onDestroy() {
        if (orderActivitySelector != null) {
            orderActivitySelector.onDestroy();
        }
        super.onDestroy();
    }

    private void openTutorial(View v) {
        TutorialActivity.start(this);
    }

    private void startOrderCreation(View v) {
        orderActivitySelector.createOrder();
    }

    /**
     * Launches the installed contractor app, or else opens its store listing through an
     * ACTION_VIEW intent with a market: URI.
     */
    private void openContractorApp(View v) {
        if (isUniversalAppInstalled()) {
            startActivity(getPackageManager().getLaunchIntentForPackage(UNIVERSAL_APP_ID));
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + UNIVERSAL_APP_ID));
            startActivity(intent);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is missing. A null result is
     * routed into the same catch, so both cases give false.
     */
    private boolean isUniversalAppInstalled() {
        try {
            if (getPackageManager().getPackageInfo(UNIVERSAL_APP_ID, PackageManager.GET_ACTIVITIES) == null)
                throw new PackageManager.NameNotFoundException();
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Adds the email fragment on top of the buttons rather than replacing them, and puts it on the
     * back stack so Back returns to the choice screen.
     */
    private void openEmailLogin(View view) {
        Analytics.logUniversalAuthByEmail(getContext());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.root_view, EmailLoginFragment.newInstance(), FTAG_LOGIN_TYPE_FRAGMENT)
                .addToBackStack(null)
                .commit();
    }

    private void openRegister(Unit aUnit) {
        RegisterActivity.start(getContext());
    }

    private void openPhoneLogin(View view) {
        Analytics.logUniversalAuthByPhone(getContext());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.root_view, PhoneLoginFragment.newInstance(), FTAG_LOGIN_TYPE_FRAGMENT)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Swaps phone login for email login. The current login entry is popped before the replace is
     * committed, so switching back and forth leaves a single login entry on the back stack.
     */
    public void showEmailLoginFragment() {
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.root_view, EmailLoginFragment.newInstance(), FTAG_LOGIN_TYPE_FRAGMENT)
                .addToBackStack(null)
                .commit();
    }

    public void showPhoneLoginFragment() {
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.root_view, PhoneLoginFragment.newInstance(), FTAG_LOGIN_TYPE_FRAGMENT)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Runs on every resume, so a user who is now logged in is sent on to orders. For logged-out
     * users the FCM token is registered with the server before authentication. Deep links skip
     * both.
     */
    @Override public void onResume() {
        super.onResume();

        if (fromDeepLink()) return;

        if (getApp().isLoggedIn()) {
            redirectToOrders();
        } else {
            FirebaseInstanceId.getInstance()
                    .getInstanceId()
                    .addOnSuccessListener(instanceIdResult -> {
                        String token = instanceIdResult.getToken();
                        // An empty token is not sent. The result is logged on the main thread, and
                        // errors are only logged.
                        if (!TextUtils.isEmpty(token)) {
                            addDisposable(torvovioClient.registerForFcmPushes(token).observeOn(AndroidSchedulers.mainThread()).subscribe(LoginActivity::logFcmRegistration, Timber::e));
                        }
                    });
        }
    }

    public static void logFcmRegistration(PushParams params) {
        Timber.d("Register fcm device with token = %s before auth", params);
    }

    /**
     * True only for an ACTION_VIEW intent whose data path contains "registration", for example a
     * path like /user/registration/confirm. Any other action, missing data or a null path gives
     * false.
     */
    private boolean fromDeepLink() {
        Intent intent = getIntent();
        String intentAction = intent.getAction();
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(intentAction)
                && data != null
                && data.getPath() != null
                && data.getPath().contains("registration")) {
            return true;
        }

        return false;
    }

    /**
     * Does nothing unless the extras exist and hold target_screen; in that case every extra is
     * handed to NotificationActionResolver.
     */
    private void handlePush() {
        if (getIntent() == null || getIntent()
                .getExtras() == null) return;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("target_screen")) {

            // The extras are the push's data: the target screen and the ids it opens.
            final Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                // String.valueOf turns each extra into text, so a number becomes its digits and a
                // null value becomes the string null.
                data.put(key, String.valueOf(extras.get(key)));
            }
            NotificationActionResolver.resolve(getContext(), JsonUtils.fcmMessageOf(data));
        }
    }

    /**
     * Uses the same target_screen test as handlePush; onCreate relies on it to choose between the
     * push target and the orders list.
     */
    private boolean hasPushNotification() {
        return getIntent() != null && getIntent()
                .getExtras() != null && getIntent()
                .getExtras()
                .containsKey("target_screen");
    }

    @Override public void onRequestPermissionsResult(final int requestCode,
                                                     @NonNull final String[] permissions,
                                                     @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (orderActivitySelector != null) {
            orderActivitySelector.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    /**
     * A login fragment calls this with the auth token, and the next screen is chosen only after
     * the registration step check.
     */
    @Override public void onLoggedIn(@NonNull final String token) {
        checkRegistrationStep(token);
    }

    private void checkRegistrationStep(@NonNull final String token) {
        // The pipeline fetches the step, drops it unless its status is OK, turns it into an
        // optional RegisterInfo, and saves that while mapping to a finished flag. A non-OK status
        // emits nothing, so the screen stays as it is. Any error becomes true, which sends the
        // user to orders. Example: step 50 gives empty, then true, then orders. Any other step is
        // saved and gives false, which opens registration.
        addDisposable(torvovioClient.getRegisterStep(token)
                .filter(LoginActivity::isRegistrationOk)
                .map(buildRegisterInfo(token))
                .map(saveRegisterInfo())
                .onErrorReturnItem(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRegistrationChecked, Timber::e));
    }

    /**
     * Binds the token into a Function for map; the static overload does the work.
     */
    private Function<RegistrationStep, Optionable> buildRegisterInfo(@NonNull String token) {
        return step -> buildRegisterInfo(token, step);
    }

    public static Optionable buildRegisterInfo(@NonNull String token, RegistrationStep step) {
        // Step 50 means the registration is complete
        if (step.getStep() == 50) {
            return Optionable.empty();
        } else {
            // A step that is not final goes through RegisterUtils.getValidRegistrationStep before
            // it is stored with the token.
            final int validStep = RegisterUtils.getValidRegistrationStep(step.getStep());
            return Optionable.of(new RegisterInfo.Builder().setRegisterStep(validStep)
                    .setToken(token)
                    .build());
        }
    }

    private Function<Optionable, Boolean> saveRegisterInfo() {
        return optionable -> saveRegisterInfo(this, optionable);
    }

    /**
     * Returns true for an empty Optionable, meaning registration is finished and nothing is saved.
     * Otherwise it saves the RegisterInfo in settings and returns false, so the caller resumes
     * registration.
     */
    public static Boolean saveRegisterInfo(LoginActivity activity, Optionable optionable) {
        if (optionable.isEmpty()) {
            return true;
        } else {
            activity.settings.saveRegisterInfo((RegisterInfo) optionable.get());
            return false;
        }
    }

    private static boolean isRegistrationOk(RegistrationStep step) {
        // The status must equal "OK" exactly; a null status gives false.
        return "OK".equals(step.getStatus());
    }

    private void onRegistrationChecked(boolean isRegistrationFinished) {
        if (isRegistrationFinished) {
            redirectToOrders();
        } else {
            RegisterActivity.start(getContext());
        }
    }

    private void redirectToOrders() {
        // Finishes this screen first, then opens the orders list.
        finish();
        OrdersActivity.start(this);
    }

    @Override public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Requires the fragment under FTAG_LOGIN_TYPE_FRAGMENT to be an EmailLoginFragment and a
     * restore fragment to be attached. The email typed during the restore is copied back into the
     * login fragment, and the old password is cleared.
     */
    @Override public void onGotoAuthClicked() {
        EmailLoginFragment emailLoginFragment = (EmailLoginFragment) getSupportFragmentManager().findFragmentByTag(
                FTAG_LOGIN_TYPE_FRAGMENT);

        RestorePasswordFragment restorePasswordFragment = (RestorePasswordFragment) getSupportFragmentManager().findFragmentByTag(
                FTAG_RESTORE_PASSWORD_FRAGMENT);
        String emailInRestoringFragment = restorePasswordFragment.getEmail();
        emailLoginFragment.setEmail(emailInRestoringFragment);
        emailLoginFragment.clearPassword();
    }
    /**
     * Seeds the restore fragment with the email from the login fragment and stacks it on top, so
     * Back returns to the login form.
     */
    @Override public void onRestorePasswordPressed() {
        EmailLoginFragment emailLoginFragment = (EmailLoginFragment) getSupportFragmentManager().findFragmentByTag(
                FTAG_LOGIN_TYPE_FRAGMENT);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.root_view, RestorePasswordFragment.newInstance(emailLoginFragment.getEmail()), FTAG_RESTORE_PASSWORD_FRAGMENT)
                .addToBackStack(null)
                .commit();
    }

    // Entry points of the LoginActivityClickListener / LoginActivityConsumer dispatchers.

    public static void onTutorialClick(LoginActivity activity, View view) {
        // Each static entry point forwards its arguments unchanged to the matching private method
        // of the given activity.
        activity.openTutorial(view);
    }

    public static void onCreateOrderClick(LoginActivity activity, View view) {
        activity.startOrderCreation(view);
    }

    public static void onContractorAppClick(LoginActivity activity, View view) {
        activity.openContractorApp(view);
    }

    public static void onEmailLoginClick(LoginActivity activity, View view) {
        activity.openEmailLogin(view);
    }

    public static void onPhoneLoginClick(LoginActivity activity, View view) {
        activity.openPhoneLogin(view);
    }

    public static void onRegisterClick(LoginActivity activity, Unit unit) {
        activity.openRegister(unit);
    }

    public static void onAdvertisingIdReceived(LoginActivity activity, AdvertisingIdClient.Info info) {
        activity.storeAdvertisingId(info);
    }

    /**
     * The Boolean is unboxed for the private boolean overload, so it must not be null.
     */
    public static void onRegistrationChecked(LoginActivity activity, Boolean isRegistrationFinished) {
        activity.onRegistrationChecked(isRegistrationFinished);
    }
}
