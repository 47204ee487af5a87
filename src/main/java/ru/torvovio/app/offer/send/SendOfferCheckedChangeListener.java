/*
 * Forwards a RadioGroup checked-change event, with the group and the newly checked id unchanged,
 * to one of two SendOfferActivity handlers chosen by the constructor's variant.
 */
package ru.torvovio.app.offer.send;

import android.widget.RadioGroup;

public final class SendOfferCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final SendOfferActivity activity;
    public final int variant;

    public SendOfferCheckedChangeListener(SendOfferActivity sendOfferActivity, int variant) {
        this.variant = variant;
        this.activity = sendOfferActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Variant 0 goes to onOfferLeadChanged; any other value goes to onPhoneSelected.
        switch (this.variant) {
            case 0:
                SendOfferActivity.onOfferLeadChanged(this.activity, radioGroup, checkedId);
                return;
            default:
                SendOfferActivity.onPhoneSelected(this.activity, radioGroup, checkedId);
                return;
        }
    }
}
