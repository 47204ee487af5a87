/*
 * Runs as a loop that hands network requests to executors one at a time, keeping at most one
 * pending or running request per request class. Requests enter through a(be) and are wrapped so
 * that equality is by the request's n() string. A request is dropped if an equal entry is already
 * queued or is the current one. The loop takes the next entry, stores it in f as the current one,
 * and runs a bh built from it on the priority executor or the other executor. a() cancels the
 * current request and empties the queue.
 */
package com.yandex.metrica.impl.ob;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public class bb extends uz {

    private static class a_2 {

        @NonNull public final be a;
        @NonNull public final String b;

        public a_2(@NonNull final be request) {
            this.a = request;
            this.b = request.n();
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }

            if ((o == null) || (getClass() != o.getClass())) {
                return false;
            }

            final a_2 that = (a_2) o;
            return b.equals(that.b);
        }

        @Override
        public int hashCode() {
            return b.hashCode();
        }
    }

    public final BlockingQueue<a_2> c = new LinkedBlockingQueue<a_2>();

    @NonNull public ni g;

    public Executor b;
    @NonNull public final Executor a;

    public String h;

    public final Object d = new Object();
    public final Object e = new Object();

    public volatile a_2 f;

    public bb(@NonNull final Context context,
              @NonNull final df dfConfiguration,
              @NonNull final Executor priorityExecutor) {

        this.a = priorityExecutor;
        b = new ur();
        // Log tag such as "[NetworkTaskQueue:" followed by the configuration's toString and "]".
        h = String.format(Locale.US, "[%s:%s]", "NetworkTaskQueue", dfConfiguration.toString());

        g = new ni(context);
    }

    public void a(be request) {
        // Lock d makes the duplicate check and the offer a single step, so two callers cannot both
        // add the same class.
        synchronized (d) {
            final a_2 queuedTask = new a_2(request);
            if (!a(queuedTask)) {
                c.offer(queuedTask);
            }
        }
    }

    private boolean a(final a_2 queuedTask) {
        return (c.contains(queuedTask) || queuedTask.equals(f));
    }

    @NonNull
    @VisibleForTesting
    public bh b(@NonNull final be request) {
        return new bh(g, request, this, h);
    }

    @VisibleForTesting
    public Executor c(final be request) {
        return request.o() ? a : b;
    }

    @Override
    public void run() {
        while (c()) {
            try {
                // waits until a running a() call has finished
                synchronized (e) {
                }
                f = c.take();
                final be request = f.a;
                c(request).execute(b(request));
            } catch (InterruptedException ignored) {
                // interrupted while waiting; the loop condition is checked again
            } finally {
                // Clearing f under lock e means a() sees either the request that is still running
                // or none.
                synchronized (e) {
                    f = null;
                }
            }
        }
    }

    public void a() {
        // Holding e stops the loop from taking a new request until the cancel and the clear are
        // done.
        synchronized (e) {
            if (f != null) {
                f.a.w();
            }
            c.clear();
            b();
        }
    }
}
