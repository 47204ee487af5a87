/*
 * Gives the app's activities shared plumbing: a CompositeDisposable that onDestroy clears, toasts
 * posted with runOnUiThread, dialog dismissal by tag, toolbar and status bar colours, a dialer
 * shortcut, and a hidden logo tap chain that ends in sharing the log file. A local broadcast
 * receiver is registered in onResume and removed in onPause, so the migration notice is only
 * requested while the activity is resumed. The static methods near the end take the activity
 * explicitly and work through its instance methods such as toast, addDisposable and startActivity.
 */
package ru.torvovio.app.view.base.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.migrations.server.MigrationsOnServerDialogActivity;
import ru.torvovio.app.utils.ViewValidationTask;

import timber.log.Timber;

/**
 * Base of the app's activities: disposables tied to the activity, toasts from any thread, dialogs
 * by tag, toolbar colours, and the server-migration notice raised by MigrationInterceptor.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Owns every subscription passed to addDisposable; onDestroy clears them all at once, so async
     * results such as the log file or the FCM registration do not come back to a destroyed
     * activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Registered while the activity is in front, so only the visible screen opens the notice.
     */
    private final BroadcastReceiver migrationsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MigrationsOnServerDialogActivity.showIfNeeded(BaseActivity.this);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered after super.onResume and removed before super.onPause, so broadcasts sent
        // while this activity is paused or in the background never reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(migrationsReceiver,
                new IntentFilter(MigrationsOnServerDialogActivity.SHOW_MIGRATIONS_ON_SERVER_DIALOG_ACTIVITY));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(migrationsReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pending work is disposed before the framework tears the activity down; clear rather than
        // dispose leaves the container usable.
        disposables.clear();
        super.onDestroy();
    }

    public void addDisposable(@NonNull Disposable disposable) {
        disposables.add(disposable);
    }

    public TorvovioApplication getApp() {
        return TorvovioApplication.getApp();
    }

    public Activity getContext() {
        return this;
    }

    public BaseActivity getActivity() {
        return this;
    }

    public void setDisplayHomeAsUp() {
        ActionBar actionBar = getSupportActionBar();
        // The action bar is null when the theme has none, and the call is then skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back: it returns to the previous activity in the stack rather than a
        // parent declared in the manifest, and returning true marks the event handled.
        onBackPressed();
        return true;
    }

    /**
     * Toasts may be asked for from any thread; they are shown on the main thread.
     */
    /**
     * A toast for debug builds only (Config's DTOASTS_ENABLED), as in BaseFragment.
     */
    public void dtoast(String text) {
        // When the flag is off the text is dropped without any log.
        if (ru.torvovio.app.config.Config.CONFIG.DTOASTS_ENABLED()) {
            toast(text);
        }
    }

    public void toast(String text) {
        // String overloads hand the text to ViewValidationTask and resource-id overloads to
        // BaseActivityRunnable; either way runOnUiThread runs the task at once on the main thread,
        // or posts it there from any other thread.
        runOnUiThread(new ViewValidationTask(this, text, Toast.LENGTH_SHORT, 2));
    }

    public void toast(@StringRes int text) {
        runOnUiThread(new BaseActivityRunnable(this, text, 0));
    }

    public void longToast(String text) {
        runOnUiThread(new ViewValidationTask(this, text, Toast.LENGTH_LONG, 2));
    }

    public void longToast(@StringRes int text) {
        runOnUiThread(new BaseActivityRunnable(this, text, 1));
    }

    /**
     * A missing tag is logged rather than thrown.
     */
    public void dismissDialog(String ftag) {
        // The cast assumes any fragment under this tag is a DialogFragment; a fragment of another
        // type there would throw ClassCastException.
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(ftag);
        if (dialogFragment != null) {
            // Allowing state loss lets this run after onSaveInstanceState without the
            // IllegalStateException a plain dismiss would throw at that point.
            dialogFragment.dismissAllowingStateLoss();
        } else {
            Timber.e("DialogFragment with tag " + ftag + " not found");
        }
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public void phoneCall(String phone) {
        // Null and empty numbers return early; ACTION_DIAL only opens the dialer, so no call
        // permission is needed.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public void tintIcon(MenuItem item, @ColorRes int color) {
        if (item == null || item.getIcon() == null) {
            return;
        }
        // mutate() gives this icon its own state, so the tint does not spread to other items that
        // share the same drawable from resources.
        Drawable icon = DrawableCompat.wrap(item.getIcon()).mutate();
        DrawableCompat.setTint(icon, ContextCompat.getColor(this, color));
        item.setIcon(icon);
    }

    public void setStatusBarColor(@ColorRes int color) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
    }

    public void setSupportActionBarColor(@ColorRes int color) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A ColorDrawable of the resolved colour replaces the bar's background; without an
            // action bar nothing changes.
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, color)));
        }
    }

    public static void showMessage(BaseActivity activity, CharSequence text, int duration) {
        // These static helpers show the toast directly on the calling thread, unlike the instance
        // toast methods, so callers must already be on the main thread.
        Toast.makeText(activity, text, duration).show();
    }

    public static void showToast(BaseActivity activity, @StringRes int text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(BaseActivity activity, @StringRes int text) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Seven taps on the logo in a row share the app's log file (BufferTimber), for support.
     */
    public void createClickerForLogo(View logo) {
        if (logo != null) {
            // The logo starts with listener kind 0; each onNthViewClick below swaps in the next
            // kind, and the seventh sets kind 0 again, so the count starts over after every share.
            logo.setOnClickListener(new BaseActivityClickListener(this, 0));
        }
    }

    /**
     * The tap position is kept by which listener is installed, not in a field, so each step
     * replaces the view's listener.
     */
    private static void nextClick(BaseActivity activity, View v, int kind) {
        v.setOnClickListener(new BaseActivityClickListener(activity, kind));
    }

    public static void onFirstViewClick(BaseActivity activity, View v) {
        nextClick(activity, v, 1);
    }

    public static void onSecondViewClick(BaseActivity activity, View v) {
        nextClick(activity, v, 2);
    }

    public static void onThirdViewClick(BaseActivity activity, View v) {
        nextClick(activity, v, 3);
    }

    public static void onFourthViewClick(BaseActivity activity, View v) {
        nextClick(activity, v, 4);
    }

    public static void onFifthViewClick(BaseActivity activity, View v) {
        nextClick(activity, v, 5);
    }

    public static void onSixthViewClick(BaseActivity activity, View v) {
        nextClick(activity, v, 6);
    }

    public static void onSeventhViewClick(BaseActivity activity, View v) {
        nextClick(activity, v, 0);
        // The log file is read on the io scheduler and delivered on the main thread to
        // BaseActivityConsumer kind 0 on success or kind 1 on error; addDisposable ties the
        // subscription to this activity.
        activity.addDisposable(Observable.fromCallable(() -> activity.getApp().getBufferTimber().getLogFile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivityConsumer(activity, 0), new BaseActivityConsumer(activity, 1)));
    }

    public static void onFileReceived(BaseActivity activity, File file) {
        // The authority is the fixed prefix followed by the provider_package string; FileProvider
        // throws IllegalArgumentException unless a provider with exactly that authority is
        // declared and the file lies under one of its configured paths.
        Uri uri = FileProvider.getUriForFile(activity,
                "ru.torvovio.app.customer" + activity.getString(R.string.provider_package), file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The read grant lets the app picked in the chooser open the content URI; a null title
        // leaves the system's default chooser title.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void onFileError(BaseActivity activity, Throwable throwable) {
        Timber.e(throwable);
        activity.toast(throwable.getMessage());
    }

    /**
     * Registers the device's FCM token with the server.
     */
    public static void onInstanceIdSuccess(BaseActivity activity, InstanceIdResult result) {
        // A null or empty token is not sent; otherwise the registration call joins the activity's
        // disposables and is cancelled if the activity is destroyed first.
        if (!TextUtils.isEmpty(result.getToken())) {
            activity.addDisposable(activity.getApp().torvovioClient.registerForFcmPushes(result.getToken())
                    .subscribe(params -> Timber.d("fcm token registered"), Timber::e));
        }
    }

    public static void onInstanceIdFailure(BaseActivity activity, Exception e) {
        // The activity's class name in the log shows which screen asked for the id.
        Timber.e(e, "fcm instance id failed in %s", activity.getLocalClassName());
    }

    public static void onTaskFailure(Exception e) {
        Timber.e(e);
    }
}
