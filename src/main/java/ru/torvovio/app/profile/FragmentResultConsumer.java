/*
 * Shared consumer for the results of contact confirmation, contact adding and email sending; kind
 * decides which static handler runs and how first and second are cast before the emitted value is
 * passed along.
 */
package ru.torvovio.app.profile;

import androidx.fragment.app.FragmentManager;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ContactItem;

public final class FragmentResultConsumer implements Consumer {

	public final int kind;

	/**
	 * Their types depend on kind: first is always the owning fragment, while second is a
	 * ContactItem for kind 0, a String for kind 2, and a FragmentManager for kind 1 and the
	 * default branch.
	 */
	public final Object first;
	public final Object second;

	public FragmentResultConsumer(Object first, Object second, int kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void accept(Object object) {
		switch (this.kind) {
			case 0: {
				ExtraContactsEditorFragment$1.onConfirmContactSucceeded((ExtraContactsEditorFragment$1) this.first, (ContactItem) this.second, (String) object);
				break;
			}
			case 1: {
				ExtraContactsEditorFragment$1.onConfirmContactFailed((ExtraContactsEditorFragment$1) this.first, (FragmentManager) this.second, (Throwable) object);
				break;
			}
			case 2: {
				AddNewContactFragment.onAddContactSucceeded((AddNewContactFragment) this.first, (String) this.second, (String) object);
				break;
			}
			default: {
				EmailEditorFragment.onSendEmailError((EmailEditorFragment) this.first, (FragmentManager) this.second, (Throwable) object);
				break;
			}
		}
	}
}
