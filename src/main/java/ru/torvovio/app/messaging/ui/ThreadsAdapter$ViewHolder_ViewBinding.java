/*
 * Binds ThreadsAdapter.ViewHolder's view fields to views inside an item layout and clears them
 * again on unbind. A missing required view makes binding fail, while a missing optional view
 * leaves its field null. This lets the holder be bound to both the support and the regular thread
 * layouts.
 */
package ru.torvovio.app.messaging.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class ThreadsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ThreadsAdapter.ViewHolder target;

    @UiThread
    public ThreadsAdapter$ViewHolder_ViewBinding(ThreadsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.lastMessage = Utils.findRequiredViewAsType(source, R.id.last_message, "field 'lastMessage'", TextView.class);
        // An optional lookup returns null when the id is absent, but still throws if the view it
        // finds has the wrong type.
        target.personName = Utils.findOptionalViewAsType(source, R.id.person_name, "field 'personName'", TextView.class);
        target.lastMessageTime = Utils.findRequiredViewAsType(source, R.id.last_message_time, "field 'lastMessageTime'", TextView.class);
        target.orderInfo = Utils.findOptionalViewAsType(source, R.id.order_info, "field 'orderInfo'", TextView.class);
        target.requestNumber = Utils.findOptionalViewAsType(source, R.id.request_number, "field 'requestNumber'", TextView.class);
        target.unreadCountBadge = Utils.findRequiredViewAsType(source, R.id.unread_count_badge, "field 'unreadCountBadge'", TextView.class);
        target.userAvatar = Utils.findOptionalViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
        // Unlike the other fields, this uses plain findViewById, so there is no type check or
        // error message, and the field is null when the view is absent.
        target.userAvatarFrame = source.findViewById(R.id.user_avatar_frame);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThreadsAdapter.ViewHolder target = this.target;
        // A second call throws, because the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lastMessage = null;
        target.personName = null;
        target.lastMessageTime = null;
        target.orderInfo = null;
        target.requestNumber = null;
        target.unreadCountBadge = null;
        target.userAvatar = null;
        target.userAvatarFrame = null;
    }
}
