/*
 * Shared base for the registration screens. On attach it takes the hosting activity as the
 * RegistrationCallback, and it reads the RegisterInfo stored in the fragment arguments under
 * ARG_REGISTER_INFO. Once the view exists, it creates a fresh ViewValidatorBinder, lets the
 * subclass configure validators on it, and puts the subclass title into the support action bar.
 * Subclasses supply the layout, the title and the validators, and can call checkNetworkConnection
 * before any step that needs the network.
 */
package ru.torvovio.app.authentication.register;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import ru.torvovio.app.R;
import ru.torvovio.app.ViewValidatorBinder;
import ru.torvovio.app.utils.NetworkUtils;
import ru.torvovio.app.view.base.fragment.BaseBindFragment;

public abstract class BaseRegisterFragment extends BaseBindFragment {

    public ViewValidatorBinder binder;
    @Nullable
    public String fragmentTag = null;
    public static final String ARG_REGISTER_INFO = "ARG_REGISTER_INFO";
    @Nullable
    public RegistrationCallback callback;

    @Override
    public abstract
    @LayoutRes
    int getLayout();

    @Nullable
    public String getFragmentTag() {
        return fragmentTag;
    }

    public void setFragmentTag(@NonNull String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    @NonNull
    public RegisterInfo getRegisterInfo() {
        // Requires an arguments bundle holding a serialized RegisterInfo under ARG_REGISTER_INFO;
        // with no arguments set, getArguments() is null and this call throws.
        return (RegisterInfo) getArguments().getSerializable(ARG_REGISTER_INFO);
    }

    @StringRes
    public abstract int getTitle();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only Activity contexts are checked; the rethrown exception names the activity that does
        // not implement RegistrationCallback, so callback is non-null after attaching to such an
        // activity.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                callback = (RegistrationCallback) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement RegistrationCallback");
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binder is created before configureValidators runs because subclasses call binder
        // methods inside that hook; a new binder is made each time the view is recreated.
        binder = new ViewValidatorBinder(getContext());
        configureValidators();
        if (getActivity() != null) {
            // The cast assumes the host is an AppCompatActivity; the title is skipped only when
            // there is no activity or no support action bar.
            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(getTitle());
            }
        }
    }

    public boolean checkNetworkConnection() {
        // Shows the no-connection toast and returns false when the network is unavailable, so
        // callers can simply return on false.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            toast(R.string.registration_error_no_connection);
            return false;
        } else {
            return true;
        }
    }

    public abstract void configureValidators();

}
