/*
 * Forwards clicks from IsMasterConfirmedComingDialogFragment to one of its two static handlers. Id
 * 0 calls onNoClicked, and every other id, including negatives, calls onYesClicked, each with the
 * fragment and the clicked view.
 */
package app.deal.clicks;

import android.view.View;

import ru.torvovio.app.deal.IsMasterConfirmedComingDialogFragment;

public final class ConfirmedComingClickListener implements View.OnClickListener {
    public final int id;
    public final IsMasterConfirmedComingDialogFragment fragment;

    public ConfirmedComingClickListener(IsMasterConfirmedComingDialogFragment fragment, int i) {
        id = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                IsMasterConfirmedComingDialogFragment.onNoClicked(fragment, view);
                return;
            default:
                IsMasterConfirmedComingDialogFragment.onYesClicked(fragment, view);
                return;
        }
    }
}
