/*
 * Shows the message threads of one thread type, chosen by the argument that newInstance stores, as
 * a paged list with pull-to-refresh. The local thread list comes from ThreadsRepository and is
 * drawn whenever it emits. Network fetches are queued through RemessageClient: a page request each
 * time scrolling reaches a new page, a first-page fetch on each FCM event, and counters plus the
 * full list on pull-to-refresh. Thread clicks, checks, favourites and avatar taps are forwarded to
 * the host activity, and the bus subscription lasts from onCreate to onDestroy. The support type
 * also sets an action bar title and shows a create button whose visibility follows a stored
 * setting.
 */
package ru.torvovio.app.messaging.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.bus.FcmMessageReceived;
import ru.torvovio.app.bus.messaging.support.CreateSupportThreadFailed;
import ru.torvovio.app.bus.messaging.support.CreateSupportThreadSuccess;
import ru.torvovio.app.bus.messaging.support.NewSupportThreadButtonVisibilityChangedEvent;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.TorvovioDatabase;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.messaging.RemessageClient;
import ru.torvovio.app.messaging.ThreadAction;
import ru.torvovio.app.messaging.support.CreateSupportThreadFragment;
import ru.torvovio.app.recycler.paging.RecyclerPagingCalculator;
import ru.torvovio.app.room.messaging.threads.ThreadItemNew;
import ru.torvovio.app.room.messaging.threads.ThreadsRepository;
import ru.torvovio.app.room.messaging.threads.UserItemNew;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.view.base.fragment.BaseBindFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

public class ThreadListFragment extends BaseBindFragment implements ThreadListView {

    private static final String TAG = "ThreadListFragment";
    /**
     * Key under which newInstance stores the thread type and getThreadType reads it back.
     */
    private static final String ARG_THREAD_TYPE = "ARG_THREAD_TYPE";

    @BindView(R.id.swiperefresh) public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.threads_recycler_view) public RecyclerView recyclerView;
    @BindView(R.id.create_thread_button) public FloatingActionButton createThreadButton;
    @BindView(R.id.thread_list_empty_view) public CustomEmptyView emptyView;

    @Inject public TorvovioRealmDb db;
    @Inject public RemessageClient remessageClient;
    @Inject public ThreadsRepository threadsRepository;
    @Inject public Settings settings;
    @Inject public EventBus eventBus;

    /**
     * Read once in onCreate; loadThreads passes it to the repository query.
     */
    private long currentUserId;
    private ThreadsAdapter threadsAdapter;

    public static final String FTAG_CREATE_SUPPORT_THREAD_DIALOG =
            "FTAG_CREATE_SUPPORT_THREAD_DIALOG";

    private TorvovioDatabase.ThreadType threadType;
    @Nullable
    private ThreadsAdapter.OnThreadClickListener listener;

    /**
     * The only place the arguments get a thread type. A fragment created any other way has no
     * arguments, so getThreadType cannot read one.
     */
    public static ThreadListFragment newInstance(TorvovioDatabase.ThreadType threadType) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_THREAD_TYPE, threadType);
        ThreadListFragment tlf = new ThreadListFragment();
        tlf.setArguments(args);
        return tlf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvovioApplication.component().inject(this);

        Timber.d("onCreate with bundle: %s", savedInstanceState);

        // Resolved before the view exists because onViewCreated, the bus handlers and loadThreads
        // all branch on it.
        threadType = getThreadType();
        currentUserId = settings.getProfileId();

        // Paired with unregister in onDestroy, so the handlers below stay subscribed across view
        // recreation.
        eventBus.register(this);

        // Throws ClassCastException unless the host activity implements
        // ThreadsAdapter.OnThreadClickListener.
        listener = (ThreadsAdapter.OnThreadClickListener) getActivity();
    }

    private TorvovioDatabase.ThreadType getThreadType() {
        return (TorvovioDatabase.ThreadType) getArguments().getSerializable(ARG_THREAD_TYPE);
    }

    @Override
    public int getLayout() {
        return R.layout.thread_list_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (TorvovioDatabase.ThreadType.SUPPORT.equals(threadType)) {
            getBaseActivity().getSupportActionBar().setTitle(R.string.support_title);
        }

        // init list
        swipeRefreshLayout.setColorSchemeResources(R.color.cyan, R.color.orange);
        // The adapter gets the profile id and thread type. Its clicks go through the wrapper
        // below, so dropping the host listener in onDestroy stops forwarding without touching the
        // adapter.
        threadsAdapter = new ThreadsAdapter(getContext(), settings.getProfileId(), null, threadType);
        threadsAdapter.setOnThreadClickListener(new ThreadsAdapter.OnThreadClickListener() {
            @Override public void onClick(ThreadItemNew threadItem) {
                if (listener != null) listener.onClick(threadItem);
            }

            @Override public void onItemChecked(int countChecked) {
                if (listener != null) listener.onItemChecked(countChecked);
            }

            @Override
            public void onFav(ThreadItemNew threadItem) {
                if (listener != null) listener.onFav(threadItem);
            }

            @Override
            public void onAvatarClick(@NonNull UserItemNew userItem) {
                if (listener != null) listener.onAvatarClick(userItem);
            }
        });

        createThreadButton.setOnClickListener(this::onCreateThreadClick);
        // Sets the button from the stored flag now; later changes arrive through
        // onOpenedSupportCount.
        updateNewSupportThreadButtonVisibility();

        final LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linerLayoutManager);
        recyclerView.setAdapter(threadsAdapter);

        // Starts at 0, so subscribing below emits page 0 at once and its list request is queued as
        // soon as the view is created.
        final BehaviorSubject<Integer> visiblePageObs = BehaviorSubject.createDefault(0);
        // Pages start at ThreadAction.FIRST_PAGE with ThreadAction.PAGE_SIZE items each; the
        // request code reads the page size back from this calculator.
        final RecyclerPagingCalculator pagingCalculator = new RecyclerPagingCalculator(ThreadAction.FIRST_PAGE, ThreadAction.PAGE_SIZE, 10);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisibleItem = linerLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = linerLayoutManager.findLastVisibleItemPosition();
                // Uses the visible item range and the scroll direction dy. Every scroll event
                // pushes a value, even when the page has not changed.
                int nextPage = pagingCalculator.calcNextPageToLoad(firstVisibleItem, lastVisibleItem, dy);
                visiblePageObs.onNext(nextPage);
            }
        });

        // load threads
        loadThreads();

        // enqueue request on visible page changed
        addViewSubscription(visiblePageObs
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    // Because of distinctUntilChanged upstream, scroll events giving pages 3, 3, 3
                    // queue only one request for page 3.
                    Timber.v("next page visible: %s", page);

                    // Each thread type maps to its own list command; any other type queues nothing
                    // here.
                    if (TorvovioDatabase.ThreadType.SUPPORT.equals(threadType)) {
                        remessageClient.enqueueListThreads("list_support", page, pagingCalculator.getPageSize());

                    } else if (TorvovioDatabase.ThreadType.MY_CUSTOMERS.equals(threadType)) {
                        remessageClient.enqueueListThreads("list_customers", page, pagingCalculator.getPageSize());

                    } else if (TorvovioDatabase.ThreadType.MY_CONTRACTORS.equals(threadType)) {
                        remessageClient.enqueueListThreads("list_contractors", page, pagingCalculator.getPageSize());
                    }
                }, throwable -> Timber.e(throwable, "failed to enqueueListThreads on visible page change")));

        // pull to refresh
        swipeRefreshLayout.setOnRefreshListener(this::enqueueInitialRequests);
    }

    // request support and unread counters and the full thread list
    private void enqueueInitialRequests() {
        // Pull-to-refresh only queues requests. The spinner stops only when showThreads or
        // showEmpty runs after the repository emits.
        remessageClient.enqueueOpenedSupportCountRequest();
        remessageClient.enqueueUnreadCountRequest();
        remessageClient.enqueueListAllThreads();
    }

    public void onCreateThreadClick(View view) {
        // Replaces the full_frame container through the fragment manager and adds to the back
        // stack, so Back returns to the list.
        CreateSupportThreadFragment csf = new CreateSupportThreadFragment();
        getFragmentManager().beginTransaction()
                .replace(R.id.full_frame, csf, FTAG_CREATE_SUPPORT_THREAD_DIALOG)
                .addToBackStack(null)
                .commit();
    }

    private void loadThreads() {
        // Every value the repository stream emits goes through processThreads, so a later emission
        // redraws the list. Errors are only logged and leave the current view as it is.
        addViewSubscription(threadsRepository.getThreads(threadType, currentUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::processThreads,
                        throwable -> Timber.e(throwable, "failed to load threads on load")
                ));
    }

    private void processThreads(List<ThreadItemNew> threadItems) {
        // An empty list swaps in the empty view; both branches stop the refresh spinner.
        if (threadItems.isEmpty()) {
            showEmpty(threadType);
        } else {
            showThreads(threadItems);
        }
    }

    @Override
    public void showThreads(List<ThreadItemNew> threadItems) {
        threadsAdapter.setThreads(threadItems);
        swipeRefreshLayout.setRefreshing(false);
        emptyView.showContent();
    }

    @Override
    public void showEmpty(TorvovioDatabase.ThreadType threadType) {
        // Support lists get their own empty text; every other type uses the view's default.
        if (threadType == TorvovioDatabase.ThreadType.SUPPORT) {
            emptyView.showEmpty(R.string.support_empty_support_messages);
        } else {
            emptyView.showEmpty();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFcmMessageReceived(FcmMessageReceived fcmMessageReceived) {
        // Picks the command paired with this fragment's thread type, using the same pairs as the
        // paging subscription, with list_active as the final argument. The fetch always restarts
        // at the first page, however far the user has scrolled.
        String cmd = (String) StringUtils.decode(
                threadType,
                TorvovioDatabase.ThreadType.MY_CUSTOMERS, "list_customers",
                TorvovioDatabase.ThreadType.MY_CONTRACTORS, "list_contractors",
                TorvovioDatabase.ThreadType.SUPPORT, "list_support",
                "list_active");
        remessageClient.enqueueListThreads(cmd, ThreadAction.FIRST_PAGE, ThreadAction.PAGE_SIZE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSupportThreadCreateSuccess(CreateSupportThreadSuccess createSupportThreadSuccess) {
        // Success and failure take the same step: both re-request the count of opened support
        // threads.
        remessageClient.enqueueOpenedSupportCountRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSupportThreadCreateFail(CreateSupportThreadFailed createSupportThreadFailed) {
        remessageClient.enqueueOpenedSupportCountRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenedSupportCount(NewSupportThreadButtonVisibilityChangedEvent event) {
        // Re-reads the stored flag rather than anything carried in the event.
        updateNewSupportThreadButtonVisibility();
    }

    private void updateNewSupportThreadButtonVisibility() {
        // Only support lists change the button; for other types it keeps its inflated visibility.
        if (threadType.equals(TorvovioDatabase.ThreadType.SUPPORT)) {
            final boolean isNewSupportThreadButtonVisible = settings.isNewSupportThreadButtonVisible();
            createThreadButton.setVisibility(isNewSupportThreadButtonVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void deleteSelectedThreads() {
        // Null until onViewCreated, so calls made before then do nothing. With nothing selected,
        // only the full-list request is queued.
        if (threadsAdapter != null) {
            for (String tid : threadsAdapter.getSelectedThreadIds()) {
                remessageClient.enqueueDeleteThread(tid);
            }

            // Queued after the deletes. For example, three selected threads give three delete
            // requests followed by one list request.
            remessageClient.enqueueListAllThreads();
        }
    }

    public void restoreSelectedThreads() {
        if (threadsAdapter != null) {
            for (String tid : threadsAdapter.getSelectedThreadIds()) {
                remessageClient.enqueueUndeleteThread(tid);
            }

            // Mirrors deleteSelectedThreads, but queues undelete requests.
            remessageClient.enqueueListAllThreads();
        }
    }

    public void clearSelection() {
        if (threadsAdapter != null) {
            threadsAdapter.clearSelection();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter from the view being destroyed; the next onViewCreated replaces the
        // threadsAdapter field.
        recyclerView.setAdapter(null); // release reference
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Ends the bus subscription made in onCreate and drops the host listener, after which
        // adapter callbacks are ignored.
        eventBus.unregister(this);
        listener = null;
        super.onDestroy();
    }
}
