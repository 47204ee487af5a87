/*
 * Wraps another MetricaServiceCore so that each lifecycle and report call reaches it through a
 * task on an executor instead of directly. Each method captures its arguments in final parameters,
 * builds a SafeRunnable that makes the same call on the delegate, and hands that runnable to the
 * executor. When and in what order the delegate runs is therefore up to the executor.
 */
package com.yandex.metrica.impl.cache;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class QueuedServiceCalls implements MetricaServiceCore {

    @NonNull
    public MetricaServiceCore delegate;
    @NonNull
    public ReporterEnvironment executor;

    public QueuedServiceCalls(@NonNull MetricaServiceCore delegate) {
        // Uses the locator's default executor, so GlobalServiceLocator.INSTANCE must be set up
        // before this wrapper is built.
        this(GlobalServiceLocator.INSTANCE.getServiceExecutorProvider().getDefaultExecutor(), delegate);
    }

    @VisibleForTesting
    public QueuedServiceCalls(@NonNull ReporterEnvironment executor, @NonNull MetricaServiceCore delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    @Override
    public void onStart(final Intent intent, final int startId) {
        // The delegate call happens inside runSafely, not on the caller's thread of this method.
        executor.execute(new SafeRunnable() {
            @Override
            public void runSafely() {
                delegate.onStart(intent, startId);
            }
        });
    }

    @Override
    public void onStartCommand(final Intent intent, final int flags, final int startId) {
        executor.execute(new SafeRunnable() {
            @Override
            public void runSafely() {
                delegate.onStartCommand(intent, flags, startId);
            }
        });
    }

    @Override
    public void onCreate() {
        executor.execute(new SafeRunnable() {
            @Override
            public void runSafely() {
                delegate.onCreate();
            }
        });
    }

    @Override
    public void onBind(final Intent intent) {
        executor.execute(new SafeRunnable() {
            @Override
            public void runSafely() {
                delegate.onBind(intent);
            }
        });
    }

    @Override
    public void reportData(final String apiKey, final int pid, final String psid, final Bundle bundle) throws RemoteException {
        // A RemoteException from the delegate is thrown inside runSafely, which declares it,
        // rather than from this method.
        executor.execute(new SafeRunnable() {
            @Override
            public void runSafely() throws RemoteException {
                delegate.reportData(apiKey, pid, psid, bundle);
            }
        });
    }

    @Override
    public void reportBundle(final Bundle bundle) throws RemoteException {
        executor.execute(new SafeRunnable() {
            @Override
            public void runSafely() throws Exception {
                // runSafely declares Exception here, so any checked exception from the delegate is
                // raised inside the task.
                delegate.reportBundle(bundle);
            }
        });
    }

    @Override
    public void onRebind(final Intent intent) {
        executor.execute(new SafeRunnable() {
            @Override
            public void runSafely() {
                delegate.onRebind(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        executor.execute(new SafeRunnable() {
            @Override
            public void runSafely() throws Exception {
                delegate.onDestroy();
            }
        });
    }

    @Override
    public void onUnbind(final Intent intent) {
        executor.execute(new SafeRunnable() {
            @Override
            public void runSafely() {
                delegate.onUnbind(intent);
            }
        });
    }

}
