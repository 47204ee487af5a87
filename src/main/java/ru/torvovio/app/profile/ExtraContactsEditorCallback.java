/*
 * Serves as either the success or the error consumer for deleting a contact in
 * ExtraContactsEditorFragment, forwarding the fragment and FragmentManager with the emitted value
 * to a static handler.
 */
package ru.torvovio.app.profile;

import androidx.fragment.app.FragmentManager;

import io.reactivex.functions.Consumer;

public final class ExtraContactsEditorCallback implements Consumer {

	public final int kind;

	public final ExtraContactsEditorFragment fragment;
	public final FragmentManager manager;

	public ExtraContactsEditorCallback(ExtraContactsEditorFragment fragment, FragmentManager manager, int kind) {
		this.kind = kind;
		this.fragment = fragment;
		this.manager = manager;
	}

	@Override
	public final void accept(Object object) {
		switch (this.kind) {
			case 0: {
				ExtraContactsEditorFragment.onDeleteContactSucceeded(this.fragment, this.manager, object);
				break;
			}
			// Every nonzero kind casts the value to Throwable, so such an instance must only
			// receive errors.
			default: {
				ExtraContactsEditorFragment.onDeleteContactFailed(this.fragment, this.manager, (Throwable) object);
				break;
			}
		}
	}
}
