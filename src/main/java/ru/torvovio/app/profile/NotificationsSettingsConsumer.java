/*
 * Adapts a Kotlin Function1 to an RxJava Consumer by calling invoke with each emitted value. The
 * kind is stored, but every branch, including the default, makes that same call.
 */
package ru.torvovio.app.profile;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class NotificationsSettingsConsumer implements Consumer {

    public final int                     kind;
    public final Function1               function;

    public NotificationsSettingsConsumer(final Function1 function, final int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(final Object input) {
        switch (this.kind) {
            case 0:
                // The value returned by invoke is dropped, because Consumer.accept returns
                // nothing.
                this.function.invoke(input);
                break;
            case 1:
                this.function.invoke(input);
                break;
            case 2:
                this.function.invoke(input);
                break;
            default:
                this.function.invoke(input);
                break;
        }
    }
}
