/*
 * Routes taps on an extra-contacts row to one of three static handlers on ExtraContactsAdapter,
 * chosen by the kind fixed at construction, passing along the adapter, the row's ContactItem and
 * the tapped view.
 */
package ru.torvovio.app.profile;

import android.view.View;

import ru.torvovio.app.database.ContactItem;

public final class ExtraContactsActionListener implements View.OnClickListener {

	public final int kind;

	public final ExtraContactsAdapter adapter;
	public final ContactItem item;

	public ExtraContactsActionListener(ExtraContactsAdapter adapter, ContactItem item, int kind) {
		this.kind = kind;
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		// Any kind other than 0 or 1 deletes; for example kind 2 calls onDeleteClick.
		switch (this.kind) {
			case 0: {
				ExtraContactsAdapter.onConfirmClick(this.adapter, this.item, view);
				break;
			}
			case 1: {
				ExtraContactsAdapter.onEditClick(this.adapter, this.item, view);
				break;
			}
			default: {
				ExtraContactsAdapter.onDeleteClick(this.adapter, this.item, view);
				break;
			}
		}
	}
}
