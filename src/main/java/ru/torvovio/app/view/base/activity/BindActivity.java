/*
 * Base for activities that, in onCreate, set getLayout() as content, bind ButterKnife fields to it
 * and use getActivityTitle() as the title. It overrides all four toast methods: string toasts go
 * through ViewValidationTask with a different last argument than BaseActivity passes, and
 * resource-id toasts through BindActivityRunnable. The static helpers below show toasts directly
 * on the calling thread.
 */
package ru.torvovio.app.view.base.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import ru.torvovio.app.utils.ViewValidationTask;

/**
 * A BaseBindActivity-like base with a title: sets getLayout(), binds the ButterKnife fields and
 * shows getActivityTitle() as the screen title.
 */
public abstract class BindActivity extends BaseActivity {

    private Unbinder unbinder;

    @LayoutRes
    public abstract int getLayout();

    public abstract CharSequence getActivityTitle();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Binding needs the content view set just above; the title is set last, once the views
        // exist.
        unbinder = ButterKnife.bind(this);
        setTitle(getActivityTitle());
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy releases the bound views while the activity still
        // exists.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void toast(String text) {
        runOnUiThread(new ViewValidationTask(this, text, Toast.LENGTH_SHORT, 3));
    }

    @Override
    public void toast(@StringRes int text) {
        runOnUiThread(new BindActivityRunnable(this, text, 0));
    }

    @Override
    public void longToast(String text) {
        runOnUiThread(new ViewValidationTask(this, text, Toast.LENGTH_LONG, 3));
    }

    @Override
    public void longToast(@StringRes int text) {
        runOnUiThread(new BindActivityRunnable(this, text, 1));
    }

    public static void showMessage(BindActivity activity, CharSequence text, int duration) {
        Toast.makeText(activity, text, duration).show();
    }

    public static void showToast(BindActivity activity, @StringRes int text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(BindActivity activity, @StringRes int text) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
