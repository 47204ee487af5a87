/*
 * Feeds a RecyclerView with the loaded chat messages, followed by the queued messages that are not
 * yet sent. It picks a layout for each message kind and keeps a multi-message selection keyed by
 * message id. Binding shows a date header wherever the day changes from the previous item. Review
 * messages become a clickable link to a master card, and all other text is tagified into HTML. A
 * long press starts or toggles a selection and reports it to the SelectionListener. A plain click
 * toggles while a selection exists; otherwise, for censored text, it asks the
 * UnlockCustomerContactsListener. Both listeners are called without null checks, so they must be
 * set before the user interacts.
 */
package ru.torvovio.app.messaging.ui;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.database.TorvovioDatabase;
import ru.torvovio.app.master.MasterCardTabbedActivity;
import ru.torvovio.app.messaging.MessageItem;
import ru.torvovio.app.messaging.MessageItemUtils;
import ru.torvovio.app.messaging.RemessageQueueItem;
import ru.torvovio.app.utils.Tagifator;
import ru.torvovio.app.utils.Textifator;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.date.LocalizedDateFormatter;
import ru.torvovio.app.utils.span.Span;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolder> {
    /**
     * Marker substring: an incoming message containing it shows the unlock warning, and a click on
     * it requests a contacts unlock.
     */
    private static final String CENSURED_MESSAGE_PATTERN = "[censure:";
    /**
     * View-type codes come from getItemViewType and are mapped to layouts in onCreateViewHolder.
     * Any code that is not incoming, outgoing or header gets the system layout.
     */
    private static final int VIEW_TYPE_SYSTEM_MESSAGE = 2;
    private static final int VIEW_TYPE_OUTGOING_MESSAGE = 1;
    private static final int VIEW_TYPE_INCOMING_MESSAGE = 0;
    private static final int VIEW_TYPE_HEADER = -1;
    private static final String TAG = "MessagesAdapter";
    private static final String DATE_PATTERN = "dd.MM.yyyy";
    private static final String TIME_PATTERN = "HH:mm";
    /**
     * Static and reassigned by every constructor with that adapter's context, so all instances
     * share the most recently built formatter.
     */
    private static LocalizedDateFormatter TIMESTAMP_HEADER_FORMAT;
    /**
     * Keyed by message id. Its emptiness is what marks selection mode as active or inactive.
     */
    private HashMap<String, MessageItem> selectedMessagesMap = new HashMap<>();
    private List<MessageItem> messages = new ArrayList<>();
    private SelectionListener selectionListener;
    private UnlockCustomerContactsListener unlockCustomerContactsListener;
    private boolean isSupportMode = false;
    /**
     * Stored as given, not copied, so a caller changing this list changes getItemCount.
     */
    private List<RemessageQueueItem> queuedMessages;
    private final LocalizedDateFormatter MESSAGE_TIME_FORMATTER;

    @NonNull
    private Context context;

    public interface UnlockCustomerContactsListener {
        void onUnlockCustomerContacts();
    }

    public MessagesAdapter(@NonNull Context context,
                           boolean isSupportMode,
                           List<MessageItem> messages,
                           List<RemessageQueueItem> queuedMessages) {
        this.context = context;
        this.isSupportMode = isSupportMode;
        // Copied into the adapter's own list, so later changes to the caller's list do not shift
        // positions.
        this.messages.addAll(messages);
        this.queuedMessages = queuedMessages;
        TIMESTAMP_HEADER_FORMAT = new LocalizedDateFormatter(context, DATE_PATTERN);
        MESSAGE_TIME_FORMATTER = new LocalizedDateFormatter(context, TIME_PATTERN);
    }

    /**
     * notifyDataSetChanged rebinds every row, which refreshes the selection backgrounds.
     */
    private void addSelectedMessage(MessageItem messageItem) {
        this.selectedMessagesMap.put(messageItem.getId(), messageItem);
        notifyDataSetChanged();
    }

    /**
     * Builds a placeholder item with a null id and a Long.MIN_VALUE timestamp. getTimestampHeader
     * treats that timestamp at index 0 as having no date header.
     */
    private MessageItem getHeader(@NonNull Context context) {
        MessageItem messageItem = new MessageItem();
        messageItem.setId(null);
        messageItem.setTimestamp(Long.MIN_VALUE);
        messageItem.setFromUserId(Long.MIN_VALUE);
        messageItem.setText(context.getString(R.string.thread_message_chat_hint));
        return messageItem;
    }

    /**
     * Returns the formatted day only when it differs from the previous item's day. Two messages an
     * hour apart within one calendar day format to the same string, so the second one gets null
     * and its header is hidden.
     */
    @Nullable
    private String getTimestampHeader(int index) {
        MessageItem currentItem;
        // The first item has no predecessor, so it always gets a header, unless it is the
        // placeholder with the MIN_VALUE timestamp.
        if (index == 0) {
            currentItem = this.messages.get(index);
            if (currentItem.getTimestamp() == Long.MIN_VALUE) {
                return null;
            } else {
                return TIMESTAMP_HEADER_FORMAT.format(new Date(currentItem.getTimestamp()));
            }
        }
        currentItem = this.messages.get(index);
        MessageItem previousItem = this.messages.get(index - 1);
        // Compares formatted strings rather than raw timestamps, so grouping follows calendar days
        // as the formatter renders them.
        String previousTimeHeader = TIMESTAMP_HEADER_FORMAT.format(new Date(previousItem.getTimestamp()));
        String currentTimeHeader = TIMESTAMP_HEADER_FORMAT.format(new Date(currentItem.getTimestamp()));
        if (previousTimeHeader.equals(currentTimeHeader)) {
            return null;
        } else {
            return currentTimeHeader;
        }
    }

    /**
     * Opens the master card directly on its reviews page.
     */
    private void openMasterCard(long masterId, ClickableSpan clickableSpan) {
        MasterCardTabbedActivity.viewCard(context, masterId, MasterCardTabbedActivity.CONTRACTOR_PAGE_REVIEWS);
    }

    /**
     * Assumes setUnlockCustomerContactsListener was already called.
     */
    public void onUnlockContactsClicked(View view) {
        unlockCustomerContactsListener.onUnlockCustomerContacts();
    }

    private void removeSelectedMessage(MessageItem messageItem) {
        this.selectedMessagesMap.remove(messageItem.getId());
        notifyDataSetChanged();
    }

    public void clearMessageSelection() {
        this.selectedMessagesMap.clear();
        notifyDataSetChanged();
    }

    public void updateHeader(boolean isFastVersion) {
    }

    /**
     * Joins the text of the selected messages, textified, in ascending time order with a blank
     * line between them. An empty selection gives a count of 0 and empty content.
     */
    public SelectedContent getContentOfSelectedMessages() {
        int countOfMessages;
        StringBuilder contentBuilder = new StringBuilder();
        // HashMap values come in no defined order, hence the sort by time that follows.
        ArrayList<MessageItem> selectedMessages = new ArrayList<>(selectedMessagesMap.values());
        Collections.sort(selectedMessages, TorvovioDatabase.MESSAGE_ITEM_TIME_ASC);
        for (int i = 0; i < selectedMessages.size(); i++) {
            if (i != 0) {
                contentBuilder.append("\n\n");
            }
            MessageItem currentItem = selectedMessages.get(i);
            contentBuilder.append(Textifator.textify(currentItem.getText()));
        }
        countOfMessages = selectedMessages.size();
        return new SelectedContent(countOfMessages, contentBuilder.toString());
    }

    @Override
    public int getItemCount() {
        // Queued messages take the positions after the loaded ones. For example, 5 messages and 2
        // queued give 7 items, and positions 5 and 6 are the queued ones.
        int messagesCount = this.messages.size();
        int sendingMessagesCount = this.queuedMessages.size();
        return messagesCount + sendingMessagesCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < this.messages.size()) {
            MessageItem messageItem = this.messages.get(position);
            // The system check runs before the direction check, so a system message always gets
            // the system layout whatever its isIncoming value.
            if (MessageItemUtils.isSystem(messageItem)) {
                return VIEW_TYPE_SYSTEM_MESSAGE;
            } else if (!messageItem.isIncoming()) {
                return VIEW_TYPE_OUTGOING_MESSAGE;
            } else {
                return VIEW_TYPE_INCOMING_MESSAGE;
            }
        } else {
            // Queued items always use the outgoing layout.
            return MessagesAdapter.VIEW_TYPE_OUTGOING_MESSAGE;
        }
    }

    /**
     * The selection map is kept as is, so ids that were selected stay highlighted if they appear
     * in the new list.
     */
    public void setMessages(List<MessageItem> messages, List<RemessageQueueItem> queuedMessages) {
        this.messages.clear();
        this.messages.addAll(messages);
        this.queuedMessages = queuedMessages;
        notifyDataSetChanged();
    }

    public void setSelectionListener(@NonNull SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setUnlockCustomerContactsListener(@NonNull UnlockCustomerContactsListener unlockCustomerContactsListener) {
        this.unlockCustomerContactsListener = unlockCustomerContactsListener;
    }

    /**
     * Toggles by id, so two items with the same id share one selection state.
     */
    public void switchMessageSelection(MessageItem messageItem) {
        if (this.selectedMessagesMap.containsKey(messageItem.getId())) {
            removeSelectedMessage(messageItem);
        } else {
            addSelectedMessage(messageItem);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only loaded incoming messages can count as censored; queued items never show the
        // warning.
        boolean isCensuredMessage = false;
        if (position < this.messages.size()) {
            MessageItem currentMessage = this.messages.get(position);
            if (currentMessage.isIncoming() && currentMessage.getText().contains(CENSURED_MESSAGE_PATTERN)) {
                isCensuredMessage = true;
            }
            // Headers are worked out only among loaded messages.
            String timestampHeaderText = getTimestampHeader(position);
            if (timestampHeaderText != null) {
                holder.timestampHeader.setText(timestampHeaderText);
                holder.timestampHeader.setVisibility(View.VISIBLE);
            } else {
                holder.timestampHeader.setVisibility(View.GONE);
            }
            String textToTagify = currentMessage.getText();
            // The holder remembers its message for the click handlers. Queued rows set null, which
            // turns clicks and long presses on them into no-ops.
            holder.setMessage(currentMessage);
            if (this.selectedMessagesMap.containsKey(currentMessage.getId())) {
                holder.messageSelection.setBackgroundResource(R.color.bg_selected_message);
            } else {
                holder.messageSelection.setBackgroundResource(R.color.bg_white);
            }
            // message_time is optional and is absent from some layouts.
            if (holder.messageTime != null) {
                holder.messageTime.setVisibility(View.VISIBLE);
                holder.messageTime.setText(MESSAGE_TIME_FORMATTER.format(new Date(currentMessage.getTimestamp())));
            }
            if (MessageItemUtils.isReview(currentMessage)) {
                // The contractor id is parsed from the raw text and captured by the click lambda.
                // The cut below keeps the text up to two characters before "<a href", so a
                // review's text must contain that tag at index 2 or later, or substring throws.
                // For example, a tag at index 20 keeps characters 0 to 17.
                long contractorId = MessageItemUtils.parseContractorId(currentMessage.getText());
                // Review text is shown without its trailing link, followed by a clickable "check review" label
                Span span = Span.create(Span.Node.text(currentMessage.getText().substring(0, currentMessage.getText().indexOf("<a href") - 2)),
                        Span.Node.text("\n"),
                        Span.Node.clickable(Span.Node.text(context.getString(R.string.customer_feedback_check_review)))
                                .onClick(clickableSpan -> openMasterCard(contractorId, clickableSpan)));
                holder.messageText.setText(span.build());
                // ClickableSpan clicks only fire with LinkMovementMethod set on the TextView.
                holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // Censure tagging runs first, then phone numbers are tagged in its output, and the
                // result is parsed as HTML.
                String customerTagified = Tagifator.tagifyWithCensure(textToTagify);
                customerTagified = Tagifator.tagifyPhoneNumber(customerTagified);
                holder.messageText.setText(HtmlCompat.fromHtml(customerTagified), TextView.BufferType.SPANNABLE);
                holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            // Queued (not yet sent) messages follow the loaded ones
            int queueOffset = position - this.messages.size();
            // For example, position 6 with 5 loaded messages reads queue index 1.
            RemessageQueueItem queueItem = this.queuedMessages.get(queueOffset);
            // The bullet prefix marks the text as not yet sent.
            String curText = "\u2022 " + queueItem.getMessage();
            holder.timestampHeader.setVisibility(View.GONE);
            holder.setMessage(null);
            // messageTime is used without a null check here, which relies on the outgoing layout
            // (always used for queued items) providing message_time.
            holder.messageTime.setVisibility(View.GONE);
            holder.messageText.setText(HtmlCompat.fromHtml(Tagifator.tagifyWithCensure(curText)), TextView.BufferType.SPANNABLE);
            holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Only layouts that contain the unlock block get here. Holders are recycled, so both
        // visibility and width are reset on every bind, not just set when censored.
        if (holder.unlockWarningLayout != null) {
            int unlockVisibility = (isCensuredMessage) ? View.VISIBLE : View.GONE;
            holder.unlockWarningLayout.setVisibility(unlockVisibility);
            // The existing params are changed in place, and requestLayout makes the new width take
            // effect.
            ViewGroup.LayoutParams unlockLayoutParams = holder.selectionRegion.getLayoutParams();
            unlockLayoutParams.width = (isCensuredMessage) ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.selectionRegion.requestLayout();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Only incoming holders wire the unlock button, and only when their layout has one.
        if (viewType == VIEW_TYPE_INCOMING_MESSAGE) {
            view = UiRequestHelper.inflateView(parent, R.layout.message_incoming_item, parent, false);
            ViewHolder holder = new ViewHolder(view, viewType);
            if (holder.contactsUnlockButton != null) {
                holder.contactsUnlockButton.setOnClickListener(v -> onUnlockContactsClicked(v));
            }
            return holder;
        } else if (viewType == VIEW_TYPE_OUTGOING_MESSAGE) {
            view = UiRequestHelper.inflateView(parent, R.layout.message_outgoing_item, parent, false);
            return new ViewHolder(view, viewType);
        } else if (viewType == VIEW_TYPE_HEADER) {
            view = UiRequestHelper.inflateView(parent, R.layout.header_message_item, parent, false);
            return new ViewHolder(view, viewType);
        } else {
            // Serves the system type and any other unknown code.
            view = UiRequestHelper.inflateView(parent, R.layout.message_system_item, parent, false);
            return new ViewHolder(view, viewType);
        }
    }

    /**
     * An inner, non-static class, so its handlers can reach the adapter's selection map and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_text)
        public TextView messageText;
        @BindView(R.id.timestamp_header)
        public TextView timestampHeader;
        @BindView(R.id.message_time)
        @Nullable
        public TextView messageTime;
        @BindView(R.id.message_contacts_unlock_layout)
        @Nullable
        public View unlockWarningLayout;
        @BindView(R.id.message_contacts_unlock_link)
        @Nullable
        public Button contactsUnlockButton;
        @BindView(R.id.message_selection)
        public View messageSelection;

        @BindView(R.id.selection_region)
        public View selectionRegion;
        public final int viewType;
        private MessageItem message;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Binding has to come before the listener setup, because selectionRegion and
            // messageText are filled in here.
            ButterKnife.bind(this, itemView);
            this.viewType = viewType;

            // onSelectionStarted fires only when the selection goes from empty to non-empty.
            // onSelectionFinished fires when a toggle empties it. onSelectionChanged always
            // receives the new count. For example, long-pressing the only selected message removes
            // it and gives finished, then changed(0). Returning true consumes the press, so no
            // click follows it.
            View.OnLongClickListener onLongClickListener = (view) -> {
                if (message != null) {
                    if (selectedMessagesMap.isEmpty()) {
                        selectionListener.onSelectionStarted();
                    }
                    switchMessageSelection(message);
                    if (selectedMessagesMap.isEmpty()) {
                        selectionListener.onSelectionFinished();
                    }
                    selectionListener.onSelectionChanged(selectedMessagesMap.size());
                }
                return true;
            };
            View.OnClickListener onClickListener = view -> handleMessageClick(view);

            // Both the region and the text get the same handlers, so presses on the text and
            // around it behave alike.
            this.selectionRegion.setOnLongClickListener(onLongClickListener);
            this.messageText.setOnLongClickListener(onLongClickListener);
            this.selectionRegion.setOnClickListener(onClickListener);
            this.messageText.setOnClickListener(onClickListener);
        }

        /**
         * While a selection exists, a click toggles it like a long press but never starts one.
         * Otherwise, text containing the censure marker requests an unlock; this check looks only
         * at the text, not at the direction.
         */
        public void handleMessageClick(View view) {
            if (message != null) {
                if (!selectedMessagesMap.isEmpty()) {
                    switchMessageSelection(message);
                    if (selectedMessagesMap.isEmpty()) {
                        selectionListener.onSelectionFinished();
                    }
                    selectionListener.onSelectionChanged(selectedMessagesMap.size());
                } else if (this.message.getText().contains(CENSURED_MESSAGE_PATTERN)) {
                    unlockCustomerContactsListener.onUnlockCustomerContacts();
                }
            }
        }

        public void setMessage(MessageItem messageItem) {
            this.message = messageItem;
        }
    }

    /**
     * Receives selection-mode changes from the holder's click and long-press handlers.
     */
    public interface SelectionListener {
        void onSelectionStarted();

        void onSelectionFinished();

        void onSelectionChanged(int selectedItems);
    }

    /**
     * Holds the selected count and the joined text together, as built by
     * getContentOfSelectedMessages.
     */
    public static class SelectedContent {
        private String content;
        private int countOfMessages;

        public SelectedContent(int countOfMessages, String content) {
            this.content = content;
            this.countOfMessages = countOfMessages;
        }

        public String getContent() {
            return this.content;
        }

        public int getCountOfMessages() {
            return this.countOfMessages;
        }
    }
}
