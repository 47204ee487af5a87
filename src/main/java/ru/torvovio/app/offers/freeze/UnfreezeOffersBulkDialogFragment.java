/*
 * Confirmation dialog for unfreezing a batch of offers, in two variants chosen by which
 * newInstance overload built it. With a total count it shows a partial-unfreeze text and makes the
 * extra partial info view visible. With only the count it hides that view and shows the plain
 * text. Both overloads go through create, which writes the counts into the arguments. The button
 * dismisses the dialog and passes its tag to the parent's Listener.
 */
package ru.torvovio.app.offers.freeze;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.LocalizationUtils;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class UnfreezeOffersBulkDialogFragment extends BaseDialogFragment {
    private static final String ARG_COUNT_OF_OFFERS = "ARG_COUNT_OF_OFFERS";
    private static final String ARG_COUNT_OF_OFFERS_TOTAL = "ARG_COUNT_OF_OFFERS_TOTAL";

    private TextView unfreezingInfo;
    private TextView partialUnfreezingInfo;
    private Button unfreezeOfferBtn;

    /**
     * Casts getParent() on each call; a parent not implementing Listener makes the cast throw
     * ClassCastException.
     */
    private Listener getListener() {
        return (Listener) getParent();
    }

    /**
     * The total key is written only when totalOffersCountOfUser is non-null, so its presence in
     * the Bundle records which overload was used.
     */
    private static UnfreezeOffersBulkDialogFragment create(int countOfOffers, @Nullable Integer totalOffersCountOfUser) {
        Bundle args = new Bundle();
        args.putInt(ARG_COUNT_OF_OFFERS, countOfOffers);
        if (totalOffersCountOfUser != null) {
            args.putInt(ARG_COUNT_OF_OFFERS_TOTAL, totalOffersCountOfUser);
        }

        UnfreezeOffersBulkDialogFragment f = new UnfreezeOffersBulkDialogFragment();
        f.setArguments(args);
        return f;
    }

    public static UnfreezeOffersBulkDialogFragment newInstance(int countOfOffers, int totalOffersCountOfUser) {
        return create(countOfOffers, totalOffersCountOfUser);
    }

    public static UnfreezeOffersBulkDialogFragment newInstance(int countOfOffers) {
        return create(countOfOffers, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.unfreeze_offers_bulk_dialog_fragment, container, false);

        int countOfOffers = getArguments().getInt(ARG_COUNT_OF_OFFERS);
        // Read unconditionally; Bundle.getInt returns 0 for a missing key, and that 0 is never
        // shown because the branch below tests the key, not the value.
        int totalOffersCountOfUser = getArguments().getInt(ARG_COUNT_OF_OFFERS_TOTAL);
        Resources ruRes = LocalizationUtils.getRussianResources(getContext());

        unfreezingInfo = view.findViewById(R.id.unfreezing_info);
        partialUnfreezingInfo = view.findViewById(R.id.partial_unfreezing_info);
        if (getArguments().containsKey(ARG_COUNT_OF_OFFERS_TOTAL)) {
            partialUnfreezingInfo.setVisibility(View.VISIBLE);
            // For newInstance(3, 10) the plural form is picked by 10 and the text is formatted
            // with 3 and 10; newInstance(3) takes the else branch, picking by 3 and formatting
            // with 3.
            unfreezingInfo.setText(ruRes.getQuantityString(
                    R.plurals.offers_will_be_unfrozen_bulk_partially_template,
                    totalOffersCountOfUser, countOfOffers, totalOffersCountOfUser));
        } else {
            partialUnfreezingInfo.setVisibility(View.GONE);
            unfreezingInfo.setText(ruRes.getQuantityString(
                    R.plurals.offers_will_be_unfrozen_bulk_template, countOfOffers, countOfOffers));
        }
        unfreezeOfferBtn = view.findViewById(R.id.unfreeze_offer_btn);

        unfreezeOfferBtn.setOnClickListener(this::onUnfreezeClicked);

        return view;
    }

    public void onUnfreezeClicked(View view) {
        dismiss();
        getListener().onUnfreezeOffersBulkAccepted(getTag());
    }

    public interface Listener {
        void onUnfreezeOffersBulkAccepted(String tag);
    }
}
