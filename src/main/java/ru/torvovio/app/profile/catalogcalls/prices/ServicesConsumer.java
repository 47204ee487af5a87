/*
 * Rx consumer for the services screen. Kind 0 passes a ProfileResponse to the fragment's loaded
 * handler, which records the service ids, and any other kind passes a Throwable to the error
 * handler, which shows the error state and logs it. Kind 0 therefore fits an onNext slot and the
 * other kinds an onError slot.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.profile.response.ProfileResponse;

public final class ServicesConsumer implements Consumer {
    public final CatalogServicesFragment fragment;
    public final int kind;

    public ServicesConsumer(CatalogServicesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object object) {
        switch (kind) {
            case 0:
                CatalogServicesFragment.dispatchServicesLoaded(this.fragment, (ProfileResponse) object);
                break;
            default:
                CatalogServicesFragment.dispatchLoadError(this.fragment, (Throwable) object);
                break;
        }
    }
}
