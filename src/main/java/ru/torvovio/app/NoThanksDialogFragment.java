/*
 * Shows a dialog that asks the user to pick a reason from a radio group before saying no thanks.
 * The Cancel button closes it with no callback. The OK button reports the dialog's tag and the
 * chosen button's view id to the parent, which is cast to Listener. If nothing is chosen, it shows
 * a toast and the dialog stays open. The view fields are set only in onCreateView, so the static
 * click handlers must run after the view exists.
 */
package ru.torvovio.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class NoThanksDialogFragment extends BaseDialogFragment {

    public RadioGroup radioGroup;
    public Button cancelBtn;
    public Button okBtn;

    public static NoThanksDialogFragment newInstance() {
        return new NoThanksDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.no_thanks_dialog, container, false);

        radioGroup = view.findViewById(R.id.no_thanks_radiogroup);
        cancelBtn = view.findViewById(R.id.no_thanks_cancel_btn);
        okBtn = view.findViewById(R.id.no_thanks_ok_btn);

        // The two buttons share one listener class and differ only by the integer passed, 0 for
        // cancel and 1 for OK.
        cancelBtn.setOnClickListener(new NoThanksClickListener(this, 0));
        okBtn.setOnClickListener(new NoThanksClickListener(this, 1));

        return view;
    }

    public static void onCancelClicked(NoThanksDialogFragment fragment, View view) {
        fragment.dismiss();
    }

    public static void onOkClicked(NoThanksDialogFragment fragment, View view) {
        // The reason sent is the view id of the checked RadioButton, not its position in the
        // group, so receivers must compare it against layout ids. If nothing is checked, the call
        // returns -1.
        int checkedRadioButtonId = fragment.radioGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId != -1) {
            ((Listener) fragment.getParent()).onOfferNoThanks(fragment.getTag(), checkedRadioButtonId);
            fragment.dismiss();
        } else {
            fragment.toast(R.string.no_thanks_please_select_reason);
        }
    }

    public interface Listener {
        void onOfferNoThanks(String tag, int reason);
    }
}
