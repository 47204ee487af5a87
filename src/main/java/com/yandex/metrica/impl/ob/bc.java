package com.yandex.metrica.impl.ob;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public class bc {
    @NonNull public Executor a;

    /**
     * Creates, names and starts a new network task queue.
     * @param context context
     * @param dfConfiguration networking configuration
     * @return the started queue
     */
    public bb a(@NonNull final Context context, @NonNull final df dfConfiguration) {
        // Every queue built by this factory shares the same priority executor a.
        bb networkTaskQueue = new bb(context, dfConfiguration, a);
        // Set before start(), so the thread carries this name from its first run.
        networkTaskQueue.setName(va.a("YMM-NC[" + dfConfiguration + "]"));
        networkTaskQueue.start();

        return networkTaskQueue;
    }

    public bc(@NonNull final Executor executor) {
        this.a = executor;
    }

    /**
     * Uses aw.a as the priority executor.
     */
    public bc() {
        this.a = aw.a;
    }
}
