/*
 * Shows one message thread as a scrollable list and lets the user type, check and queue text
 * messages into it. Opening the view first loads stored and queued messages, then a reactive chain
 * fetches the profile, the optional order, its offer and lead. Those results decide whether the
 * sending bar, the lead-cost hint and the blocked or closed informers show. The presenter pushes
 * thread and message updates back through the contract methods. A dialog result, a long-press
 * selection or a visibility change feeds back into the same bar, list and notifier state.
 */
package ru.torvovio.app.messaging.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.authentication.register.ItemMapper;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.customer.ErrorLogConsumer;
import ru.torvovio.app.database.OfferItem;
import ru.torvovio.app.database.OrderItemV2;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.di.DaggerThreadMessagesComponent;
import ru.torvovio.app.di.module.ThreadMessagesModule;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.messaging.MessageItem;
import ru.torvovio.app.messaging.MessageQueue;
import ru.torvovio.app.messaging.RemessageClient;
import ru.torvovio.app.messaging.RemessageQueueItem;
import ru.torvovio.app.messaging.ThreadMessagesContract;
import ru.torvovio.app.messaging.ThreadMessagesPresenter;
import ru.torvovio.app.messaging.ThreadViewModel;
import ru.torvovio.app.notifications.Notificator;
import ru.torvovio.app.room.messaging.threads.ThreadItemNew;
import ru.torvovio.app.superleads.LeadItem;
import ru.torvovio.app.utils.CollectionUtils;
import ru.torvovio.app.utils.Currency;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.utils.NetworkUtils;
import ru.torvovio.app.utils.Optionable;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.SystemUtils;
import ru.torvovio.app.utils.ViewUtils;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.lead.TextLeadUtils;
import ru.torvovio.app.utils.span.Span;
import ru.torvovio.app.utils.span.SpanUtils;
import ru.torvovio.app.utils.ui.ActionModeOwner;
import ru.torvovio.app.view.base.fragment.BaseFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;
import ru.torvovio.app.view.custom.HintDialogFragment;

import timber.log.Timber;

/**
 * Must be created through one of the newInstance factories, because onCreate and the helpers read
 * the thread id, order id and support flag from the arguments bundle.
 */
public class ThreadMessagesFragment extends BaseFragment implements ThreadMessagesContract.View,
        MessageDialogFragment.Listener  {

    public static final String ARG_THREAD_ID = "ARG_THREAD_ID";
    public static final String ARG_IS_SUPPORT = "ARG_IS_SUPPORT";

    private static final String TAG = "ThMsgFrag";

    /**
     * Kept private: only the factory that takes an order id writes it, and getOrderId falls back
     * to Long.MIN_VALUE when it is absent.
     */
    private static final String ARG_ORDER_ID = "ARG_ORDER_ID";

    /**
     * Tags passed to MessageDialogFragment so that onMessageDialogOk and onMessageDialogNegative
     * can tell which warning was answered.
     */
    private static final String FTAG_SEND_CONTACTS_WARNING_DIALOG
        = "FTAG_SEND_CONTACTS_WARNING_DIALOG";
    private static final String FTAG_UNCENSURE_CONTACTS_WARNING_DIALOG
        = "FTAG_UNCENSURE_CONTACTS_WARNING_DIALOG";
    private static final String FTAG_HINT_DIALOG_FRAGMENT = "FTAG_HINT_DIALOG_FRAGMENT";

    @BindView(R.id.empty_view)
    public CustomEmptyView emptyView;
    @BindView(R.id.messages_recycler_view) public RecyclerView recyclerView;
    @BindView(R.id.sending_bar_part) public View sendingBarPart;
    @BindView(R.id.chat_no_messages_hint)
    public TextView noMessageHintTextView;
    @BindView(R.id.thread_closed_informer) public TextView threadClosedInformer;
    @BindView(R.id.messaging_blocked_error) public TextView messagingBlockedError;
    @BindView(R.id.send_message_btn) public ImageView sendButton;
    @BindView(R.id.message_text) public EditText messageText;
    @BindView(R.id.lead_cost) public TextView leadCostHint;
    @BindView(R.id.lead_cost_delim) public View leadCostDelim;
    @Inject public TorvovioClient torvovioClient;
    @Inject public Settings settings;

    @Inject public ThreadMessagesPresenter presenter;

    @Inject public TorvovioRealmDb db;
    @Inject public RemessageClient remessageClient;

    @Inject public MessageQueue mq;

    @Inject public Notificator notificator;

    /**
     * Obtained from the activity's ViewModelProvider, so the thread item stored in it is shared
     * with other fragments of the same activity.
     */
    private ThreadViewModel model;

    private Unbinder unbinder;
    private MessagesAdapter messagesAdapter;

    /**
     * Assigned only in updateMessageThread; null until the presenter delivers the thread.
     */
    @Nullable private ThreadItemNew threadItem;
    /**
     * Set from the network profile in onProfileLoaded; updateSendingBarVisibility treats null as
     * not blocked.
     */
    private ProfileItem profileItem;
    /**
     * Null means no lead, which isFreeLead counts as free; filled by onLeadLoaded or
     * onOfferLoaded, whichever runs last.
     */
    @Nullable
    private LeadItem leadItem;

    private String threadId;

    /**
     * Gates mark-as-read in updateMessagesAndScrollToLast; flipped by onBecomeVisible and
     * onBecomeInvisible.
     */
    private boolean visible = true;

    private boolean isSupportMode;
    /**
     * Becomes true at the end of onCreate, so setUserVisibleHint(false) before that does not touch
     * the notifier.
     */
    private boolean created = false;
    private boolean isMyOrder = false;
    private boolean isLightOffer = false;
    private boolean isFastVersion = false;

    /**
     * Milliseconds to wait before raising the keyboard outside support mode; support mode uses no
     * delay.
     */
    private final int KEYBOARD_APPEARANCE_DELAY = 1000;
    private Handler handler;
    private ActionMode actionMode;
    private boolean hasLead = false;

    public ThreadMessagesFragment() {
    }

    /**
     * Builds the hint text from the formatted cost plus a non-breaking space string, then appends
     * a help icon whose tap opens a dialog. The light-offer flag picks the label, dialog title and
     * dialog text as a set.
     */
    private void configureLeadCostView(String costStr, boolean isLightOffer) {
        Span labelSpan = Span.create(
            Span.Node.text(getString(isLightOffer ? R.string.light_lead_cost_hint : R.string.lead_cost_hint, costStr)),
            Span.Node.text(getContext().getString(R.string.nonbreaking_space_select_and_highlight_it)));

        int dialogTitleResId = isLightOffer ? R.string.light_offer_cost_thread_title : R.string.lead_cost_dialog_title;
        int messageResId = isLightOffer ? R.string.dialog_popup_balance_hint_light : R.string.lead_cost_dialog_text;
        Spannable leadCostHintText
            = SpanUtils.addDrawableToEnd(labelSpan.build(), getContext(), R.drawable.ic_help_outline_24dp,
            getResources().getDisplayMetrics().density, () -> {
                showLeadCostDialog(getString(dialogTitleResId), getString(messageResId));
            });

        leadCostHint.setText(leadCostHintText);
        // Without LinkMovementMethod the clickable span around the icon would not receive taps.
        leadCostHint.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns the text of the newest queued item for this thread, or null when nothing is queued;
     * used for duplicate detection.
     */
    private @Nullable String getLastQueuedMessage() {
        return mq.getLastQueueItem(threadId) == null ? null
                : mq.getLastQueueItem(threadId).getMessage();
    }

    /**
     * Only an outgoing last message counts, so repeating text the other side sent last is not
     * flagged as a duplicate.
     */
    private @Nullable String getMyLastThreadMessage() {
        MessageItem messageItem = db.getLastThreadMessage(threadId);

        if (messageItem != null && !messageItem.isIncoming()) {
            return messageItem.getText();
        } else {
            return null;
        }
    }

    /**
     * Long.MIN_VALUE is the "no order" marker checked by fetchOrderForProfile and passed on to
     * getOrderOffers.
     */
    private long getOrderId() {
        return getArguments() != null ? getArguments().getLong(ARG_ORDER_ID, Long.MIN_VALUE)
                : Long.MIN_VALUE;
    }

    private @Nullable String getThreadId() {
        return getArguments() == null ? null : getArguments().getString(ARG_THREAD_ID);
    }

    /**
     * A lead is free when it is absent or its frozen cost is zero or negative; a cost of 0 means
     * no paid-contact warnings.
     */
    private boolean isFreeLead() {
        return leadItem == null || leadItem.getFrozenCost() <= 0;
    }

    private boolean isSupportMode() {
        return getArguments() != null && getArguments().getBoolean(ARG_IS_SUPPORT, false);
    }

    private boolean isThreadCensored() {
        return threadItem != null && threadItem.isCensored();
    }

    /**
     * For a free lead the uncensor request is queued at once; otherwise a confirmation dialog
     * opens and its OK button triggers the same enqueue in onMessageDialogOk.
     */
    private void onUncensureContactsRequested() {
        if (isFreeLead()) {
            presenter.enqueueUncensureThread();
        } else {
            int messageResId = isLightOffer ? R.string.text_leads_show_contacts_light_text
                    : R.string.text_leads_show_contacts_text;
            MessageDialogFragment.newInstance(
                    getString(R.string.text_leads_show_contacts_title),
                    getString(messageResId),
                    getString(R.string.text_leads_show_contacts_whatever),
                    getString(R.string.text_leads_show_contacts_cancel),
                    true, false)
                    .show(getChildFragmentManager(), FTAG_UNCENSURE_CONTACTS_WARNING_DIALOG);
        }
    }

    // Scrolls the list to its very bottom after the layout has shrunk
    private void scrollToBottomSmoothly() {
        // Distance left below the current viewport top. With range 2000 and offset 1200 this is
        // 800; adding the extent (say 600) asks for 1400, which is at least what remains, so the
        // list reaches its end.
        int remaining = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollOffset();
        recyclerView.smoothScrollBy(0, recyclerView.computeVerticalScrollExtent() + remaining);
    }

    /**
     * Error sink for the setupMessagingBar chain; tapping the error view calls setupMessagingBar
     * again.
     */
    private void onMessagingBarLoadFailed(Throwable e) throws Exception {
        emptyView.showError();
        Timber.e(e);
    }

    /**
     * Runs as a side effect on each emitted profile, so the bar is recomputed from live data with
     * fromCache false, which allows the keyboard to be raised.
     */
    private void  onProfileLoaded(ProfileItem profileItem) throws Exception {
        ThreadMessagesFragment.this.profileItem = profileItem;
        updateSendingBar(threadItem, profileItem, false);
    }

    /**
     * Without an order id the chain ends here with an empty stream, so onLeadLoaded never runs;
     * support mode therefore dismisses the loading state itself.
     */
    private ObservableSource<OrderItemV2> fetchOrderForProfile(ProfileItem profileItem) throws Exception {
        if (getOrderId() != Long.MIN_VALUE) {
            return torvovioClient.getOrderV2(getOrderId());
        } else if (isSupportMode) {
            emptyView.showContent();
        }
        return Observable.empty();
    }

    /**
     * Records whether the order belongs to the current user and whether the offer is connected,
     * then passes on the lead id as an optional, empty when there is no own offer.
     */
    private ObservableSource<Optionable<Long>> onOrderLoaded(OrderItemV2 orderItem) throws Exception {
        if (orderItem.getProfile() != null) {
            // Relies on profileItem having been set by onProfileLoaded earlier in the same chain.
            isMyOrder = orderItem.getProfile().getProfileId() == profileItem.getProfileId();
        }

        if (orderItem.getMyOfferInfo() != null) {
            hasLead = orderItem.getMyOfferInfo().isConnected();
        }

        return orderItem.getMyOfferInfo() == null ? Observable.just(Optionable.empty())
                : Observable.just(Optionable.of(orderItem.getMyOfferInfo().getLeadId()));
    }

    public static ObservableSource emptyOptionalOnError(Throwable throwable) throws Exception {
        return Observable.just(Optionable.empty());
    }

    /**
     * An empty id is sent as Long.MIN_VALUE. The result is mapped to an optional lead, and the
     * stream falls back through ItemMapper.THREAD_ERROR_MESSAGE on error, so a failed lookup need
     * not end the chain.
     */
    private ObservableSource<Optionable<LeadItem>> fetchCallingBackLead(Optionable leadId) throws Exception {
        return torvovioClient.getCallingBackLead(leadId.isEmpty()
                ? Long.MIN_VALUE
                : (Long) leadId.get())
                .map(ItemMapper.LEAD_OPTIONAL)
                .onErrorResumeNext(ItemMapper.THREAD_ERROR_MESSAGE);
    }

    /**
     * Final step of setupMessagingBar on the main thread. It shows the content, toggles the
     * empty-list hint by adapter size, and hides the lead-cost hint when there is no lead or it is
     * already acquired.
     */
    private void onLeadLoaded(@NonNull Optionable<LeadItem> leadOpt) throws Exception {
        if (messagesAdapter.getItemCount() == 0) {
            noMessageHintTextView.setVisibility(View.VISIBLE);
        } else {
            noMessageHintTextView.setVisibility(View.GONE);
        }

        emptyView.showContent();
        leadItem = leadOpt.getOrNull();

        if (leadItem == null || leadItem.isAcquired()) {
            setLeadCostVisibility(false);
        }
    }

    /**
     * Called once per offer of the order. It stores that offer's flags and lead, refreshes the
     * adapter header and shows or hides the cost hint. With several offers, the last one's values
     * remain in the fields.
     */
    private Long onOfferLoaded(OfferItem offerItem) throws Exception {
        isLightOffer = offerItem.isLightVersion();
        isFastVersion = offerItem.isFastVersion();
        messagesAdapter.updateHeader(isFastVersion);
        leadItem = offerItem.getLead();

        if (leadItem == null || leadItem.isAcquired()) {
            setLeadCostVisibility(false);
        } else {
            configureLeadCostView(Currency.formatCurrencyNoDecimals(leadItem.getFrozenCost()), isLightOffer);
        }

        return offerItem.getId();
    }

    /**
     * Runs onOfferLoaded over every offer and collects their ids into one list for
     * isThreadOfferListed.
     */
    private ObservableSource<List<Long>> loadOffersForThread(List<OfferItem> offers) throws Exception {
        return Observable.fromIterable(offers)
                .map(this::onOfferLoaded)
                .toList()
                .toObservable();
    }

    /**
     * True only when the thread is neither closed nor locked and its offer id appears among the
     * loaded offer ids.
     */
    private static Boolean isThreadOfferListed(ThreadItemNew threadItem, List<Long> smallOffers) throws
            Exception {
        return !threadItem.isFlagClosed() && !threadItem.isLocked()
                && smallOffers.contains(threadItem.getOfferId());
    }

    /**
     * Shows the bar only when the thread's offer is listed and the profile has neither the
     * "is_full" nor the "message" block.
     */
    private void updateSendingBarVisibility(Boolean show) throws Exception {
        boolean blocked = profileItem != null
                && (profileItem.hasBlock("is_full")
                || profileItem.hasBlock("message"));

        sendingBarPart.setVisibility(show && !blocked
                ? View.VISIBLE
                : View.GONE);
    }

    /**
     * This variant stores no order id, so order and offer lookups later run with Long.MIN_VALUE.
     */
    public static ThreadMessagesFragment newInstance(String threadId, boolean isSupport) {
        Bundle bundle = new Bundle();
        bundle.putString(ThreadMessagesFragment.ARG_THREAD_ID, threadId);
        bundle.putBoolean(ThreadMessagesFragment.ARG_IS_SUPPORT, isSupport);
        ThreadMessagesFragment fragment = new ThreadMessagesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onBecomeInvisible() {
        Timber.d("ru.torvovio.app.messaging.ui.ThreadMessagesFragment.onBecomeInvisible");
        visible = false;
        // Registers or clears this thread as the one on screen with the shared Notificator
        // instance.
        Notificator.getStaticNotificatorInstance().clearVisibleThreadId();
    }

    private void onBecomeVisible() {
        Timber.d("ru.torvovio.app.messaging.ui.ThreadMessagesFragment.onBecomeVisible");
        visible = true;
        Notificator.getStaticNotificatorInstance().setVisibleThreadId(threadId);
    }

    private void scrollToLastMessage() {
        // On an empty adapter this passes -1.
        recyclerView.scrollToPosition(messagesAdapter.getItemCount() - 1);
    }

    /*
    * Sending messages
    * */

    private void sendMessage() {
        // Text is trimmed of space-like characters first, so whitespace-only input is never sent.
        String rawMessageText = messageText.getText().toString();
        rawMessageText = StringUtils.trimSpaceLike(rawMessageText);

        if (rawMessageText.isEmpty()) {
            return;
        }

        // The contact warning applies only to a non-support chat about someone else's order.
        if (!isSupportMode && !isMyOrder) {
            boolean hasContactInfo = TextLeadUtils.hasContactsInfo(rawMessageText);

            // Warns only when the text has contact details, the lead is paid, the thread is
            // censored and the offer is not light. Sending then waits for the dialog; OK resends
            // through onMessageDialogOk.
            if (hasContactInfo && !isFreeLead() && isThreadCensored() && (!isLightOffer)) {
                MessageDialogFragment.newInstance(
                        getString(R.string.text_leads_warning),
                        getString(R.string.text_leads_message_contains_contacts_warning),
                        getString(R.string.text_leads_send_whatever),
                        getString(R.string.text_leads_edit_message),
                        true, false)
                        .show(getChildFragmentManager(), FTAG_SEND_CONTACTS_WARNING_DIALOG);
                return;
            }
        }

        validateAndEnqueueMessage(rawMessageText);
    }

    private void setLeadCostVisibility(boolean visible) {
        final int visibility = visible ? View.VISIBLE : View.GONE;
        leadCostHint.setVisibility(visibility);
        leadCostDelim.setVisibility(visibility);
    }

    /**
     * Recomputes the bar first from the cached profile in settings with fromCache true, so no
     * keyboard appears. With a network it then starts the live chain; without one it shows an
     * error and stops.
     */
    public void setupMessagingBar() {
        ProfileItem profileItem = settings.getProfileItem();
        updateSendingBar(threadItem, profileItem, true);

        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(getContext());

        if (!isNetworkAvailable) {
            emptyView.showError(R.string.generic_network_unavailable_title);
            return;
        }

        // The subscription is tied to the view, and only the final consumer is switched to the
        // main thread.
        addViewSubscription(
                torvovioClient.getProfileObs()
                        .doOnNext(this::onProfileLoaded)
                        .flatMap(this::fetchOrderForProfile)
                        .flatMap(this::onOrderLoaded)
                        .flatMap(this::fetchCallingBackLead)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onLeadLoaded,
                                this::onMessagingBarLoadFailed));
    }

    private void showActionMode() {
        // Starts the contextual bar used while messages are selected; the callback copies the
        // selection and keeps the activity and the tabbed parent fragment informed.
        actionMode = getBaseActivity().startSupportActionMode(
                new ActionMode.Callback() {

                    @Override
                    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                        // Every action item copies the selection, since the menu item id is not
                        // checked.
                        MessagesAdapter.SelectedContent
                                selectedContent = messagesAdapter.getContentOfSelectedMessages();

                        SystemUtils.copyToClipboard(getContext(),
                                getString(R.string.clipboard_label),
                                selectedContent.getContent());
                        boolean single = selectedContent.getCountOfMessages() == 1;
                        // Picks the singular text for exactly one copied message and the plural
                        // one otherwise.
                        centerToast(single
                                ? R.string.message_have_copied
                                : R.string.messages_have_copied);
                        actionMode.finish();
                        return true;
                    }

                    @Override
                    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                        MenuInflater inflater = actionMode.getMenuInflater();
                        inflater.inflate(R.menu.thread_messages_actionmode, menu);

                        ((ActionModeOwner)getActivity()).onShowActionMode();

                        ActionModeOwner tabbedFragment = getTabbedFragment();
                        if (tabbedFragment != null) {
                            tabbedFragment.onShowActionMode();
                        }

                        return true;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode actionMode) {
                        getActivity().findViewById(R.id.action_mode_bar).setVisibility(View.INVISIBLE);
                        ActionModeOwner tabbedFragment = getTabbedFragment();
                        if (tabbedFragment != null) {
                            tabbedFragment.onCloseActionMode();
                        }

                        ((ActionModeOwner)getActivity()).onCloseActionMode();
                        messagesAdapter.clearMessageSelection();
                        // Clearing the field lets closeActionMode skip finishing a mode that has
                        // already ended.
                        ThreadMessagesFragment.this.actionMode = null;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                        // Returning false tells the framework the menu did not change.
                        return false;
                    }

                    // Looks up the parent by a fixed tag; null when that fragment is not present,
                    // which both callers check.
                    private ActionModeOwner getTabbedFragment() {
                        return (ActionModeOwner) (getActivity().getSupportFragmentManager()
                                .findFragmentByTag("FTAG_TABBED_MESSAGE_FOR_ORDER_FRAG"));
                    }
                });
    }

    /**
     * Only hides the sending bar when the informer shows; it never shows the bar again, so
     * updateSendingBar sets the bar's visibility before calling this.
     */
    private void showBlockedInformer(boolean showInformer) {
        if (showInformer) sendingBarPart.setVisibility(View.GONE);
        messagingBlockedError.setVisibility(showInformer ? View.VISIBLE : View.GONE);
    }

    private void showLeadCostDialog(@Nullable String title, @NonNull String message) {
        HintDialogFragment.newInstance(title, message)
                .show(getFragmentManager(), FTAG_HINT_DIALOG_FRAGMENT);
    }

    private void updateSendButtonAbility() {
        // Enabled only while the field holds non-blank text; re-run on every text change.
        sendButton.setEnabled(!StringUtils.isBlank(messageText.getText().toString()));
    }

    private void validateAndEnqueueMessage(@NonNull String rawMessageText) {
        // Blocks a send whose trimmed text equals the last queued text or the user's own last
        // stored message, then shows a notice and keeps the typed text.
        if(rawMessageText.equals(getLastQueuedMessage())
                || rawMessageText.equals(getMyLastThreadMessage())) {
            MessageDialogFragment.newInstance(null,
                    getString(R.string.dialog_chat_attention_duplicates_found),
                    getString(R.string.dialog_button_ok), null, false)
                    .show(getChildFragmentManager(), null);

            return;
        }
        // The field is cleared before enqueueing, and the adapter is then reloaded from both the
        // database and the queue so the new pending message appears.
        messageText.setText("");

        presenter.enqueueTextMessage(rawMessageText);
        messagesAdapter.setMessages(db.listMessages(threadId),
                mq.listQueuedTextMessages(threadId));
        scrollToLastMessage();
    }

    public void closeActionMode() {
        if(actionMode != null) {
            actionMode.finish();
        }
    }

    public void closeKeyboardFromInput() {
        hideSoftKeyboard(messageText);
    }

    @OnClick(R.id.send_message_btn)
    public void onClick() {
        // The empty-thread hint is hidden even if sendMessage then returns on empty or duplicate
        // text.
        noMessageHintTextView.setVisibility(View.GONE);
        sendMessage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();

        // Injection must come before anything below, since presenter, database and queue fields
        // are filled here with this view and the thread id.
        DaggerThreadMessagesComponent.builder()
                .appComponent(TorvovioApplication.component())
                .threadMessagesModule(new ThreadMessagesModule(this, getThreadId()))
                .build()
                .inject(this);

        threadId = getThreadId();
        isSupportMode = isSupportMode();

        // Scoped to the activity, so the same ThreadViewModel instance is returned to every
        // fragment of that activity.
        model = new ViewModelProvider(getActivity()).get(ThreadViewModel.class);

        created = true;

        setHasOptionsMenu(true);
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.thread_messages_fragment, container, false);

        // Binds the annotated view fields; none can be used before this, and onDestroyView
        // releases them.
        unbinder = ButterKnife.bind(this, rootView);

        emptyView.showLoading();

        ViewUtils.setColorStateListTint(sendButton, R.color.message_send_button_tint);

        messageText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(
                    CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override public void afterTextChanged(Editable editable) {
                updateSendButtonAbility();
            }
        });

        // Tapping the error state retries the whole messaging-bar load.
        emptyView.setOnClickListener(v -> setupMessagingBar());

        updateSendButtonAbility();

        // The first list comes straight from the local database and pending queue, before any
        // network data.
        messagesAdapter = new MessagesAdapter(getActivity(), isSupportMode,
                db.listMessages(threadId),
                mq.listQueuedTextMessages(threadId));

        messagesAdapter.setSelectionListener(new MessagesAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(int selectedCount) {
                if(actionMode != null) {
                    actionMode.setTitle(getString(R.string.selected_messages_count_template, selectedCount));
                }
            }

            @Override
            public void onSelectionFinished() {
                // Selection start and end drive the contextual action mode; selection count
                // updates its title.
                dtoast("selection finished");
                closeActionMode();
            }

            @Override
            public void onSelectionStarted() {
                dtoast("selection started");
                showActionMode();
            }
        });

        messagesAdapter.setUnlockCustomerContactsListener(this::onUncensureContactsRequested);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager((getActivity()));
        // stackFromEnd fills the list from the bottom, so a short thread sits next to the input.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(messagesAdapter);

        // A smaller bottom than before means the list shrank, for example when the keyboard
        // opened. Overscroll is turned off and the scroll is posted so it runs after the new
        // layout.
        recyclerView.addOnLayoutChangeListener(
                (view, i, i1, i2, bottom, i4, i5, i6, oldBottom) -> {
                    if (bottom < oldBottom) {
                        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                        recyclerView.post(this::scrollToBottomSmoothly);
                    } else {
                        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    }
                });

        // If updateMessageThread has not yet run, threadItem is null here and the bar starts
        // visible.
        boolean isClosedThread = threadItem != null
                && (threadItem.isFlagClosed() || threadItem.isLocked());

        if (isClosedThread) {
            sendingBarPart.setVisibility(View.GONE);
        } else {
            sendingBarPart.setVisibility(View.VISIBLE);
        }

        messagingBlockedError.setMovementMethod(LinkMovementMethod.getInstance());
        messagingBlockedError.setText(HtmlCompat.fromHtml(
                getString(R.string.messaging_blocked_please_contact_support)));

        // Runs on each view creation, so recreating the view starts the load chain again.
        setupMessagingBar();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    // MessageDialogFragment.Listener
    @Override
    public void onMessageDialogNegative(String fragmentTag) {
        if(FTAG_SEND_CONTACTS_WARNING_DIALOG.equals(fragmentTag)) {
            messageText.requestFocus();
        }
    }

    @Override
    public void onMessageDialogOk(String fragmentTag) {
        if(FTAG_SEND_CONTACTS_WARNING_DIALOG.equals(fragmentTag)) {
            // The text is read again from the field, so edits made while the dialog was open are
            // what gets checked and sent.
            validateAndEnqueueMessage(StringUtils.trimSpaceLike(messageText.getText().toString()));
        }
        if (FTAG_UNCENSURE_CONTACTS_WARNING_DIALOG.equals(fragmentTag)) {
            presenter.enqueueUncensureThread();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                closeKeyboardFromInput();
                break;
            }
            default: break;
        }
        // Returns true for every item, so this fragment consumes all option selections; home only
        // hides the keyboard.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        onBecomeInvisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A paged fragment that is resumed but not the current page is not registered as visible.
        if(getUserVisibleHint()) {
            onBecomeVisible();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs the request screen only when a thread with a non-empty request id is already known
        // at start.
        if (threadItem != null && !StringUtils.isEmptyOrNull(threadItem.getRequestId())) {
            Analytics.logOpenScreenEvent(getActivity(), getString(R.string.event_screen_request));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Lets a pager move the visible flag and notifier registration between pages without
        // waiting for a pause or resume.
        if(isVisibleToUser) {
            onBecomeVisible();
        } else if (created) {
            onBecomeInvisible();
        }
    }

    // ThreadMessagesContract.View
    @Override
    public void updateMessageThread(@Nullable ThreadItemNew threadItem) {
        // A null thread is stored but triggers no title, view-model or offer update.
        this.threadItem = threadItem;
        if (this.threadItem != null) {
            updateToolbarTitle(threadItem);
            model.setThreadItem(threadItem);

            // Fetches the order's offers, applies each through onOfferLoaded on the main thread,
            // then shows or hides the bar by whether this thread's offer is among them. Errors go
            // to ErrorLogConsumer only.
            addViewSubscription(torvovioClient.getOrderOffers(getOrderId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(this::loadOffersForThread)
                    .map(offerIds -> isThreadOfferListed(threadItem, offerIds))
                    .subscribe(this::updateSendingBarVisibility, ErrorLogConsumer.ON_ERROR));
        }
    }

    @Override
    public void updateMessagesAndScrollToLast() {
        // Rebuilds the list from stored messages plus still-queued ones, so pending sends stay
        // visible until the database has them.
        List<MessageItem> messageItems = db.listMessages(threadId);
        List<RemessageQueueItem> queueItems =  mq.listQueuedTextMessages(threadId);

        messagesAdapter.setMessages(messageItems, queueItems);

        MessageItem lastMessage = CollectionUtils.lastElement(messageItems);

        if (lastMessage != null) {
            dtoast("mark visible: " + lastMessage.getId());
            // Marking read, updating the thread's last message and asking for a fresh unread count
            // happen only while the thread is on screen.
            if (visible) {
                presenter.updateThreadLastMessage(lastMessage.getText(), true);
                remessageClient.enqueueMarkMessageRead(lastMessage.getId());
                remessageClient.enqueueUnreadCountRequest();

            }
        }

        scrollToLastMessage();
    }

    @Override
    public void updateSendingBar(@Nullable ThreadItemNew threadItem, @Nullable ProfileItem profile,
            Boolean fromCache) {
        // A profile counts as blocked when it carries the "is_full" or the "message" block; a null
        // profile is never blocked.
        boolean profileBlocked = profile != null
            && profile.hasBlock("is_full")
            || profile != null && profile.hasBlock("message");

        boolean threadLocked = false;
        boolean threadClosed = false;
        if (threadItem != null) {
            threadClosed = threadItem.isFlagClosed();
            threadLocked = threadItem.isLocked();
        }

        if (isSupportMode) {
            noMessageHintTextView.setVisibility(View.GONE);
        }

        // Locked and closed are merged here, whereas the blocked informer below receives only the
        // closed flag.
        boolean showSendingBar = shouldShowSendingBar(isSupportMode, threadLocked || threadClosed,
            profileBlocked);

        sendingBarPart.setVisibility(showSendingBar ? View.VISIBLE : View.GONE);
        // Cached calls (fromCache true) never raise the keyboard; the live profile call does.
        if (showSendingBar && !fromCache) {
            KeyboardUtils.showKeyboardWithDelay(handler, messageText,
                    isSupportMode ? 0 : KEYBOARD_APPEARANCE_DELAY);
        }

        if (!isSupportMode) {
            showBlockedInformer(shouldShowBlocksError(false, threadClosed,
                    profileBlocked));
        }
        // The closed-thread informer is used only in support mode; outside it, a closed thread
        // simply hides the bar.
        threadClosedInformer.setVisibility(isSupportMode && threadClosed
            ? View.VISIBLE
            : View.GONE);

        // Shown here for any open, non-support thread; onLeadLoaded and onOfferLoaded may hide it
        // again when there is no unpaid lead.
        boolean showHintLead = !isSupportMode && !(threadLocked || threadClosed);
        setLeadCostVisibility(showHintLead);
    }

    @Override public void updateToolbarTitle(@Nullable ThreadItemNew threadItem) {
        // The title is empty unless the thread has a request id, which fills the request-number
        // template.
        String title = (threadItem != null) && !StringUtils.isEmptyOrNull(threadItem.getRequestId())
            ? getString(R.string.request_number_template, threadItem.getRequestId()) : "";

        getBaseActivity().getSupportActionBar().setTitle(title);
    }

    /**
     * The factory to use when the thread belongs to an order; the order id enables order, offer
     * and lead lookups.
     */
    public static ThreadMessagesFragment newInstance(String threadId, long orderId,
            boolean isSupportMode) {

        Bundle bundle = new Bundle();
        bundle.putString(ARG_THREAD_ID, threadId);
        bundle.putLong(ARG_ORDER_ID, orderId);
        bundle.putBoolean(ARG_IS_SUPPORT, isSupportMode);
        ThreadMessagesFragment fragment = new ThreadMessagesFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Returns false for a closed or locked thread or in support mode; otherwise it mirrors
     * profileBlocked. For example, (false, false, true) gives true and (false, true, true) gives
     * false.
     */
    public static boolean shouldShowBlocksError(final boolean supportMod,
        final boolean threadClosedOrLocked, final boolean profileBlocked) {

        return threadClosedOrLocked || supportMod ? false : profileBlocked;
    }

    /**
     * A closed or locked thread hides the bar, and a blocked profile hides it too whatever the
     * support flag. Only an open thread with an unblocked profile shows it, for example (true,
     * false, false) gives true.
     */
    public static boolean shouldShowSendingBar(final boolean supportMod,
        final boolean threadClosedOrLocked, final boolean profileBlocked) {

        boolean showSendingBar;
        if (threadClosedOrLocked) {
            showSendingBar = false;
        } else if (profileBlocked) {
            showSendingBar = supportMod && !profileBlocked;
        } else {
            showSendingBar = true;
        }

        return showSendingBar;
    }

}
