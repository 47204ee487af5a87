/*
 * Shows a dialog of radio buttons for choosing a role in the work. Checking a button maps its id
 * to a numeric code, reports the code with the fragment's tag to the hosting activity, and then
 * dismisses the dialog. The host activity must implement Listener, because the cast to it is
 * unconditional.
 */
package ru.torvovio.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class RoleInWorkDialogFragment extends BaseDialogFragment {

    private RadioGroup roleInWorkRadioGroup;
    /**
     * Keeps its last value between checks and starts at 0. A button id matching no case reports
     * whatever value is already stored.
     */
    private int chosenType;

    public interface Listener {
        /**
         * dialogTag is the fragment's tag, so one activity can tell apart several dialogs that
         * share this callback.
         */
        void onRoleInWorkChoosen(@Nullable String dialogTag, int type);
    }

    /**
     * Needs no arguments; all state comes from the user's choice.
     */
    public static RoleInWorkDialogFragment newInstance() {
        RoleInWorkDialogFragment fragment = new RoleInWorkDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.role_in_work_dialog, container, false);
        roleInWorkRadioGroup = (RadioGroup) v.findViewById(R.id.radioGroup);
        // Fires on every change of the checked button, so the first choice already closes the
        // dialog.
        roleInWorkRadioGroup.setOnCheckedChangeListener((radioGroup, btnId) -> handleRoleChecked(radioGroup, btnId));

        return v;
    }

    /**
     * Static entry point that runs the same handler a real check triggers, given an existing
     * fragment.
     */
    public static void onRoleChecked(RoleInWorkDialogFragment fragment, RadioGroup radioGroup, int btnId) {
        fragment.handleRoleChecked(radioGroup, btnId);
    }

    private void handleRoleChecked(RadioGroup radioGroup, int btnId) {
        // Each known button sets a fixed code: for example, role_in_work_foreman stores 5, which
        // is then passed to the listener.
        switch (btnId) {
            case R.id.role_in_work_all:
                chosenType = 7;
                break;
            case R.id.role_in_work_part:
                chosenType = 1;
                break;
            case R.id.role_in_work_consultant:
                chosenType = 6;
                break;
            case R.id.role_in_work_foreman:
                chosenType = 5;
                break;
            case R.id.role_in_work_manager:
                chosenType = 4;
                break;
        }
        setTypeAndCloseDialog(chosenType);
    }

    /**
     * getActivity() is cast straight to Listener, so a host without that interface throws
     * ClassCastException here.
     */
    private void setTypeAndCloseDialog(int type) {
        ((RoleInWorkDialogFragment.Listener) (getActivity())).onRoleInWorkChoosen(getTag(), type);
        this.dismiss(); // закрываем диалог

    }
}
