/*
 * Sends a view click to one of several static handlers, chosen by an integer fixed at
 * construction. For caseId 0 to 5, target is cast to OfferFragment and the matching handler is
 * called. Any other value casts it to OfferSentDialogFragment and calls handleBackToOrdersClick.
 */
package ru.torvovio.app.offer;

import android.view.View;

import androidx.fragment.app.Fragment;

// Routes a click to the fragment handler chosen by caseId
public final class SwitchClickListener implements View.OnClickListener {
  public final int caseId;

  /**
   * Typed Object because it serves two fragment types; the caseId must match the real type or the
   * cast throws ClassCastException.
   */
  public final Object target;

  public SwitchClickListener(Fragment target, int caseId) {
    this.caseId = caseId;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
        // For example, new SwitchClickListener(fragment, 1) sends every click to
        // onNoThanksClicked.
        switch(caseId) {
            case 0: {
                OfferFragment.onOpenContactClicked((OfferFragment) target, view);
                return;
            }
            case 1: {
                OfferFragment.onNoThanksClicked((OfferFragment) target, view);
                return;
            }
            case 2: {
                OfferFragment.onRestoreOfferClicked((OfferFragment) target, view);
                return;
            }
            case 3: {
                OfferFragment.onMasterConfirmedClicked((OfferFragment)target, view);
                return;
            }
            case 4: {
                OfferFragment.onReviewStepClicked((OfferFragment) target, view);
                return;
            }
            case 5: {
                OfferFragment.onMessagingClicked((OfferFragment) target, view);
                return;
            }
            default: {
                ((OfferSentDialogFragment) target).handleBackToOrdersClick(view);
                return;
            }
        }
  }
}
