/*
 * An RxJava Consumer holding four untyped captured values whose meaning depends on kind. Kind 0
 * treats them as the activity, an observable and two consumers for handling the login check
 * result. Any other kind treats them as a phone editor fragment, two strings and a fragment
 * manager for a new phone code request.
 */
package ru.torvovio.app.order.edit;

import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import ru.torvovio.app.profile.PhoneEditorFragment;

public final class OrderEditMultiConsumer implements Consumer {
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public OrderEditMultiConsumer(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The captured objects are cast only when a value arrives, so a consumer built with the
        // wrong types fails at its first emission rather than in the constructor.
        switch (this.kind) {
            case 0:
                OrderEditActivity.onLoginCheckResult((OrderEditActivity) this.first, (Observable) this.second, (Consumer) this.third, (Consumer) this.fourth, (Boolean) obj);
                return;
            default:
                PhoneEditorFragment.onNewPhoneCodeRequested((PhoneEditorFragment) this.first, (String) this.second, (String) this.third, (FragmentManager) this.fourth, (String) obj);
                return;
        }
    }
}
