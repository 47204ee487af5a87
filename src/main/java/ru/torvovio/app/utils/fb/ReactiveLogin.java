package ru.torvovio.app.utils.fb;

import android.content.Intent;

public final class ReactiveLogin {

    /**
     * Hands an activity result to the Facebook login callback; does nothing before
     * ReactiveFB.sdkInitialize().
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        SessionManager sessionManager = ReactiveFB.getSessionManager();
        if (sessionManager != null) {
            sessionManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
