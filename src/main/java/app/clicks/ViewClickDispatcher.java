/*
 * Routes clicks from many screens, adapters and dialogs through one View.OnClickListener type.
 * Each instance pairs a target object with a kind number, and onClick() casts target to the class
 * that kind expects and calls that class's click handler, mostly passing the clicked view along. A
 * few kinds ignore the view and instead reload data or open the login screen. Each case returns
 * after its one call, so a click triggers exactly one handler.
 */
package app.clicks;

import android.view.View;

import ru.torvovio.app.authentication.PasswordRestoredGotoAuthDialogFragment;
import ru.torvovio.app.authentication.login.LoginActivity;
import ru.torvovio.app.dialogs.promo.PromoDialogFragment;
import ru.torvovio.app.map.GMapActivity;
import ru.torvovio.app.messaging.ui.MessagesAdapter;
import ru.torvovio.app.messaging.ui.ThreadListFragment;
import ru.torvovio.app.messaging.ui.ThreadMessagesFragment;
import ru.torvovio.app.offers.DeletedOffersActivity;
import ru.torvovio.app.offers.freeze.FreezeOfferDialogFragment;
import ru.torvovio.app.offers.freeze.UnfreezeOffersBulkDialogFragment;
import ru.torvovio.app.orders.subscriptions.SubscriptionsFragment;
import ru.torvovio.app.photoviewer.ImageViewPagerAdapter;
import ru.torvovio.app.profile.catalogcalls.statistics.CatalogCallsStatisticFragment;
import ru.torvovio.app.profile.regions.WorkRegionsEditorFragment;
import ru.torvovio.app.profile.team.TeamEditorFragment;
import ru.torvovio.app.recommendations.SimilarOrdersActivity;
import ru.torvovio.app.refunds.RefundConfirmationDialogFragment;
import ru.torvovio.app.regions.picker.flat.RegionChooserAdapter;
import ru.torvovio.app.regions.picker.hierarchical.HierarchicalRegionsActivity;
import ru.torvovio.app.transactions.TransactionsFragment;
import ru.torvovio.app.transactions.receipt.ReceiptActivity;
import ru.torvovio.app.tutorial.TutorialSliderFragment;
import ru.torvovio.app.utils.rx.image.picker.RxImagePickerShadowActivity;
import ru.torvovio.app.view.base.fragment.BaseFragment;
import ru.torvovio.app.workcategory.WorkCategoryChooserFragment;

/**
 * Shared click listener that dispatches to the handler selected by {@code kind} on {@code target}.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Selects the handler in onClick(). Callers rely on these exact numbers, so inserting or
     * reordering a case redirects every listener already built with a later kind.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in the branch for kind. A mismatch throws
     * ClassCastException on the first click, not when the listener is created.
     */
    public final Object target;

    public ViewClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Dispatch depends only on kind. The clicked view is forwarded only to handlers that take
        // it, so kinds 1, 6, 10, 12, 13, 15 and 21 behave the same whichever view was clicked.
        switch (kind) {
            case 0:
                ((PasswordRestoredGotoAuthDialogFragment) target).onGotoAuthButtonClick(view);
                return;
            // Passes the constant false, so every click through kind 1 closes the dialog the same
            // way, whichever button was pressed.
            case 1:
                ((PromoDialogFragment) target).closePromoDialog(false);
                return;
            case 2:
                ((GMapActivity) target).onConfirmClick(view);
                return;
            case 3:
                ((MessagesAdapter) target).onUnlockContactsClicked(view);
                return;
            case 4:
                ((MessagesAdapter.ViewHolder) target).handleMessageClick(view);
                return;
            case 5:
                ((ThreadListFragment) target).onCreateThreadClick(view);
                return;
            // Ignores the clicked view and calls setupMessagingBar on the fragment again on every
            // click.
            case 6:
                ((ThreadMessagesFragment) target).setupMessagingBar();
                return;
            case 7:
                ((DeletedOffersActivity) target).handleRetryClick(view);
                return;
            case 8:
                ((FreezeOfferDialogFragment) target).onFreezeClicked(view);
                return;
            case 9:
                ((UnfreezeOffersBulkDialogFragment) target).onUnfreezeClicked(view);
                return;
            // Goes through getViewModel() on each click, so the fragment's view model must be
            // available whenever this view can be clicked.
            case 10:
                ((SubscriptionsFragment) target).getViewModel().loadCategories();
                return;
            case 11:
                ((ImageViewPagerAdapter) target).onItemClick(view);
                return;
            case 12:
                ((CatalogCallsStatisticFragment) target).loadData();
                return;
            case 13:
                ((WorkRegionsEditorFragment) target).loadData();
                return;
            case 14:
                ((TeamEditorFragment) target).onBackArrowClicked(view);
                return;
            case 15:
                ((SimilarOrdersActivity) target).loadSimilarOrders();
                return;
            case 16:
                // Unlike most kinds, this one, kind 17 and the default call a static method that
                // receives target as an argument instead of calling a method on target.
                RefundConfirmationDialogFragment.cancelRefundClicked((RefundConfirmationDialogFragment) target, view);
                return;
            // Here target must be a RegionChooserAdapter.ViewHolder rather than the adapter, even
            // though the handler is declared on RegionChooserAdapter.
            case 17:
                RegionChooserAdapter.forwardCheckBoxAreaClick((RegionChooserAdapter.ViewHolder) target, view);
                return;
            case 18:
                ((HierarchicalRegionsActivity) target).onCancelClicked(view);
                return;
            case 19:
                ((TransactionsFragment) target).onEmptyViewClick(view);
                return;
            case 20:
                ((ReceiptActivity) target).retryLoad(view);
                return;
            case 21:
                // Uses the fragment only to reach its host activity. requireActivity() throws
                // IllegalStateException if the fragment is not attached when the click arrives;
                // otherwise LoginActivity.start gets that activity.
                LoginActivity.start(((TutorialSliderFragment) target).requireActivity());
                return;
            case 22:
                ((RxImagePickerShadowActivity) target).finishOnClick(view);
                return;
            // Any fragment extending BaseFragment is accepted here, so one kind can serve the back
            // arrow of many screens.
            case 23:
                ((BaseFragment) target).backArrowClicked(view);
                return;
            // Catches every kind other than 0 to 23, including negative ones, so target must then be a
            // WorkCategoryChooserFragment.
            default:
                WorkCategoryChooserFragment.onCategoryViewClicked((WorkCategoryChooserFragment) target, view);
                return;
        }
    }
}
