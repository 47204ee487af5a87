/*
 * Catches uncaught exceptions for a thread. It raises a shared static flag, wraps the throwable
 * and the thread's details into a crash description, and gives that description to each registered
 * listener. It then passes the same thread and throwable on to the handler it wraps. Because
 * listeners are kept in a copy-on-write list, they can be added or removed while a crash is being
 * dispatched.
 */
package com.yandex.metrica.impl.ob;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class az implements Thread.UncaughtExceptionHandler {

    public static final AtomicBoolean a = new AtomicBoolean();

    public final Thread.UncaughtExceptionHandler c;
    public final cm d = new cm();
    public final CopyOnWriteArrayList<iv> b = new CopyOnWriteArrayList<iv>();

    public az(final Thread.UncaughtExceptionHandler defaultHandler) {
        this.c = defaultHandler;
    }

    @VisibleForTesting
    public void a(@NonNull iy crashDescription) {
        for (iv listener:b) {
            listener.a(crashDescription);
        }
    }

    public void b(iv listener) {
        b.remove(listener);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        //noinspection ErrorNotRethrown,CatchBlockLogException
        try {
            a.set(true);
            iy crashDescription =
                    new iy(
                            error,
                            new iu(
                                    new ck().a(thread),
                                    d.a(thread)
                            )
                    );

            a(crashDescription);
        } finally {
            if (c != null) {
                c.uncaughtException(thread, error);
            }
        }
    }

    public void a(iv listener) {
        b.add(listener);
    }
}
