/*
 * Runs native callbacks on the Android main thread: schedule wraps a native pointer in a delayed
 * message, and handleMessage later passes that pointer to the native run method.
 */
package com.yandex.runtime.async.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

public final class Scheduler extends Handler {
    public Scheduler() {
        super(Looper.getMainLooper());
        // Posted rather than called directly so the priority change applies to the main looper's
        // thread, not the thread constructing the Scheduler.
        post(new java.lang.Runnable() {
            @Override public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
            }
        });
    }

    @Override
    public void handleMessage(Message message) {
        run((Long) message.obj);
    }

    public void schedule(long runnablePtr, long delayMs) {
        sendMessageDelayed(Message.obtain(this, 0, new Long(runnablePtr)), delayMs);
    }

    public static native void run(long runnablePtr);
}
