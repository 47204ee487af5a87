/*
 * Wraps the Facebook SDK login. The constructor registers one callback with the shared
 * LoginManager. setActivity has to be called before requestReadPermissions. The activity result
 * must then be passed to onActivityResult so that the callback manager can deliver the LoginResult
 * to the emitter set by setCallbackAsLogin. Login state is read from the SDK's current access
 * token and is not kept here.
 */
package ru.torvovio.app.utils.fb;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import io.reactivex.MaybeEmitter;

import java.util.List;

/**
 * Facebook session of the app: the current access token and the login callback.
 */
public class SessionManager {
    private final SimpleFacebookConfiguration configuration;
    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    private final ReactiveLoginCallback<LoginResult> loginCallback = new ReactiveLoginCallback<>();
    private Activity activity;

    public SessionManager(SimpleFacebookConfiguration configuration) {
        this.configuration = configuration;
        LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
    }

    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A token that exists but has expired counts as logged out.
        return accessToken != null && !accessToken.isExpired();
    }

    public LoginResult createLastLoginResult() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Rebuilds a result from the current token's granted and declined permissions, so an
        // already logged-in user yields the same type as a fresh login; it expects a current
        // token, as isLoggedIn reports.
        return new LoginResult(accessToken, accessToken.getPermissions(), accessToken.getDeclinedPermissions());
    }

    public void setCallbackAsLogin(MaybeEmitter<LoginResult> emitter) {
        loginCallback.setEmitter(emitter);
    }

    /**
     * The Facebook login screen is started from the activity set with setActivity.
     */
    public void requestReadPermissions(List<String> readPermissions) {
        LoginManager.getInstance().logInWithReadPermissions(activity, readPermissions);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns whether the callback manager recognised and handled this request code.
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
