/*
 * Base fragment that gives subclasses a view-scoped Rx subscription container, toolbar back-arrow
 * wiring, keyboard hiding, dialog dismissal by tag, and toast helpers routed through the hosting
 * BaseActivity. The container is created in onCreate and cleared in onDestroyView, so
 * subscriptions added for one view are disposed of before the next view is built.
 */
package ru.torvovio.app.view.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

public class BaseFragment extends Fragment {

    public static final String TAG = "BaseFragment";

    /**
     * Created in onCreate, and addViewSubscription dereferences it directly, so subscriptions can
     * only be added once onCreate has run.
     */
    private CompositeDisposable viewSubscriptions;

    public void addViewSubscription(Disposable disposable) {
        viewSubscriptions.add(disposable);
    }

    public void hideSoftKeyboard(final View v) {
        if (v == null) {
            return;
        }

        // The view's window token tells the input method manager which window's keyboard to close;
        // flag 0 requests no special hiding behaviour.
        final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void configureBackArrow(Toolbar toolbar, @DrawableRes int backArrowResId) {
        toolbar.setNavigationIcon(backArrowResId);
        // The click listener hands the clicked view to backArrowClicked, which hides the keyboard
        // over this fragment's root view and then delegates to the activity's back handling.
        toolbar.setNavigationOnClickListener(this::backArrowClicked);
    }

    public void configureBackArrow(Toolbar toolbar) {
        // Convenience overload that uses the ef_ic_arrow_back drawable as the navigation icon.
        configureBackArrow(toolbar, R.drawable.ef_ic_arrow_back);
    }

    public void backArrowClicked(View v) {
        KeyboardUtils.hideKeyboard(getView());
        getActivity().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewSubscriptions = new CompositeDisposable();
    }

    @Override
    public void onDestroyView() {
        // Uses clear rather than dispose, so the same container accepts new subscriptions when the
        // fragment builds a new view later.
        viewSubscriptions.clear();
        super.onDestroyView();
    }

    public void dismissDialog(String ftag) {
        // The child fragment manager is searched first, so a dialog shown by this fragment wins
        // over a same-tagged one in the manager holding this fragment; if neither has the tag,
        // only an error is logged.
        final DialogFragment dialogFragment = (DialogFragment) getChildFragmentManager().findFragmentByTag(ftag);
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            return;
        }
        final DialogFragment dialogFragment2 = (DialogFragment) getFragmentManager().findFragmentByTag(ftag);
        if (dialogFragment2 != null) {
            dialogFragment2.dismiss();
        } else {
            Timber.e("DialogFragment with tag " + ftag + " not found");
        }
    }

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
        // Unlike the BaseDialogFragment versions, these toast helpers do nothing when the fragment
        // is not attached to a BaseActivity.
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.toast(string);
        }
    }

    public void toast(@StringRes final int text) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.toast(text);
        }
    }

    public void centerToast(@StringRes int text) {
        // Built directly from the fragment context instead of going through BaseActivity, so the
        // toast can be placed at the screen centre with zero x and y offsets.
        Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void dtoast(String string) {
        if (Config.CONFIG.DTOASTS_ENABLED()) {
            toast(string);
        }
    }
}
