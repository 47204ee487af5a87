/*
 * Hosts the support screen inside a navigation-drawer activity. It shows a thread list limited to
 * the support type and, when a thread is picked or named in the launching intent, places that
 * thread's messages on top. A thread id travels in the EXTRA_THREAD_ID extra and is read in
 * onCreate on a fresh start and in onNewIntent. onResume queues both thread lists for refresh each
 * time the screen returns, and the action-mode callbacks recolour the bars while messages are
 * being selected.
 */
package ru.torvovio.app.messaging.support;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import javax.inject.Inject;

import ru.torvovio.app.NavDrawerActivity;
import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.bus.messaging.UnreadMessagesCountUpdated;
import ru.torvovio.app.database.TorvovioDatabase;
import ru.torvovio.app.messaging.RemessageClient;
import ru.torvovio.app.messaging.ThreadAction;
import ru.torvovio.app.messaging.ui.ThreadListFragment;
import ru.torvovio.app.messaging.ui.ThreadMessagesFragment;
import ru.torvovio.app.messaging.ui.ThreadsAdapter;
import ru.torvovio.app.room.messaging.threads.ThreadItemNew;
import ru.torvovio.app.room.messaging.threads.UserItemNew;
import ru.torvovio.app.utils.ui.ActionModeOwner;

public class SupportMessageActivity extends NavDrawerActivity
        implements ThreadsAdapter.OnThreadClickListener, ActionModeOwner {

    private static final String TAG = "SupportMessageActivity";

    /**
     * Tags used to find the fragments again later, as closeActionModes does with the messages
     * fragment.
     */
    public static final String FTAG_MESSAGES_LIST = "FTAG_MESSAGES_LIST";
    public static final String FTAG_THREAD_LIST = "FTAG_THREAD_LIST";

    public static final String EXTRA_THREAD_ID = "EXTRA_THREAD_ID";

    @Inject public RemessageClient remessageClient;

    @Override
    public int getContentViewId() {
        return R.layout.support_message_activity;
    }

    /**
     * The cast assumes that whatever is tagged FTAG_MESSAGES_LIST is a ThreadMessagesFragment.
     * When no such fragment is attached, nothing happens.
     */
    private void closeActionModes() {
        ThreadMessagesFragment fragment = (ThreadMessagesFragment) getSupportFragmentManager()
                .findFragmentByTag(FTAG_MESSAGES_LIST);
        if (fragment != null) {
            fragment.closeActionMode();
        }
    }

    /**
     * The action is made unique for each thread, e.g. "DISTINCT_42" for id 42. Intent.filterEquals
     * ignores extras, so without this PendingIntent.getActivity would hand back one shared pending
     * intent for every thread. FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above an
     * existing instance of this activity in the task.
     */
    public static PendingIntent createPendingIntent(Context ctx, String threadId) {
        Intent intent = new Intent(ctx, SupportMessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("DISTINCT_" + threadId);
        intent.putExtra(EXTRA_THREAD_ID, threadId);
        return PendingIntent.getActivity(ctx, 0, intent, 0);
    }

    @Override
    public void onUnreadCountUpdated(UnreadMessagesCountUpdated event) {
        updateUnreadCount();
    }

    /**
     * Replaces whatever fills root_view, including the thread list, and records the change on the
     * back stack so Back returns to the list.
     */
    private void openSupportThread(String threadId) {
        ThreadMessagesFragment fragment = ThreadMessagesFragment.newInstance(threadId, true);
        getSupportFragmentManager().beginTransaction().replace(R.id.root_view, fragment, FTAG_MESSAGES_LIST)
                .addToBackStack(null).commit();
    }

    /**
     * Opens only the thread list, with no thread extra.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SupportMessageActivity.class);
        context.startActivity(starter);
    }

    /**
     * Builds the same unique-action intent as createPendingIntent but starts it straight away.
     */
    public static void start(Context context, @NonNull String threadId) {
        Intent starter = new Intent(context, SupportMessageActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.setAction("DISTINCT_" + threadId);
        starter.putExtra(EXTRA_THREAD_ID, threadId);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvovioApplication.component().inject(this);
        // Injection must come first, since remessageClient is null until then.
        remessageClient.open();
        // Only on a fresh start; after recreation the fragment manager restores the list and any
        // open thread itself, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            ThreadListFragment fragment = ThreadListFragment.newInstance(TorvovioDatabase.ThreadType.SUPPORT);
            getSupportFragmentManager().beginTransaction().add(R.id.root_view, fragment, FTAG_THREAD_LIST).commit();
        }
        String threadId = getIntent().getStringExtra(EXTRA_THREAD_ID);
        // The list was committed just before, so going Back from this thread shows the list
        // beneath it.
        if (savedInstanceState == null && threadId != null) {
            openSupportThread(threadId);
        }
        addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // As soon as the drawer moves off fully closed, any active selection in the
                // messages fragment is ended.
                if (slideOffset > 0f) {
                    closeActionModes();
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {}

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {}

            @Override
            public void onDrawerStateChanged(int newState) {}
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent opens its thread as another back-stack entry on top of whatever is
        // showing.
        String threadId = intent.getStringExtra(EXTRA_THREAD_ID);
        openSupportThread(threadId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so both lists are refreshed each time the
        // screen comes back to the front.
        remessageClient.enqueueListThreads("list_active", ThreadAction.FIRST_PAGE, ThreadAction.PAGE_SIZE);
        remessageClient.enqueueListThreads("list_support", ThreadAction.FIRST_PAGE, ThreadAction.PAGE_SIZE);
    }

    @Override
    public void onFav(ThreadItemNew threadItem) {

    }

    @Override
    public void onClick(ThreadItemNew threadItem) {
        dtoast(threadItem.getLastMessageSnippet());
        openSupportThread(threadItem.getId());
    }

    @Override
    public void onAvatarClick(@NonNull UserItemNew userItem) {

    }

    @Override
    public void onItemChecked(int countChecked) {

    }

    @Override
    public void onCloseActionMode() {
        dtoast("onCloseActionMode");
        // Restores the normal orange bar colours that onShowActionMode replaced.
        setStatusBarColor(R.color.orange_dark);
        setSupportActionBarColor(R.color.orange);
    }

    @Override
    public void onShowActionMode() {
        dtoast("onShowActionMode");
        setStatusBarColor(R.color.action_mode_background);
        setSupportActionBarColor(R.color.action_mode_background);
    }
}
