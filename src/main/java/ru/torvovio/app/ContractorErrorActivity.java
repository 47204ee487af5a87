/*
 * Screen with two actions: one opens the contractor package if the package manager finds it, or
 * its store listing if not; the other logs the user out. Logout shows a progress dialog, then
 * fetches the push token on a background thread and asks the server to unregister it. A successful
 * unregister, a not-found reply or any failure before the request clears the session, finishes
 * this screen and opens login. Any other request error keeps the session and shows a failure
 * dialog instead.
 */
package ru.torvovio.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.NotFoundException;
import ru.torvovio.app.authentication.login.LoginActivity;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

public class ContractorErrorActivity extends BaseActivity {
    /**
     * Fragment tags let the logout dialogs be looked up again later, for example to dismiss the
     * progress dialog.
     */
    private static final String LOGOUT_PROGRESS_DIALOG_TAG = "FTAG_LOGOUT_PROGRESS_DIALOG";
    private static final String LOGOUT_FAILED_DIALOG_TAG = "FTAG_LOGOUT_FAILED_DIALOG";

    /**
     * Set by the injection call in onCreate, so it is null until that call has run.
     */
    @Inject
    public TorvovioClient torvovioClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to run before anything reads torvovioClient.
        TorvovioApplication.component().inject(this);

        setContentView(R.layout.contractor_error_activity);

        View logoutButton = findViewById(R.id.logout_button);
        TextView installButton = findViewById(R.id.install_button);

        PackageManager pm = getPackageManager();
        // The button label is chosen once here, but the click handler repeats the lookup, so the
        // action follows the install state at click time.
        try {
            PackageInfo pkgInfo = pm.getPackageInfo("ru.torvovio.app", PackageManager.GET_ACTIVITIES);
            if (pkgInfo == null) {
                throw new PackageManager.NameNotFoundException();
            }
            installButton.setText(R.string.contractor_error_open_button);
        } catch (PackageManager.NameNotFoundException e) {
            // app is not installed
            installButton.setText(R.string.contractor_error_install_button);
        }

        logoutButton.setOnClickListener(v -> onLogoutClick(v));

        installButton.setOnClickListener(v -> onInstallClick(pm, "ru.torvovio.app", v));
    }

    void onLogoutClick(View view) {
        // With no session left there is nothing to unregister, so closing this screen is enough.
        if (getApp().isLoggedIn()) {
            tryToLogout();
        } else {
            finish();
        }
    }

    private void onInstallClick(PackageManager pm, String packageName, View view) {
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (pkgInfo != null) {
                Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                startActivity(launchIntent);
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "There is no contractor app.");
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ContractorErrorActivity.class);
        context.startActivity(intent);
    }

    /// LOGOUT

    private void tryToLogout() {
        Analytics.logLogout(this);

        // unregister from FCM pushes first then clear data
        ProgressDialogFragment.newInstance(getString(R.string.logout_progress_dialog_title))
                .show(getSupportFragmentManager(), LOGOUT_PROGRESS_DIALOG_TAG);

        // The token lookup blocks, so it runs off the main thread; results reach the UI through
        // observeOn and runOnUiThread.
        new Thread() {

            @Override
            public void run() {
                String senderId = Config.CONFIG.FCM_SENDER_ID();
                try {
                    String token = FirebaseInstanceId.getInstance().getToken(senderId,
                            Config.CONFIG.PUSH_SCOPE());
                    // A null token is turned into an exception so that the catch below takes the
                    // same clear-and-leave path as every other failure.
                    if (token == null) {
                        String msg = "Google Services not available - ignoring push unsubscription";
                        Timber.e(msg);
                        throw new NullPointerException(msg);
                    }

                    // The server call starts two seconds after subscription, and the subscription
                    // is handed to addDisposable.
                    addDisposable(torvovioClient.unregisterFromFcmPushes(token)
                            .delaySubscription(2, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> onUnregisterSuccess(), t -> onUnregisterError(t)));
                } catch (Exception e) {
                    Timber.e(e, "failed to unregister from FCM - ignoring");
                    cleanDataAndCloseActivity();
                }
            }

            private void onUnregisterSuccess() throws Exception {
                Timber.v("Successfully unregistered from FCM pushes from torvovio");
                cleanDataAndCloseActivity();
            }

            private void onUnregisterError(Throwable t) throws Exception {
                Timber.e(t, "failed to unregister from FCM");

                // A not-found reply leads to the same logout as success. Any other error keeps the
                // session and only swaps the progress dialog for a failure message.
                if (t instanceof NotFoundException) {
                    cleanDataAndCloseActivity();
                } else {
                    dismissDialog(LOGOUT_PROGRESS_DIALOG_TAG);

                    MessageDialogFragment.newInstance(getString(R.string.logout_failed_dialog_title),
                            getString(R.string.logout_failed_dialog_message),
                            getString(R.string.dialog_button_ok),
                            null,
                            true)
                            .show(getSupportFragmentManager(), LOGOUT_FAILED_DIALOG_TAG);
                }
            }

            private void cleanDataAndCloseActivity() {
                // Posted to the UI thread because it is also called from the background thread's
                // catch block. The order is: close the dialog, clear the session, finish this
                // screen, then open login.
                runOnUiThread(() -> {
                    dismissDialog(LOGOUT_PROGRESS_DIALOG_TAG);

                    getApp().logout();

                    finish();

                    LoginActivity.start(ContractorErrorActivity.this);
                });
            }
        }.start();
    }

}
