/*
 * Starts a Facebook login when a Maybe is subscribed: an existing session emits its last login
 * result at once, otherwise the emitter is handed to the session manager and the configured read
 * permissions are requested. Both objects are read from ReactiveFB at construction, so
 * ReactiveFB.sdkInitialize must run first or the session manager is null.
 */
package ru.torvovio.app.utils.fb;

import com.facebook.login.LoginResult;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

import java.util.List;

final class LoginOnSubscribe implements MaybeOnSubscribe<LoginResult> {
    private SessionManager sessionManager;
    private SimpleFacebookConfiguration mSimpleFacebookConfiguration;

    public LoginOnSubscribe() {
        sessionManager = ReactiveFB.getSessionManager();
        mSimpleFacebookConfiguration = ReactiveFB.getConfiguration();
    }

    @Override
    public void subscribe(MaybeEmitter<LoginResult> e) throws Exception {
        if (sessionManager.isLoggedIn()) {
            e.onSuccess(sessionManager.createLastLoginResult());
        } else {
            sessionManager.setCallbackAsLogin(e);
            List<String> readPermissions = mSimpleFacebookConfiguration.getReadPermissions();
            sessionManager.requestReadPermissions(readPermissions);
        }
    }
}
