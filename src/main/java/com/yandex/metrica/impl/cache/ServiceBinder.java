/*
 * Manages a client-side binding to the reporting service and delays unbinding. bind() asks the
 * system to connect, and the ServiceConnection later stores the IMetricaService proxy and notifies
 * every listener. Unbinding is always scheduled instead of done at once: requestUnbind replaces
 * any pending disconnect task with one that runs after bindTimeout on the handler, unless retain()
 * has set keepAlive. release() clears keepAlive and schedules an unbind; the disconnect task
 * unbinds if bound and reports a disconnection.
 */
package com.yandex.metrica.impl.cache;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.yandex.metrica.IMetricaService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class ServiceBinder {

    /**
     * Ten seconds, which is 10000 ms of delay before a scheduled unbind runs.
     */
    public static final long bindTimeout = TimeUnit.SECONDS.toMillis(10L);

    /**
     * Iteration works on a snapshot, so listeners added during a notification do not disturb the
     * loop.
     */
    public final List<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();

    public final Context context;
    public final ReporterEnvironment handler;
    /**
     * Volatile because it is written on the connection callback thread and read by isBound and
     * getService from other threads.
     */
    public volatile IMetricaService service = null;
    /**
     * Guards keepAlive together with the remove and schedule steps in scheduleUnbind and retain.
     */
    public final Object lock = new Object();
    public boolean keepAlive;

    /**
     * A single shared instance, so handler.remove can find and cancel the task that was scheduled
     * earlier.
     */
    public final Runnable disconnectTask = new Runnable() {
        @Override
        public void run() {
            doUnbind();
        }
    };

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
            // Wraps the binder into a typed proxy before listeners are told the service is
            // available.
            service = IMetricaService.Stub.asInterface(iBinder);
            notifyConnected();
        }

        @Override
        public void onServiceDisconnected(final ComponentName componentName) {
            service = null;
            notifyDisconnected();
        }
    };

    public ServiceBinder(Context context, ReporterEnvironment handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        keepAlive = false;
    }

    public void addListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    private void notifyConnected() {
        for (ConnectionListener listener : listeners) {
            listener.onConnected();
        }
    }

    private void notifyDisconnected() {
        for (ConnectionListener listener : listeners) {
            listener.onDisconnected();
        }
    }

    public synchronized void bind() {
        // Only an unset service triggers a bind; the service field itself is set later, in
        // onServiceConnected.
        if (service == null) {
            final Intent intent = ServiceIntents.createBindIntent(context);
            try {
                // BIND_AUTO_CREATE makes the system create the service if it is not running yet.
                // Exceptions from the call are caught and ignored.
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } catch (Throwable e) {
            }
        }
    }

    public boolean isBound() {
        return service != null;
    }

    public IMetricaService getService() {
        return service;
    }

    /**
     * Listeners get onDisconnected and the service is cleared even when nothing was bound, or when
     * unbindService threw.
     */
    private synchronized void doUnbind() {
        if (context != null && isBound()) {
            try {
                context.unbindService(connection);
                service = null;
            } catch (Throwable e) {

            }
        }
        service = null;
        notifyDisconnected();
    }

    public synchronized void cancelUnbind() {
        handler.remove(disconnectTask);
    }

    /**
     * Sets keepAlive before cancelling, so a scheduleUnbind that runs in between sees keepAlive
     * and schedules nothing.
     */
    public void retain() {
        synchronized (lock) {
            keepAlive = true;
        }
        cancelUnbind();
    }

    public void release() {
        // Cleared first, so the unbind scheduled next is not skipped.
        keepAlive = false;
        requestUnbind();
    }

    public void requestUnbind() {
        scheduleUnbind(handler);
    }

    // Replaces any pending unbind; a new one is scheduled only when the binding is not kept alive.
    @VisibleForTesting
    public void scheduleUnbind(@NonNull final ReporterEnvironment environment) {
        synchronized (lock) {
            // Removing first means repeated requests keep one pending task, whose delay restarts
            // from the latest call.
            environment.remove(disconnectTask);
            if (!keepAlive) {
                environment.executeDelayed(disconnectTask, bindTimeout);
            }
        }
    }

    public Context getContext() {
        return context;
    }

    interface ConnectionListener {
        void onConnected();
        void onDisconnected();
    }
}
