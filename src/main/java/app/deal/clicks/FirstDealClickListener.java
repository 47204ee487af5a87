/*
 * Forwards clicks from FirstDealWithMasterDialogFragment to its static handlers by the id fixed at
 * construction. Id 0 goes to onSendMessageClicked, and every other id, including negatives, goes
 * to onDismissClicked, each with the fragment and the clicked view.
 */
package app.deal.clicks;

import android.view.View;

import ru.torvovio.app.deal.FirstDealWithMasterDialogFragment;

public final class FirstDealClickListener implements View.OnClickListener {
    public final int id;
    public final FirstDealWithMasterDialogFragment fragment;

    public FirstDealClickListener(FirstDealWithMasterDialogFragment fragment, int i) {
        id = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                FirstDealWithMasterDialogFragment.onSendMessageClicked(fragment, view);
                return;
            default:
                FirstDealWithMasterDialogFragment.onDismissClicked(fragment, view);
                return;
        }
    }
}
