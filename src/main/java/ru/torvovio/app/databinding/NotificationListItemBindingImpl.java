/*
 * Concrete binding for a notification row. Each setter stores its variable, sets one bit in
 * mDirtyFlags, notifies the property id and requests a rebind. executeBindings later takes a
 * snapshot of the bits and clears them, then updates only the views whose inputs changed. Bit 0x1
 * is the time, 0x2 the notification, 0x4 the click listener and 0x8 a full refresh. A click
 * anywhere on the row goes through mCallback10 into _internalCallbackOnClick, which hands the
 * current notification to the listener. All access to mDirtyFlags is synchronized on this, so a
 * setter on another thread cannot lose a bit.
 */
package ru.torvovio.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NotificationListItemBindingImpl extends NotificationListItemBinding implements ru.torvovio.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public NotificationListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots from the layout's binding tags. The casts below show the
        // order: 0 is the root LinearLayout, 1 the title, 2 the text and 3 the time.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NotificationListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags on the mapped views, so afterwards they carry no binding tag.
        this.mboundView0.setTag(null);
        this.text.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new ru.torvovio.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask executeBindings tests (0x9, 0xa and 0x8), so this
                // single bit refreshes the time, the text, the title and the click listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is still true before the first pass, because the field starts with every bit
            // set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 15, 9 and 2 match the ones each setter passes to notifyPropertyChanged. Any
        // other id leaves the row unchanged and returns false.
        if (15 == variableId) {
            setReceivingTimeMillis((java.lang.Long) variable);
        }
        else if (9 == variableId) {
            setNotification((ru.torvovio.app.notifications.FcmBaseMessage) variable);
        }
        else if (2 == variableId) {
            setClickListener((ru.torvovio.app.notifications.list.NotificationClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReceivingTimeMillis(@Nullable java.lang.Long ReceivingTimeMillis) {
        this.mReceivingTimeMillis = ReceivingTimeMillis;
        synchronized(this) {
            // For example, setting only the time leaves 0x1. That passes the 0x9 test in
            // executeBindings but fails 0xa, so only the time view is rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setNotification(@Nullable ru.torvovio.app.notifications.FcmBaseMessage Notification) {
        this.mNotification = Notification;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable ru.torvovio.app.notifications.list.NotificationClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count is 0). A change inside a bound object
        // therefore triggers nothing; only calling a setter does.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and clearing under one lock means a setter that runs during this
            // pass sets a fresh bit, which the next pass picks up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Long receivingTimeMillis = mReceivingTimeMillis;
        java.lang.String androidXDatabindingAdaptersTextViewBindingAdapterSetText = null;
        ru.torvovio.app.notifications.FcmBaseMessage notification = mNotification;
        int notificationInstanceOfFcmMessageViewVisibleViewGone = 0;

        if ((dirtyFlags & 0x9L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(receivingTimeMillis)
                androidXDatabindingAdaptersTextViewBindingAdapterSetText = ru.torvovio.app.utils.date.DateUtils.convertTimeMillis(androidx.databinding.ViewDataBinding.safeUnbox(receivingTimeMillis));
        }
        if ((dirtyFlags & 0xaL) != 0) {



                // read notification instanceof ru.torvovio.app.notifications.FcmMessage
                final boolean notificationInstanceOfRuTorvovioAppNotificationsFcmMessage = notification instanceof ru.torvovio.app.notifications.FcmMessage;
                if((dirtyFlags & 0xaL) != 0) {
                    if(notificationInstanceOfRuTorvovioAppNotificationsFcmMessage) {
                            // 0x20 and 0x10 record which branch the visibility took. Nothing later
                            // in this method reads them.
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read notification instanceof ru.torvovio.app.notifications.FcmMessage ? View.VISIBLE : View.GONE
                notificationInstanceOfFcmMessageViewVisibleViewGone = notificationInstanceOfRuTorvovioAppNotificationsFcmMessage
                ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // mCallback10 is final, so the listener only needs attaching on a full refresh.
            this.mboundView0.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The visibility is set before the text adapters run. The title is refreshed even when
            // the text is hidden.
            this.text.setVisibility(notificationInstanceOfFcmMessageViewVisibleViewGone);
            ru.torvovio.app.notifications.list.NotificationsBindingsKt.setNotificationText(this.text, notification);
            ru.torvovio.app.notifications.list.NotificationsBindingsKt.setNotificationTitle(this.title, notification);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, androidXDatabindingAdaptersTextViewBindingAdapterSetText);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // notification
        ru.torvovio.app.notifications.FcmBaseMessage notification = mNotification;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener
        ru.torvovio.app.notifications.list.NotificationClickListener clickListener = mClickListener;



        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {



            // The notification is passed as read, and it may be null.
            clickListener.onClick(notification);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): receivingTimeMillis
        flag 1 (0x2L): notification
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
        flag 4 (0x10L): notification instanceof FcmMessage ? VISIBLE : GONE == false
        flag 5 (0x20L): notification instanceof FcmMessage ? VISIBLE : GONE == true
    flag mapping end*/
}
