/*
 * Narrows the cached request holder to configs that carry the debuggable flag, update data of type
 * UpdateInfo.Args, and builders derived from the shared config builder. Its update only forwards
 * to the base comparison-and-reset logic.
 */
package com.yandex.metrica.impl.cache;

import androidx.annotation.NonNull;

public abstract class ManagedRequestController<
        T extends CoreRequestConfig,
        A extends RequestConfig.ConfigArgs<UpdateInfo.Args, A>,
        L extends RequestConfig.ConfigBuilder<T, A>>
        extends BaseRequestHolder<T, UpdateInfo.Args, A, L> {

    public ManagedRequestController(@NonNull L factory,
                                    @NonNull SessionState sessionState,
                                    @NonNull A args) {
        super(factory, sessionState, args);
    }

    @Override
    public synchronized void update(@NonNull final UpdateInfo.Args updateArgs) {
        super.update(updateArgs);
    }
}
