/*
 * Caches one request config that a factory builds lazily from a holder, which pairs session state
 * with update arguments. getConfig builds the config on first use and then reuses it. update,
 * setSessionState and published reset events clear the cache, so the next getConfig rebuilds from
 * the current holder. Every accessor and mutator is synchronized on the instance, so replacing the
 * holder or clearing the cache cannot interleave with a build.
 */
package com.yandex.metrica.impl.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.yandex.metrica.impl.cache.RequestConfig.ConfigHolder;

public abstract class BaseRequestHolder<
        T extends RequestConfig,
        IA,
        A extends ArgsUpdater<IA, A>,
        L extends RequestConfig.ConfigFactory<T, RequestConfig.ConfigHolder<A>>> {

    @NonNull
    public L factory;
    @Nullable
    public T config;
    @NonNull
    public ConfigHolder<A> holder;

    public BaseRequestHolder(@NonNull L factory,
                             @NonNull SessionState sessionState,
                             @NonNull A args) {
        this.factory = factory;
        EventHub eventHub = EventHub.Holder.INSTANCE;
        Class<ResetEvent> eventClass = ResetEvent.class;
        EventListener<ResetEvent> listener = new EventListener<ResetEvent>() {
            @Override
            public void onEvent(ResetEvent event) {
                BaseRequestHolder.this.reset();
            }
        };
        // Drop the cached config whenever a reset event is published
        eventHub.register(
                this,
                eventClass,
                new Subscription.Builder(listener).build()
        );
        setHolder(new ConfigHolder<A>(sessionState, args));
    }

    /**
     * Only the cached config is cleared; the holder and its arguments stay, so the next getConfig
     * rebuilds from them.
     */
    public synchronized void reset() {
        this.config = null;
    }

    @NonNull
    public synchronized SessionState getSessionState() {
        return holder.sessionState;
    }

    @NonNull
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public synchronized A getArgs() {
        return holder.args;
    }

    @NonNull
    public synchronized T getConfig() {
        // Null means the config was never built or was cleared by reset; otherwise the same object
        // is returned on every call.
        if (config == null) {
            T newConfig = factory.create(holder);
            config = newConfig;
        }

        return config;
    }

    public synchronized void setHolder(@NonNull ConfigHolder<A> newHolder) {
        holder = newHolder;
    }

    public synchronized void update(@NonNull IA updateData) {
        // When the args report the data as already applied, neither the holder nor the cached
        // config changes.
        if (!holder.args.isUpToDate(updateData)) {
            // Session state carries over, the args are replaced by their updated form, and the
            // cache is cleared so a config built from the old args is not served.
            setHolder(new ConfigHolder<A>(getSessionState(), holder.args.update(updateData)));
            reset();
        }
    }

    public synchronized void setSessionState(@NonNull SessionState sessionState) {
        // Keeps the current args and swaps only the session state, then clears the cache so the
        // next config reflects the new state.
        setHolder(new ConfigHolder<A>(sessionState, getArgs()));
        reset();
    }
}
