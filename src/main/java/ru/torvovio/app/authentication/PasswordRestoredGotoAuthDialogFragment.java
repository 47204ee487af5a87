/*
 * Shows a non-cancelable dialog with one button that hands control to the host activity's
 * onGotoAuthClicked. onCreate applies the dialog theme, onCreateView inflates the layout and wires
 * the button, and the click notifies the host, pops the fragment back stack and dismisses the
 * dialog. The host activity must implement Listener, since it is cast to it on every click.
 */
package ru.torvovio.app.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.torvovio.app.R;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class PasswordRestoredGotoAuthDialogFragment extends BaseDialogFragment {
    public interface Listener {
        void onGotoAuthClicked();
    }

    public static PasswordRestoredGotoAuthDialogFragment newInstance() {
        return new PasswordRestoredGotoAuthDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
        // Back presses and touches outside cannot close the dialog, so the button is the only way
        // to leave it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.password_restored_goto_auth_dialog, container, false);

        Button gotoAuthBtn = (Button) view.findViewById(R.id.goto_auth_button);
        gotoAuthBtn.setOnClickListener(this::onGotoAuthButtonClick);

        return view;
    }

    public void onGotoAuthButtonClick(View v) {
        ((Listener) getActivity()).onGotoAuthClicked();
        getFragmentManager().popBackStack();
        dismiss();
    }
}
