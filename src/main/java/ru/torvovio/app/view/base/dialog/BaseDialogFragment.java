/*
 * Base dialog fragment that collects Rx subscriptions and disposes of them when its view is
 * destroyed. It also forwards UI helpers to the hosting BaseActivity: toasts, UI-thread posting,
 * and parent and app lookup.
 */
package ru.torvovio.app.view.base.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.view.base.activity.BaseActivity;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Created lazily by the first addDisposable call, so it stays null if nothing was ever added.
     */
    private CompositeDisposable disposables;

    public void addDisposable(@NonNull Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // The null check covers dialogs that never added a disposable; clear disposes the current
        // members but keeps the container usable if the view is created again.
        if (disposables != null) {
            disposables.clear();
        }

        super.onDestroyView();
    }

    /**
     * Returns the enclosing fragment when this one is nested, otherwise the hosting activity,
     * which is null while detached.
     */
    public Object getParent() {
        Fragment parent = getParentFragment();
        if (parent != null) {
            return parent;
        }
        return getActivity();
    }

    public TorvovioApplication getApp() {
        return TorvovioApplication.getApp();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void runOnUiThread(Runnable r) {
        BaseActivity activity = getBaseActivity();
        if (null == activity) return;
        activity.runOnUiThread(r);
    }

    public void toast(String string) {
        getBaseActivity().toast(string);
    }

    public void toast(@StringRes final int text) {
        getBaseActivity().toast(text);
    }

    /**
     * The toast is shown only when the config flag is on; otherwise the message is dropped.
     */
    public void dtoast(String string) {
        if (Config.CONFIG.DTOASTS_ENABLED()) {
            toast(string);
        }
    }

    public void longToast(String string) {
        getBaseActivity().longToast(string);
    }
}
