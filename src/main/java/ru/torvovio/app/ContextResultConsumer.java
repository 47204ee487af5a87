/*
 * Binds a target screen, a string and one extra object so that a single emission can complete a
 * registration, confirmation or code request step. extra is a String for kinds 0 to 2 and a
 * FragmentManager for the rest. The emitted item is a RegistrationResult, String or Throwable
 * depending on kind. Nothing is checked before the casts, so a mismatch surfaces as a
 * ClassCastException inside accept.
 */
package ru.torvovio.app;

import androidx.fragment.app.FragmentManager;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.api.register.RegistrationResult;
import ru.torvovio.app.offer.OfferFragment;
import ru.torvovio.app.order.edit.OrderEditActivity;
import ru.torvovio.app.profile.EmailEditorFragment;
import ru.torvovio.app.profile.LoggedinUserContactConfirmFragment;
import ru.torvovio.app.profile.PhoneEditorFragment;

// Forwards emitted values with a string and extra context to the callback selected by kind.
public final  class ContextResultConsumer implements Consumer {
    
    final public int kind;
    final public Object target;
    final public String text;
    /**
     * Typed as Object because its runtime type changes with kind. Callers must pick the kind that
     * matches what they store here.
     */
    final public Object extra;

    public ContextResultConsumer(Object target, String text, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.extra = extra;
    }
    
    @Override
    public final void accept(Object _arg) {
        switch (this.kind) {
            case 0: { PreorderOnLoginActivity.onUserRegistrationResult((PreorderOnLoginActivity) target, text, (String) extra, (RegistrationResult) _arg); break; }
            case 1: { OfferFragment.onPhoneInputConfirmed((OfferFragment) target, text, (String) extra, (String) _arg); break; }
            case 2: { OrderEditActivity.onRegistrationSucceeded((OrderEditActivity) target, text, (String) extra, (RegistrationResult) _arg); break; }
            case 3: { EmailEditorFragment.onSendEmailSuccess((EmailEditorFragment) target, text, (FragmentManager) extra, (String) _arg); break; }
            case 4: { LoggedinUserContactConfirmFragment.invokeConfirmFailure((LoggedinUserContactConfirmFragment) target, text, (FragmentManager) extra, (Throwable) _arg); break; }
            // Every kind of 5 or more, and any negative kind, lands here and is handled as a
            // PhoneEditorFragment code request.
            default: { PhoneEditorFragment.onOldPhoneCodeRequested((PhoneEditorFragment) target, text, (FragmentManager) extra, (String) _arg); break; }
        }
    }
}
