/*
 * Confirmation dialog for freezing a batch of offers, whose size comes in through newInstance as a
 * fragment argument. onCreate loads ruRes, and onCreateView reads the count and fills the info
 * text with a plural form chosen by it. The checkbox, made visible here, toggles updateUI between
 * freeze and delete wordings. The button dismisses the dialog and passes the tag and checkbox
 * state to the parent's Listener.
 */
package ru.torvovio.app.offers.freeze;

import android.content.res.Resources;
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
import ru.torvovio.app.utils.LocalizationUtils;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class FreezeOffersBulkDialogFragment extends BaseDialogFragment {
    private static final String ARG_COUNT_OF_OFFERS = "ARG_COUNT_OF_OFFERS";

    private int countOfOffers;
    /**
     * Resources from LocalizationUtils.getRussianResources; every quantity string in this dialog
     * is resolved through it rather than through the fragment's own resources.
     */
    private Resources ruRes;
    private TextView dialogTitle;
    private TextView freezingInfo;
    private CheckBox deleteOfferCompletelyCheckbox;
    private Button freezeOfferBtn;

    private Listener getListener() {
        return (Listener) getParent();
    }

    /**
     * Stores the count in the arguments Bundle; a fragment built with the bare constructor has no
     * arguments, and getArguments() in onCreateView would then return null.
     */
    public static FreezeOffersBulkDialogFragment newInstance(int countOfOffers) {
        Bundle args = new Bundle();
        args.putInt(ARG_COUNT_OF_OFFERS, countOfOffers);
        FreezeOffersBulkDialogFragment f = new FreezeOffersBulkDialogFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
        // Must run before onCreateView and updateUI, which both use ruRes; the fragment lifecycle
        // calls onCreate first.
        ruRes = LocalizationUtils.getRussianResources(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.freeze_offers_bulk_dialog_fragment, container, false);

        countOfOffers = getArguments().getInt(ARG_COUNT_OF_OFFERS);

        dialogTitle = view.findViewById(R.id.dialog_title);
        freezingInfo = view.findViewById(R.id.freezing_info);
        // countOfOffers is passed twice, once to pick the plural form and once as the format
        // argument, so a count of 5 picks the form for 5 and prints 5.
        freezingInfo.setText(ruRes.getQuantityString(R.plurals.offers_will_be_frozen_bulk_template, countOfOffers, countOfOffers));
        deleteOfferCompletelyCheckbox = view.findViewById(R.id.delete_offer_completely_checkbox);
        deleteOfferCompletelyCheckbox.setVisibility(View.VISIBLE);
        freezeOfferBtn = view.findViewById(R.id.freeze_offer_btn);

        deleteOfferCompletelyCheckbox.setOnCheckedChangeListener((compoundButton, checked) -> updateUI());
        freezeOfferBtn.setOnClickListener(v -> {
            dismiss();
            getListener().onFreezeOffersBulkAccepted(getTag(), deleteOfferCompletelyCheckbox.isChecked());
        });

        return view;
    }

    public void updateUI() {
        if (deleteOfferCompletelyCheckbox.isChecked()) {
            dialogTitle.setText(R.string.delete_offers_bulk_dialog_title);
            freezingInfo.setText(ruRes.getQuantityString(
                    R.plurals.offers_will_be_deleted_bulk_template, countOfOffers, countOfOffers));
            freezeOfferBtn.setText(R.string.freeze_offer_completely_btn_text);
        } else {
            dialogTitle.setText(R.string.freeze_offers_bulk_dialog_title);
            freezingInfo.setText(ruRes.getQuantityString(
                    R.plurals.offers_will_be_frozen_bulk_template, countOfOffers, countOfOffers));
            freezeOfferBtn.setText(R.string.freeze_offer_btn_text_short);
        }
    }

    public interface Listener {
        void onFreezeOffersBulkAccepted(String tag, boolean deleteCompletely);
    }
}
