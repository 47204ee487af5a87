/*
 * Handles the outcome of loading a profile for ExtraContactsEditorFragment: kind 0 passes the
 * ProfileItem to onProfileLoaded, and any other kind passes the error to onProfileLoadFailed.
 */
package ru.torvovio.app.profile;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ProfileItem;

public final class ExtraContactsResultConsumer implements Consumer {

	public final int kind;

	public final ExtraContactsEditorFragment fragment;

	public ExtraContactsResultConsumer(ExtraContactsEditorFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void accept(Object object) {
		// The cast follows kind, so a kind-0 instance given anything but a ProfileItem throws
		// ClassCastException.
		switch (this.kind) {
			case 0: {
				ExtraContactsEditorFragment.onProfileLoaded(this.fragment, (ProfileItem) object);
				break;
			}
			default: {
				ExtraContactsEditorFragment.onProfileLoadFailed(this.fragment, (Throwable) object);
				break;
			}
		}
	}
}
