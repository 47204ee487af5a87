/*
 * RxJava Consumer that forwards each emitted item to one of three LoginActivity static callbacks
 * chosen by caseIndex, casting the item to Unit, advertising-ID info or Boolean as that callback
 * needs.
 */
package ru.torvovio.app.authentication.login;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

public final class LoginActivityConsumer implements Consumer {
    public final LoginActivity activity;
    public final int caseIndex;

    public LoginActivityConsumer(final LoginActivity activity, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void accept(final Object object) {
        switch(caseIndex) {
            case 0:
                LoginActivity.onRegisterClick(activity, (Unit) object);
                return;
            case 1:
                LoginActivity.onAdvertisingIdReceived(activity, (AdvertisingIdClient.Info) object);
                return;
            default:
                LoginActivity.onRegistrationChecked(activity, (Boolean) object);
                return;
        }
    }
}
