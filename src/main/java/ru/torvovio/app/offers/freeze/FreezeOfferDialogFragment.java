/*
 * Confirmation dialog for freezing a single offer, with a checkbox that switches it to deleting
 * the offer instead. onCreateView binds the views and wires the checkbox to updateUI. updateUI
 * swaps the title, info text and button label between the freeze and delete wordings. Pressing the
 * button dismisses the dialog and passes the parent, through Listener, the dialog's tag and
 * whether the checkbox was checked.
 */
package ru.torvovio.app.offers.freeze;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.torvovio.app.R;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class FreezeOfferDialogFragment extends BaseDialogFragment {
    private TextView dialogTitle;
    private TextView freezingInfo;
    private CheckBox deleteOfferCompletelyCheckbox;
    private Button freezeOfferBtn;

    /**
     * Casts getParent() to Listener on every call; a parent that does not implement Listener makes
     * the cast throw ClassCastException.
     */
    private Listener getListener() {
        return (Listener) getParent();
    }

    public static FreezeOfferDialogFragment newInstance() {
        return new FreezeOfferDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.freeze_offer_dialog_fragment, container, false);

        dialogTitle = view.findViewById(R.id.dialog_title);
        freezingInfo = view.findViewById(R.id.freezing_info);
        deleteOfferCompletelyCheckbox = view.findViewById(R.id.delete_offer_completely_checkbox);
        freezeOfferBtn = view.findViewById(R.id.freeze_offer_btn);

        // updateUI runs only on checkbox changes, so until the first toggle the texts are whatever
        // the inflated layout holds.
        deleteOfferCompletelyCheckbox.setOnCheckedChangeListener((compoundButton, checked) -> updateUI());
        freezeOfferBtn.setOnClickListener(this::onFreezeClicked);

        return view;
    }

    public void updateUI() {
        if (deleteOfferCompletelyCheckbox.isChecked()) {
            dialogTitle.setText(R.string.delete_offer_dialog_title);
            freezingInfo.setText(R.string.offer_will_be_deleted);
            freezeOfferBtn.setText(R.string.freeze_offer_completely_btn_text);
        } else {
            dialogTitle.setText(R.string.freeze_offer_dialog_title);
            freezingInfo.setText(R.string.offer_will_be_frozen);
            freezeOfferBtn.setText(R.string.freeze_offer_btn_text_short);
        }
    }

    public void onFreezeClicked(View view) {
        dismiss();
        // The tag is passed so a parent that shows several such dialogs can tell which one was
        // accepted.
        getListener().onFreezeOfferAccepted(getTag(), deleteOfferCompletelyCheckbox.isChecked());
    }

    public interface Listener {
        void onFreezeOfferAccepted(String tag, boolean deleteCompletely);
    }
}
