/*
 * Declares the views and bindable variables of the team editor layout and the static ways to
 * inflate or bind it. The four view fields are set once by the constructor; the three variables
 * are stored by abstract setters that a subclass supplies and read back by the getters. Every
 * inflate and bind overload ends in a ViewDataBinding helper with R.layout.team_editor_fragment,
 * and the overloads that take no component use DataBindingUtil's default component.
 */
package ru.torvovio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ru.torvovio.app.R;
import ru.torvovio.app.profile.team.TeamEditorFragment;

public abstract class TeamEditorFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ru.torvovio.app.view.custom.CustomEmptyView emptyView;

    @NonNull
    public final com.google.android.material.button.MaterialButton saveButton;

    @NonNull
    public final android.widget.Spinner teamSpinner;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * The public field can be written directly, but only the setter in the subclass marks the
     * change dirty and requests a rebind.
     */
    @Bindable
    public TeamEditorFragment.TeamHolder mTeamHolder;
    @Bindable
    public Long mContractorId;
    @Bindable
    public ru.torvovio.app.profile.team.TeamEditViewModel mViewModel;

    /**
     * _localFieldCount is handed to the base class as the number of observable slots; the subclass
     * shown passes 0.
     */
    public TeamEditorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ru.torvovio.app.view.custom.CustomEmptyView emptyView, com.google.android.material.button.MaterialButton saveButton,
        android.widget.Spinner teamSpinner, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.saveButton = saveButton;
        this.teamSpinner = teamSpinner;
        this.toolbar = toolbar;
    }

    public abstract void setTeamHolder(@Nullable TeamEditorFragment.TeamHolder teamHolder);

    @Nullable
    public TeamEditorFragment.TeamHolder getTeamHolder() {
        return mTeamHolder;
    }

    public abstract void setContractorId(@Nullable Long contractorId);

    @Nullable
    public Long getContractorId() {
        return mContractorId;
    }

    public abstract void setViewModel(@Nullable ru.torvovio.app.profile.team.TeamEditViewModel viewModel);

    @Nullable
    public ru.torvovio.app.profile.team.TeamEditViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static TeamEditorFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Goes through the component overload below, which inflates with no parent and does not
        // attach.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TeamEditorFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Adds the default component and defers to the overload that passes root and attachToRoot
        // on to inflateInternal.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TeamEditorFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The generic type argument fixes the result type, so callers get this binding class
        // without a cast.
        return ViewDataBinding.<TeamEditorFragmentBinding>inflateInternal(inflater, R.layout.team_editor_fragment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TeamEditorFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<TeamEditorFragmentBinding>inflateInternal(inflater, R.layout.team_editor_fragment, null, false, component);
    }

    public static TeamEditorFragmentBinding bind(@NonNull android.view.View view) {
        // Defers to the deprecated overload with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TeamEditorFragmentBinding bind(@NonNull android.view.View view,
        @Nullable Object component) {
        // The cast assumes the view was inflated from the team editor layout; a binding of another
        // type fails the cast with a ClassCastException.
        return (TeamEditorFragmentBinding)bind(component, view, R.layout.team_editor_fragment);
    }
}
