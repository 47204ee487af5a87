/*
 * Static helpers that copy fields of an OfferItem or ContractorItem into Android views. Each
 * helper reads getters, picks string, plural or color resources and sets text, visibility or a
 * color filter. Some helpers clear the view first and others append through ViewUtils.addLine onto
 * whatever text the view already holds.
 */
package ru.torvovio.app.database;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ru.torvovio.app.R;
import ru.torvovio.app.offers.ComingDatesFormatter;
import ru.torvovio.app.utils.Currency;
import ru.torvovio.app.utils.LocalizationUtils;
import ru.torvovio.app.utils.PhoneUtils;
import ru.torvovio.app.utils.ViewUtils;
import ru.torvovio.app.view.base.activity.BaseActivity;

public class OfferItemExt {
    public static final String TAG = "OfferItemExt";

    private static final String threeDots = "...";

    /**
     * The formatter is built from the view's own context, so no separate Context argument is
     * needed.
     */
    public static void fillComingDates(OfferItem offerItem, TextView comingDates) {
        comingDates.setText(new ComingDatesFormatter(comingDates.getContext()).format(offerItem.getComingDates()));
    }

    /**
     * Does not clear the view first, so it adds to any existing text. A comingTerms of 0 adds the
     * personal-visit line, and a comingPrice of 500 adds a line with 500 formatted without
     * decimals.
     */
    public static void fillComingConditions(OfferItem offerItem, TextView comingConditions, Context context) {
        if (0 == offerItem.getComingTerms())
            ViewUtils.addLine(comingConditions, context.getString(R.string.personal_visit));
        if (offerItem.getComingPrice() > 0)
            ViewUtils.addLine(comingConditions, context.getString(R.string.coming_price_template, Currency.formatCurrencyNoDecimals(String.valueOf(offerItem.getComingPrice()))));
    }

    /**
     * Hides the view only when a contact exists with a null value. When the offer has no contact
     * at all, the else branch runs with a null number. Until the contact is shown, "..." is
     * appended and tapping does nothing.
     */
    public static void fillContactPhone(OfferItem offerItem, TextView contactPhoneView, final BaseActivity activity) {
        ContactItem contact = offerItem.getContact();
        String contactNumber = contact != null ? contact.getValue() : null;
        if (contact != null && contactNumber == null) {
            contactPhoneView.setVisibility(View.GONE);
        } else {
            contactPhoneView.setVisibility(View.VISIBLE);
            contactNumber = PhoneUtils.formatWithPlus(contactNumber);
            contactNumber = PhoneUtils.formatWithMask(contactNumber);
            if (!offerItem.isContactShown())
                contactNumber = contactNumber + "...";
            contactPhoneView.setText(contactNumber);
            // The listener needs an effectively final copy. It dials the masked number that is
            // shown, which has no trailing dots whenever isContactShown is true.
            final String finalContactNumber = contactNumber;
            contactPhoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (offerItem.isContactShown())
                        activity.phoneCall(finalContactNumber);
                }
            });
        }
    }


    /**
     * Both bounds must be non-null, or both views are hidden. An absent min_days parsed as
     * Long.MIN_VALUE gives intValue 0 here, because its low 32 bits are zero. Examples: 3 and 3
     * give the single plural; 0 and 1 also give it for 1; 0 and 5 use the "to" plural; 4 and 0 use
     * the "from" plural; 2 and 7 use the range template.
     */
    public static void fillDays(@NonNull Context context, @NonNull OfferItem offerItem, TextView days, TextView daysFrom) {
        if (null != offerItem.getMinDays() && null != offerItem.getMaxDays()) {
            int dayFromInt = offerItem.getMinDays().intValue();
            int dayTillInt = offerItem.getMaxDays().intValue();

            if (dayFromInt == 0 && dayTillInt == 0) {
                days.setVisibility(View.GONE);
                daysFrom.setVisibility(View.GONE);
            } else {
                days.setVisibility(View.VISIBLE);
                daysFrom.setVisibility(View.VISIBLE);
                // Russian resources are used whatever the device locale, so the plural forms
                // follow Russian rules.
                Resources res = LocalizationUtils.getRussianResources(context);
                if (dayFromInt == dayTillInt) {
                    daysFrom.setText(res.getQuantityString(R.plurals.offer_deadline_days, dayFromInt, dayFromInt));
                } else if (dayFromInt == 0 && dayTillInt == 1) {
                    daysFrom.setText(res.getQuantityString(R.plurals.offer_deadline_days, dayTillInt, dayTillInt));
                } else if (dayFromInt == 0 && dayTillInt > 1) {
                    daysFrom.setText(res.getQuantityString(R.plurals.offer_deadline_to_days, dayTillInt, dayTillInt));
                } else if (dayFromInt > 0 && dayTillInt == 0) {
                    daysFrom.setText(res.getQuantityString(R.plurals.offer_deadline_from_days, dayFromInt, dayFromInt));
                } else {
                    daysFrom.setText(res.getString(R.string.days_from_to_template, dayFromInt, dayTillInt));
                }
            }
        } else {
            days.setVisibility(View.GONE);
            daysFrom.setVisibility(View.GONE);
        }
    }

    public static void fillNeedsForPricing(OfferItem offerItem, TextView needsForPricing, Context context) {
        // Cleared first, so the empty check below only sees lines added by this call.
        needsForPricing.setText("");
        if (offerItem.isView())
            ViewUtils.addLine(needsForPricing, context.getString(R.string.quick_view));
        if (offerItem.isComing())
            ViewUtils.addLine(needsForPricing, context.getString(R.string.coming_and_measures));
        if (offerItem.isBudgeting())
            ViewUtils.addLine(needsForPricing, context.getString(R.string.budgeting));
        if (ViewUtils.isEmpty(needsForPricing))
            needsForPricing.setText(R.string.nothing_needed_for_pricing);
    }

    /**
     * Adds a line for each prepayment the offer does not require. With both prepay flags set,
     * nothing is added.
     */
    public static void fillPrePayInfo(OfferItem offerItem, TextView prePayInfo, Context context) {
        if (!offerItem.isPrepayForServices())
            ViewUtils.addLine(prePayInfo, context.getString(R.string.work_start_without_prepay));
        if (!offerItem.isPrepayForMaterials())
            ViewUtils.addLine(prePayInfo, context.getString(R.string.material_delivary_without_prepay));
    }

    public static void fillQuestions(OfferItem offerItem, TextView questions) {
        questions.setText(offerItem.getQuestions());
        if (ViewUtils.isEmpty(questions))
            questions.setText(R.string.additional_info_not_stated);
    }

    /**
     * Both bounds at 0 show the empty-price text. Equal bounds, such as 1000 and 1000, show a
     * single price. Otherwise, for example 1000 and 5000, a from-to range is shown.
     */
    public static void fillPrice(OfferItem offerItem, TextView price, Context context) {
        String priceFromFormatted = Currency.formatCurrencyNoDecimals(String.valueOf(offerItem.getMinPrice()));
        String priceTillFormatted = Currency.formatCurrencyNoDecimals(String.valueOf(offerItem.getMaxPrice()));

        if (offerItem.getMinPrice() == 0 && offerItem.getMaxPrice() == 0) {
            price.setText(R.string.lorem_offer_item_price_empty);
        } else {
            if (offerItem.getMinPrice() == offerItem.getMaxPrice())
                price.setText(context.getString(R.string.price_template, priceFromFormatted));
            else
                price.setText(context.getString(R.string.price_from_to_template, priceFromFormatted, priceTillFormatted));
        }
    }

    /**
     * Requires a contractor, which from leaves null when the JSON has none. The online state picks
     * both the label and the indicator tint.
     */
    public static void fillStatusContractor(OfferItem offerItem, TextView statusText, ImageView statusIndicator, Context context) {
        int statusTextRes = offerItem.getContractor().isOnline() ? R.string.is_online : R.string.is_offline;
        int statusColorRes = offerItem.getContractor().isOnline() ? R.color.opened_order_indicator : R.color.closed_order_indicator;
        statusText.setText(statusTextRes);
        statusIndicator.setColorFilter(ContextCompat.getColor(context, statusColorRes));
    }

    /**
     * Same mapping as fillStatusContractor, applied to a contractor passed in directly.
     */
    public static void fillStatusMaster(ContractorItem contractorItem, TextView statusText, ImageView statusIndicator, Context context) {
        int statusTextRes = contractorItem.isOnline() ? R.string.is_online : R.string.is_offline;
        int statusColorRes = contractorItem.isOnline() ? R.color.opened_order_indicator : R.color.closed_order_indicator;
        statusText.setText(statusTextRes);
        statusIndicator.setColorFilter(ContextCompat.getColor(context, statusColorRes));
    }
}
