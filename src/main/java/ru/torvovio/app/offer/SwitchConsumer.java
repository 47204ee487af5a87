/*
 * Sends each value an Rx stream delivers to one static OfferFragment handler fixed by caseId, so
 * one class can act as both success and error consumer. Cases 0, 2, 5 and 8 take results. Cases 1,
 * 3, 4, 6 and 7, and any other value, cast the input to Throwable, so an instance built for an
 * error case must only receive errors.
 */
package ru.torvovio.app.offer;

import io.reactivex.functions.Consumer;

// Routes an Rx result or error to the OfferFragment handler chosen by caseId
public final class SwitchConsumer implements Consumer {
  public final int caseId;

  public final OfferFragment target;

  public SwitchConsumer(OfferFragment target, int caseId) {
    this.caseId = caseId;
    this.target = target;
  }

  @Override
  public final void accept(Object value) {
        // Case 0 also requires an OfferFragment.Data, such as the one OfferDataFunction builds;
        // the other result cases pass the value on without casting.
        switch(caseId) {
            case 0: {
                OfferFragment.onOfferLoaded(target, (OfferFragment.Data) value);
                return;
            }
            case 1: {
                OfferFragment.onPhoneConfirmRequestFailed(target, (Throwable) value);
                return;
            }
            case 2: {
                OfferFragment.onOfferRestoreSucceeded(target, value);
                return;
            }
            case 3: {
                OfferFragment.onRestoreOfferFailed(target, (Throwable) value);
                return;
            }
            case 4: {
                OfferFragment.onOfferLoadFailed(target, (Throwable) value);
                return;
            }
            case 5: {
                OfferFragment.onVoxImplantCallSucceeded(target, value);
                return;
            }
            case 6: {
                OfferFragment.onVoxImplantCallFailed(target, (Throwable) value);
                return;
            }
            case 7: {
                OfferFragment.onOpenPhoneFailed(target, (Throwable) value);
                return;
            }
            case 8: {
                OfferFragment.onOfferRejectSucceeded(target, value);
                return;
            }
            default: {
                OfferFragment.onOfferRejectFailed(target, (Throwable) value);
                return;
            }
        }
  }
}
