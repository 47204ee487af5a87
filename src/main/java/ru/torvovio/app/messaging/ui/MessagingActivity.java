/*
 * Hosts the messaging screens: a tabbed list of conversation threads and, replacing it in the same
 * container, a tabbed view of one thread tied to an order. The static start and pending-intent
 * helpers all build their intents through createIntent, and onCreate and onNewIntent read those
 * extras back to open a thread through openThreadForOrder. Callbacks from the list (clicks,
 * favourites, checked items) drive one contextual action mode held in actionMode, whose teardown
 * resets the toolbar colour and the list selection. The network receiver is registered in onResume
 * and unregistered in onPause, so the two calls stay paired over the visible lifetime.
 */
package ru.torvovio.app.messaging.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

import ru.torvovio.app.NavDrawerActivity;
import ru.torvovio.app.NetworkConnectionReceiver;
import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.bus.messaging.UnreadMessagesCountUpdated;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.customer.CustomerCardActivity;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.UserTypeExt;
import ru.torvovio.app.master.MasterCardTabbedActivity;
import ru.torvovio.app.messaging.RemessageClient;
import ru.torvovio.app.room.messaging.threads.ThreadItemNew;
import ru.torvovio.app.room.messaging.threads.UserItemNew;
import ru.torvovio.app.utils.ActivityUtils;
import ru.torvovio.app.utils.ui.ActionModeOwner;

import timber.log.Timber;

public class MessagingActivity extends NavDrawerActivity implements
        TabbedThreadListFragment.Listener,
        ThreadsAdapter.OnThreadClickListener,
        ActionModeOwner {

    /**
     * Intent extra keys written by createIntent and read in onCreate and onNewIntent; EXTRA_TAB
     * carries a TabbedMessageForOrderFragment.Tab name, which is parsed back with valueOf.
     */
    public static final String EXTRA_TAB = "EXTRA_TAB";
    public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
    public static final String EXTRA_OFFER_ID = "EXTRA_OFFER_ID";
    public static final String EXTRA_THREAD_ID = "EXTRA_THREAD_ID";
    public static final String EXTRA_WITHOUT_LIST = "EXTRA_WITHOUT_LIST";

    private static final String TAG = "MessagingActivity";
    /**
     * Fragment tags used to find the list and thread fragments again, including after recreation.
     */
    public static final String FTAG_TABBED_THREAD_LIST = "FTAG_TABBED_THREAD_LIST";
    public static final String FTAG_TABBED_MESSAGE_FOR_ORDER_FRAG = "FTAG_TABBED_MESSAGE_FOR_ORDER_FRAG";

    /**
     * Page index of the customers tab, compared with currentPageIndex in onAvatarClick.
     */
    private static final int TAB_MY_CUSTOMERS = 0;

    @Inject
    public Settings settings;

    @Inject
    public TorvovioClient torvovioClient;

    @Inject
    public RemessageClient remessageClient;

    /**
     * The list's contextual action mode; it is non-null only while shown, because
     * onDestroyActionMode resets it to null.
     */
    private ActionMode actionMode;
    /**
     * These hold colour resource ids, not resolved colours, and are passed to
     * setSupportActionBarColor.
     */
    private int actionModeBgColorActive;
    private int actionModeBgColorInactive;

    /**
     * Last page reported by onPageSelected; it starts at 0, the customers tab, until a page is
     * selected.
     */
    private int currentPageIndex;

    private NetworkConnectionReceiver networkConnectionReceiver = new NetworkConnectionReceiver();
    private ProfileItem profile;
    /**
     * Default for the order and offer extras; an order id equal to it means there is no thread to
     * open.
     */
    public static final int NO_ORDER = -1;

    public static void start(Context context) {
        Intent intent = new Intent(context, MessagingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes isWithoutList false, so the thread opens over the list; FLAG_ACTIVITY_NEW_TASK lets a
     * caller that is not an activity launch it.
     */
    public static void startAsNewTask(Context context, String threadId, long orderId, long offerId, TabbedMessageForOrderFragment.Tab tab) {
        Intent intent = createIntent(context, threadId, orderId, offerId, tab, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes isWithoutList true, so only the thread fragment is shown.
     */
    public static void start(Context context, String threadId, long orderId, long offerId, TabbedMessageForOrderFragment.Tab tab) {
        Intent intent = createIntent(context, threadId, orderId, offerId, tab, true);
        context.startActivity(intent);
    }

    /**
     * With an instance already in the task, CLEAR_TOP removes the activities above it. The action
     * string makes intents for different threads differ under Intent.filterEquals, so each gets
     * its own PendingIntent instead of overwriting another's extras; for example tab THREAD_TAB,
     * order 42 and thread "t1" give "DISTINCT_THREAD_TAB_42_t1".
     */
    @NonNull
    private static Intent createIntent(Context context, String threadId, long orderId, long offerId, TabbedMessageForOrderFragment.Tab tab, boolean isWithoutList) {
        Intent intent = new Intent(context, MessagingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("DISTINCT_" + tab.name() + "_" + orderId + "_" + threadId);
        intent.putExtra(EXTRA_THREAD_ID, threadId);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_OFFER_ID, offerId);
        intent.putExtra(EXTRA_TAB, tab.name());
        intent.putExtra(EXTRA_WITHOUT_LIST, isWithoutList);
        return intent;
    }

    /**
     * Every pending intent uses request code 0, so telling them apart rests on the action string
     * from createIntent; isWithoutList is false, so a tap shows the list under the thread.
     */
    private static PendingIntent createPendingIntent(Context context, String threadId, long orderId, long offerId, TabbedMessageForOrderFragment.Tab tab) {
        Intent intent = createIntent(context, threadId, orderId, offerId, tab, false);
        Timber.v("creating pending intent: %s", tab.name());
        return PendingIntent.getActivity(context, 0, intent, 0);
    }

    public static PendingIntent createPendingIntentForMessaging(Context context, String threadId, long orderId, long offerId) {
        return createPendingIntent(context, threadId, orderId, offerId, TabbedMessageForOrderFragment.Tab.THREAD_TAB);
    }

    public static PendingIntent createPendingIntentForOrder(Context context, String threadId, long orderId, long offerId) {
        return createPendingIntent(context, threadId, orderId, offerId, TabbedMessageForOrderFragment.Tab.ORDER_TAB);
    }


    @Override
    public int getContentViewId() {
        return R.layout.messaging_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills settings, torvovioClient and remessageClient; every later use of them in this
        // method depends on this call running first.
        TorvovioApplication.component().inject(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        setDisplayHomeAsUp();

        actionModeBgColorActive = R.color.action_mode_background;
        actionModeBgColorInactive = R.color.orange;

        Intent intent = getIntent();
        final boolean isWithoutList = intent.getBooleanExtra(EXTRA_WITHOUT_LIST, false);
        // Only on a fresh start: after recreation the FragmentManager restores the list itself,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null && !isWithoutList) {
            TabbedThreadListFragment fragment = TabbedThreadListFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(),
                    fragment,
                    R.id.root_view,
                    FTAG_TABBED_THREAD_LIST,
                    false);

        }

        final String threadId = intent.getStringExtra(EXTRA_THREAD_ID);
        final long orderId = intent.getLongExtra(EXTRA_ORDER_ID, NO_ORDER);

        // Both extras are required; a missing offer id falls back to NO_ORDER. Like the list, the
        // thread is opened only on a fresh start; after recreation the FragmentManager restores it.
        if (savedInstanceState == null && threadId != null && orderId != NO_ORDER) {
            final long offerId = intent.getLongExtra(EXTRA_OFFER_ID, NO_ORDER);
            final String tabStr = intent.getStringExtra(EXTRA_TAB);
            final TabbedMessageForOrderFragment.Tab tab = TabbedMessageForOrderFragment.Tab.valueOf(tabStr);
            // Added to the back stack only when a list was created underneath, so Back returns to
            // it; otherwise Back leaves the activity.
            openThreadForOrder(threadId, orderId, offerId, tab, !isWithoutList);
        }

        remessageClient.open();

        // Any drawer movement (slideOffset above 0) ends both the list's action mode and the
        // thread fragment's, so neither stays shown over the opening drawer.
        addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                if (slideOffset > 0) {
                    closeActionModes();
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Read once per creation and used later by onAvatarClick.
        profile = settings.getProfileItem();
    }

    /**
     * Finishes the list's action mode and asks the thread fragment, if one is attached under its
     * tag, to close its own.
     */
    private void closeActionModes() {
        if (actionMode != null) {
            actionMode.finish();
        }
        TabbedMessageForOrderFragment fragment = (TabbedMessageForOrderFragment) getSupportFragmentManager().findFragmentByTag(FTAG_TABBED_MESSAGE_FOR_ORDER_FRAG);
        if (fragment != null) {
            fragment.closeActionModeIfNeeded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the registration in onResume; unregisterReceiver throws for a receiver that
        // is not registered, so the two calls must stay balanced.
        unregisterReceiver(networkConnectionReceiver);

    }

    @Override
    public void onResume() {
        super.onResume();

        registerReceiver(networkConnectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onAvatarClick(@NonNull UserItemNew userItem) {
        // A contractor outside the customer flavour sees customer cards on the "my customers" tab
        final boolean isMaster = !(UserTypeExt.isContractor(profile.getType()) && !Config.CONFIG.CUSTOMER_FLAVOUR());
        // Example: a contractor in a non-customer build gets isMaster false; on page 0 the
        // customer card opens by user id, while on any other page, or for any other user, the
        // contractor card opens by contractor id.
        if (isMaster || (currentPageIndex != TAB_MY_CUSTOMERS)) {
            MasterCardTabbedActivity.viewCard(this, userItem.getDetails().getContractorId());
        } else {
            CustomerCardActivity.viewCard(this, userItem.getId());
        }
    }

    @Override
    public void onClick(ThreadItemNew threadItem) {
        openThreadForOrder(threadItem.getId(), threadItem.getOrderId(), threadItem.getOfferId(), TabbedMessageForOrderFragment.Tab.THREAD_TAB, true);
    }

    /**
     * Replaces whatever root_view holds (the list or an earlier thread) under one tag, so
     * closeActionModes always finds the current thread fragment. The list's action mode is
     * finished so that no selection mode stays open on the thread screen.
     */
    private void openThreadForOrder(String threadId, long orderId, long offerId, TabbedMessageForOrderFragment.Tab tab, boolean addToBackStack) {
        TabbedMessageForOrderFragment fragment = TabbedMessageForOrderFragment.newInstance(threadId, orderId, offerId, tab);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.root_view, fragment, FTAG_TABBED_MESSAGE_FOR_ORDER_FRAG);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();

        finishActionMode();
    }

    private void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void onFav(ThreadItemNew thread) {
        // Toggles the favourite flag from the thread's current state, then queues a full
        // thread-list request so the list can pick up the new flag.
        if (thread.isUserFlagFavorite()) {
            remessageClient.enqueueUnfavThread(thread.getId());
        } else {
            remessageClient.enqueueFavThread(thread.getId());
        }
        remessageClient.enqueueListAllThreads();
    }

    @Override
    public void onItemChecked(int checkedCount) {

        // The mode is started on the first checked item and reused for later counts; for example
        // counts 1, 2, 0 create it at 1, retitle it at 2 and finish it at 0.
        if (actionMode == null) {
            actionMode = startSupportActionMode(new ActionMode.Callback() {

                private void hideActionMode() {
                    // Called from onDestroyActionMode to hide the action_mode_bar view.
                    findViewById(R.id.action_mode_bar).setVisibility(View.INVISIBLE);
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Both actions are tinted with one colour, and the toolbar switches to the
                    // active colour while the mode exists.
                    getMenuInflater().inflate(R.menu.threads_actionmode, menu);

                    MenuItem deleteItem = menu.findItem(R.id.delete_thread);
                    tintIcon(deleteItem, R.color.action_mode_icons_color);

                    MenuItem undeleteItem = menu.findItem(R.id.restore_thread);
                    tintIcon(undeleteItem, R.color.action_mode_icons_color);

                    setSupportActionBarColor(actionModeBgColorActive);

                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    TabbedThreadListFragment threadListFragment = (TabbedThreadListFragment) getSupportFragmentManager().findFragmentByTag(FTAG_TABBED_THREAD_LIST);

                    MenuItem deleteItem = menu.findItem(R.id.delete_thread);

                    MenuItem undeleteItem = menu.findItem(R.id.restore_thread);

                    // Delete and restore are both shown whatever the selection holds.
                    undeleteItem.setVisible(true);
                    deleteItem.setVisible(true);


                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    TabbedThreadListFragment threadListFragment = (TabbedThreadListFragment)
                            getSupportFragmentManager().findFragmentByTag(FTAG_TABBED_THREAD_LIST);
                    // The two ids are checked independently; after either action the mode is
                    // finished, which clears the selection through onDestroyActionMode.
                    if (item.getItemId() == R.id.delete_thread) {
                        threadListFragment.deleteSelectedThreads();
                    }
                    if (item.getItemId() == R.id.restore_thread) {
                        threadListFragment.restoreSelectedThreads();
                    }
                    mode.finish();
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    hideActionMode();
                    TabbedThreadListFragment threadListFragment = (TabbedThreadListFragment)
                            getSupportFragmentManager().findFragmentByTag(FTAG_TABBED_THREAD_LIST);
                    setSupportActionBarColor(actionModeBgColorInactive);
                    clearSelection();
                    // Cleared last so the next onItemChecked starts a new mode instead of
                    // retitling a finished one.
                    actionMode = null;
                }

                private void clearSelection() {
                    final TabbedThreadListFragment fragment = (TabbedThreadListFragment) getSupportFragmentManager().findFragmentByTag(FTAG_TABBED_THREAD_LIST);
                    fragment.clearSelection();
                }
            });
        }

        if (checkedCount > 0) {
            actionMode.setTitle("Выбрано: " + checkedCount);
        } else {
            // A count of zero ends the mode, whose onDestroyActionMode clears the selection and
            // resets actionMode.
            actionMode.finish();
        }
    }

    @Override
    public void onUnreadCountUpdated(UnreadMessagesCountUpdated unreadMessagesCountUpdated) {
        // The event's payload is not read; any update just triggers updateUnreadCount.
        updateUnreadCount();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Expects an intent built by createIntent, since EXTRA_TAB must hold a Tab name. Unlike
        // onCreate, the thread is opened without checking the extras and always goes on the back
        // stack, so Back returns to what root_view held before.
        super.onNewIntent(intent);

        final String threadId = intent.getStringExtra(EXTRA_THREAD_ID);
        final long orderId = intent.getLongExtra(EXTRA_ORDER_ID, NO_ORDER);
        final long offerId = intent.getLongExtra(EXTRA_OFFER_ID, NO_ORDER);
        final TabbedMessageForOrderFragment.Tab tab = TabbedMessageForOrderFragment.Tab.valueOf(intent.getStringExtra(EXTRA_TAB));

        openThreadForOrder(threadId, orderId, offerId, tab, true);
    }


    @Override
    public void onViewPagerInteraction() {
        // Swiping between list pages ends the selection mode.
        finishActionMode();
    }

    @Override
    public void onShowActionMode() {
        setStatusBarColor(R.color.action_mode_background);
        setSupportActionBarColor(actionModeBgColorActive);
    }

    @Override
    public void onCloseActionMode() {
        setStatusBarColor(R.color.orange_dark);
        setSupportActionBarColor(actionModeBgColorInactive);
    }

    @Override
    public void onPageSelected(int position) {
        // Kept for onAvatarClick, which picks the card type by the page shown.
        this.currentPageIndex = position;
    }

    public void setActionBarTitle(String title) {
        // The action bar can be absent, so the title is set only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }
}
