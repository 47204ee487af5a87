/*
 * Fragment base that inflates getLayout() into the container without attaching it, binds
 * ButterKnife fields to that view and unbinds them in onDestroyView, so the fields do not outlive
 * the view while the fragment itself may live on.
 */
package ru.torvovio.app.view.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayout() and binds the subclass's ButterKnife fields to it; they are unbound with
 * the view.
 */
public abstract class BaseBindFragment extends BaseFragment {

    private Unbinder unbinder;

    @LayoutRes
    public abstract int getLayout();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
