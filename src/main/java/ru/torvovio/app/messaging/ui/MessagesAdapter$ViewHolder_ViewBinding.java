/*
 * Links each view field of a MessagesAdapter.ViewHolder to the view with the matching id inside
 * the item view, and releases those links again in unbind. Required lookups fail with an exception
 * when the layout lacks the id or the view has the wrong type. Optional lookups leave the field
 * null, which lets different message layouts share one holder class.
 */
package ru.torvovio.app.messaging.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class MessagesAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
     */
    private MessagesAdapter.ViewHolder target;

    @UiThread
    public MessagesAdapter$ViewHolder_ViewBinding(final MessagesAdapter.ViewHolder target, final View source) {
        this.target = target;
        target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
        target.timestampHeader = Utils.findRequiredViewAsType(source, R.id.timestamp_header, "field 'timestampHeader'", TextView.class);
        target.messageTime = Utils.findOptionalViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
        // Uses a plain findViewById, so the field is null in layouts without the unlock block;
        // onBindViewHolder checks for that before using it.
        target.unlockWarningLayout = source.findViewById(R.id.message_contacts_unlock_layout);
        target.contactsUnlockButton = Utils.findOptionalViewAsType(source, R.id.message_contacts_unlock_link, "field 'contactsUnlockButton'", Button.class);
        target.messageSelection = Utils.findRequiredView(source, R.id.message_selection, "field 'messageSelection'");
        target.selectionRegion = Utils.findRequiredView(source, R.id.selection_region, "field 'selectionRegion'");
    }

    @Override
    @CallSuper
    public void unbind() {
        final MessagesAdapter.ViewHolder target = this.target;
        // A second unbind lands here, because the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else {
            this.target = null;
            target.messageText = null;
            target.timestampHeader = null;
            target.messageTime = null;
            target.unlockWarningLayout = null;
            target.contactsUnlockButton = null;
            target.messageSelection = null;
            target.selectionRegion = null;
        }
    }
}
