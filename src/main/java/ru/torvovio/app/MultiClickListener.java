/*
 * Dispatches a click to one of thirteen handlers. Each handler takes an owner and one extra
 * argument bound when the listener was created, such as the list item or view holder a row belongs
 * to. The kind number fixes both the method and the casts of owner and arg, so a mismatched pair
 * fails with ClassCastException on click, not at construction.
 */
package ru.torvovio.app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ru.torvovio.app.customer.CustomerCardActivity;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.database.PicItem;
import ru.torvovio.app.database.ReviewItem;
import ru.torvovio.app.databinding.RefundConfirmDialogBinding;
import ru.torvovio.app.deal.FirstDealWithMasterDialogFragment;
import ru.torvovio.app.master.MasterPhotosAdapter;
import ru.torvovio.app.master.MasterReviewsAdapter;
import ru.torvovio.app.offers.OffersAdapter;
import ru.torvovio.app.order.OrderFragment;
import ru.torvovio.app.orders.subscriptions.summary.SubscriptionsSummaryAdapter;
import ru.torvovio.app.refunds.RefundConfirmationDialogFragment;
import ru.torvovio.app.regions.RegionItem;
import ru.torvovio.app.regions.picker.flat.RegionChooserAdapter;
import ru.torvovio.app.regions.picker.flat.gorod.GorodChooserAdapter;
import ru.torvovio.app.workcategory.WorkCategoryAdapter;

public final class MultiClickListener implements View.OnClickListener {

    public final Object owner;

    /**
     * This is the per-click payload. Depending on kind it is an item, a view holder, a photo or
     * phone string, a dialog or a binding.
     */
    public final Object arg;

    public final int kind;

    /**
     * Unlike the other dispatch listeners in this package, this constructor takes kind as its last
     * argument.
     */
    public MultiClickListener(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BudgetCategoryAdapter.toggleSelection((BudgetCategoryAdapter)owner, (BudgetCategoryAdapter.ViewHolder)arg, view);
                break;
            }
            // Cases 1, 6, 7 and 11 call instance methods on owner. The other cases go through
            // static helpers that take owner as their first argument.
            case 1: {
                ((PreorderAfterLoginActivity)owner).openDeleteAttachDialog((AttachItem)arg, view);
                break;
            }
            case 2: {
                CustomerCardActivity.showPhotoPopup((CustomerCardActivity)owner, (String)arg, view);
                break;
            }
            case 3: {
                FirstDealWithMasterDialogFragment.onPhoneClicked((FirstDealWithMasterDialogFragment)owner, (String)arg, view);
                break;
            }
            case 4: {
                MasterPhotosAdapter.onItemClick((MasterPhotosAdapter)owner, (PicItem)arg, view);
                break;
            }
            case 5: {
                MasterReviewsAdapter.openReview((MasterReviewsAdapter)owner, (ReviewItem)arg, view);
                break;
            }
            case 6: {
                ((OffersAdapter)owner).handleItemClick((OffersAdapter.ViewHolder)arg, view);
                break;
            }
            // Here arg is the AlertDialog the click belongs to, and it is handed on to
            // OrderFragment.
            case 7: {
                ((OrderFragment)owner).onSendOfferRefillClick((AlertDialog)arg, view);
                break;
            }
            case 8: {
                SubscriptionsSummaryAdapter.handleItemClick((SubscriptionsSummaryAdapter)owner, (SubscriptionsSummaryAdapter.ViewHolder)arg, view);
                break;
            }
            case 9: {
                RefundConfirmationDialogFragment.requestRefundClicked((RefundConfirmationDialogFragment)owner, (RefundConfirmDialogBinding)arg, view);
                break;
            }
            case 10: {
                RegionChooserAdapter.forwardRegionClick((RegionChooserAdapter)owner, (RegionItem)arg, view);
                break;
            }
            case 11: {
                ((GorodChooserAdapter)owner).onRegionClicked((RegionItem)arg, view);
                break;
            }
            // Kind 12 and every other unlisted value land here, with the roles swapped: owner must
            // be the WorkCategoryAdapter.ViewHolder and arg the WorkCategoryAdapter.
            default: {
                WorkCategoryAdapter.handleCheckClick((WorkCategoryAdapter.ViewHolder)owner, (WorkCategoryAdapter)arg, view);
            }
        }
    }
}
