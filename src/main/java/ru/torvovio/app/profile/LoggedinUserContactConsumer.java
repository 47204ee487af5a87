/*
 * Consumer for LoggedinUserContactConfirmFragment that forwards the fragment, its FragmentManager
 * and the emitted value to a static handler: kind 0 for a confirmation result given as a String,
 * any other kind for a failure.
 */
package ru.torvovio.app.profile;

import androidx.fragment.app.FragmentManager;

import io.reactivex.functions.Consumer;

public final class LoggedinUserContactConsumer implements Consumer {

	public final int kind;

	public final LoggedinUserContactConfirmFragment fragment;
	public final FragmentManager manager;

	public LoggedinUserContactConsumer(LoggedinUserContactConfirmFragment fragment, FragmentManager manager, int kind) {
		this.kind = kind;
		this.fragment = fragment;
		this.manager = manager;
	}

	@Override
	public final void accept(Object object) {
		switch (this.kind) {
			case 0: {
				LoggedinUserContactConfirmFragment.invokeConfirmSuccess(this.fragment, this.manager, (String) object);
				break;
			}
			// A nonzero kind casts to Throwable, so it may be subscribed only as an error
			// consumer.
			default: {
				LoggedinUserContactConfirmFragment.invokeResendCodeFailure(this.fragment, this.manager, (Throwable) object);
				break;
			}
		}
	}
}
