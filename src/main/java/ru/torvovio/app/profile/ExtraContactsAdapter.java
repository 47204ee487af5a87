/*
 * RecyclerView adapter that shows a list of contacts as rows with confirm, edit and delete
 * actions. onBindViewHolder rebuilds each row from the contact at that position. Emails are shown
 * as they are and other values go through the phone mask; the primary contact is shown bold, and
 * unconfirmed contacts get a confirm button. Taps go to the Listener set with setListener, and
 * setContacts and setEditable both redraw every row.
 */
package ru.torvovio.app.profile;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.utils.PhoneUtils;
import ru.torvovio.app.utils.StringUtils;

public class ExtraContactsAdapter extends RecyclerView.Adapter<ExtraContactsAdapter.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 before setContacts; the list passed in is
     * kept as is, not copied.
     */
    private List<ContactItem> contacts = Collections.emptyList();
    /**
     * Switch for the whole list; even when true, edit and delete stay hidden for the primary
     * contact.
     */
    private boolean editable;

    private Listener listener;

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public void setContacts(List<ContactItem> items) {
        this.contacts = items;
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ContactItem c = contacts.get(i);

        // Any contact that is not an email is formatted as a phone number.
        String value = c.isEmail() ? c.getValue() :
                PhoneUtils.formatWithMask(c.getValue());

        viewHolder.contactValue.setText(value);
        viewHolder.contactValue.setTypeface(null, c.isPrimary() ? Typeface.BOLD : Typeface.NORMAL);

        // A null or empty name hides the label and clears its text, so a recycled row shows no
        // stale name.
        boolean hasName = !StringUtils.isEmptyOrNull(c.getName());
        viewHolder.contactName.setVisibility(hasName ? View.VISIBLE : View.GONE);
        viewHolder.contactName.setText(hasName ? c.getName() : "");

        viewHolder.confirmBtn.setVisibility(c.isConfirmed() ? View.GONE : View.VISIBLE);
        // Click listeners are set again on every bind, so a recycled holder acts on its current
        // contact, not on the one it showed before.
        viewHolder.confirmBtn.setOnClickListener(view -> confirmContact(c, view));

        // The primary contact can be neither edited nor deleted
        boolean canEdit = editable && !c.isPrimary();

        viewHolder.editBtn.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        viewHolder.editBtn.setOnClickListener(view -> editContact(c, view));

        viewHolder.deleteBtn.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        viewHolder.deleteBtn.setOnClickListener(view -> deleteContact(c, view));

        // With three contacts, row 0 has no top divider, rows 1 and 2 do, and only row 2 has a
        // bottom divider; a single row gets only the bottom one.
        boolean isFirst = i == 0;
        boolean isLast = i == contacts.size() -1;

        viewHolder.topDivider.setVisibility(isFirst ? View.GONE : View.VISIBLE);
        viewHolder.bottomDivider.setVisibility(isLast ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = UiRequestHelper.inflateView(viewGroup, R.layout.extra_contact_item, viewGroup, false);
        return new ViewHolder(view);
    }

    private void confirmContact(ContactItem contact, View view) {
        listener.onConfirmContactClicked(contact);
    }

    private void editContact(ContactItem contact, View view) {
        listener.onEditContactClicked(contact);
    }

    private void deleteContact(ContactItem contact, View view) {
        listener.onDeleteContactClicked(contact);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_value) public TextView contactValue;
        @BindView(R.id.contact_name) public TextView contactName;
        @BindView(R.id.confirm_btn) public Button confirmBtn;
        @BindView(R.id.edit_btn) public TextView editBtn;
        @BindView(R.id.delete_btn) public TextView deleteBtn;
        @BindView(R.id.top_divider) public View topDivider;
        @BindView(R.id.bottom_divider) public View bottomDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView once, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the contact whose button was tapped; the adapter itself does not change the list.
     */
    public interface Listener {
        void onConfirmContactClicked(ContactItem contact);
        void onEditContactClicked(ContactItem contact);
        void onDeleteContactClicked(ContactItem contact);
    }
}
