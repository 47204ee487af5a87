/*
 * Connects ThreadMessagesFragment's view fields to views found by resource id in a given root. It
 * also wires the send button's click to the fragment's onClick through a debouncing listener. The
 * constructor does all lookups at once, and unbind reverses them by nulling each field and
 * removing the click listener. An instance can be unbound only once.
 */
package ru.torvovio.app.messaging.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;
import ru.torvovio.app.view.custom.CustomEmptyView;

public class ThreadMessagesFragment_ViewBinding implements Unbinder {
    private ThreadMessagesFragment target;

    /**
     * Kept apart from target.sendButton so unbind can still detach the click listener after the
     * fragment's fields are cleared.
     */
    private View sendMessageBtnView;

    @UiThread
    public ThreadMessagesFragment_ViewBinding(final ThreadMessagesFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from source or the view has the wrong
        // type, naming the quoted field in the message. A layout change therefore fails during
        // binding rather than later.
        target.noMessageHintTextView = Utils.findRequiredViewAsType(source, R.id.chat_no_messages_hint, "field 'noMessageHintTextView'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CustomEmptyView.class);
        target.leadCostHint = Utils.findRequiredViewAsType(source, R.id.lead_cost, "field 'leadCostHint'", TextView.class);
        target.leadCostDelim = Utils.findRequiredView(source, R.id.lead_cost_delim, "field 'leadCostDelim'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.messages_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", EditText.class);
        // The send button is looked up once as a plain View so that it can both be cast into the
        // ImageView field and receive the click listener.
        View view = Utils.findRequiredView(source, R.id.send_message_btn, "field 'sendButton' and method 'onClick'");
        target.sendButton = Utils.castView(view, R.id.send_message_btn, "field 'sendButton'", ImageView.class);
        sendMessageBtnView = view;
        // DebouncingOnClickListener ignores repeat clicks until the main thread has run the reset
        // posted by the previous click, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.messagingBlockedError = Utils.findRequiredViewAsType(source, R.id.messaging_blocked_error, "field 'messagingBlockedError'", TextView.class);
        target.threadClosedInformer = Utils.findRequiredViewAsType(source, R.id.thread_closed_informer, "field 'threadClosedInformer'", TextView.class);
        target.sendingBarPart = Utils.findRequiredView(source, R.id.sending_bar_part, "field 'sendingBarPart'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ThreadMessagesFragment target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noMessageHintTextView = null;
        target.emptyView = null;
        target.leadCostHint = null;
        target.leadCostDelim = null;
        target.recyclerView = null;
        target.messageText = null;
        target.sendButton = null;
        target.messagingBlockedError = null;
        target.threadClosedInformer = null;
        target.sendingBarPart = null;

        sendMessageBtnView.setOnClickListener(null);
        sendMessageBtnView = null;
    }
}
