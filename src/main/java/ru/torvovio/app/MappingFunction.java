/*
 * Lets RxJava mapping stages call static methods that need one value bound in advance plus the
 * emitted item; whatever that method returns becomes the next stage's value. target is an activity
 * or presenter for every kind but 5, where it is an OrderFragment.Data. kind chooses among nine
 * mappings: getting a token after a preorder or order is saved, registration steps, sending an
 * offer, attaching an offer summary and checking a contact name.
 */
package ru.torvovio.app;

import com.annimon.stream.Optional;

import io.reactivex.functions.Function;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.SendOfferOperation;
import ru.torvovio.app.api.customer.CreateOrUpdateOrderOperation;
import ru.torvovio.app.authentication.register.RegisterInfo;
import ru.torvovio.app.authentication.register.RegisterPresenter;
import ru.torvovio.app.database.OfferSummaryItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.offer.send.SendOfferActivity;
import ru.torvovio.app.order.OrderFragment;
import ru.torvovio.app.order.edit.OrderEditActivity;

// Maps an emitted value through the callback selected by kind.
public final  class MappingFunction implements Function {
    
    final public int kind;
    final public Object target;
    /**
     * Passed as the middle parameter of every callback. Its type ranges from String and Validator
     * to Optional and operation parameter objects, depending on kind.
     */
    final public Object argument;

    public MappingFunction(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
    
    @Override
    public final Object apply(Object _arg) {
        switch (this.kind) {
            // Kinds 0 and 1 take the same CreateOrUpdatePreorderData and result types but route to
            // different activities.
            case 0: { return PreorderAfterLoginActivity.obtainTokenForPreorder((PreorderAfterLoginActivity) target, (PreorderOnLoginActivity.CreateOrUpdatePreorderData) argument, (TorvovioClient.CreateOrUpdatePreorderResult) _arg); }
            case 1: { return PreorderOnLoginActivity.obtainTokenForOrder((PreorderOnLoginActivity) target, (PreorderOnLoginActivity.CreateOrUpdatePreorderData) argument, (TorvovioClient.CreateOrUpdatePreorderResult) _arg); }
            case 2: { return RegisterPresenter.registerFinalStep((RegisterPresenter) target, (String) argument, (Boolean) _arg); }
            case 3: { return RegisterPresenter.requestEmailCodeResend((RegisterPresenter) target, (RegisterInfo) argument, (String) _arg); }
            case 4: { return SendOfferActivity.sendOfferWith((SendOfferActivity) target, (SendOfferOperation.Params) argument, (ProfileItem) _arg); }
            // Here target is a data object rather than a screen. The Optional argument is passed
            // alongside the emitted OfferSummaryItem.
            case 5: { return OrderFragment.attachOfferSummary((OrderFragment.Data) target, (Optional) argument, (OfferSummaryItem) _arg); }
            case 6: { return OrderEditActivity.createOrderWithOsmId((OrderEditActivity) target, (CreateOrUpdateOrderOperation.Params) argument, (String) _arg); }
            case 7: { return OrderEditActivity.obtainTokenAfterSave((OrderEditActivity) target, (OrderEditActivity.CreateOrUpdateOrderData) argument, (TorvovioClient.CreateOrUpdateOrderResult) _arg); }
            // Kind 8, and any value above 8 or below 0, passes the emitted CharSequence and a
            // Validator to isContactNameInvalid. Its result becomes the mapped value.
            default: { return OrderEditActivity.isContactNameInvalid((OrderEditActivity) target, (Validator) argument, (CharSequence) _arg); }
        }
    }
}
