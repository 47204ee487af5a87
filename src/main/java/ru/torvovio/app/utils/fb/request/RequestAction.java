/*
 * Holds the parts of one Graph API GET call, set through package-private setters, and runs it
 * asynchronously. The emitter and target must be set before execute, which passes either the
 * error's exception or the whole response to the emitter.
 */
package ru.torvovio.app.utils.fb.request;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import io.reactivex.SingleEmitter;

/**
 * One Graph API GET request (target, optional edge, parameters) whose response goes to the emitter.
 */
class RequestAction {
    private SingleEmitter<GraphResponse> emitter;
    private String target;
    private String edge;
    private Bundle bundle;

    void setSingleEmitter(SingleEmitter<GraphResponse> emitter) {
        this.emitter = emitter;
    }

    void setTarget(String target) {
        this.target = target;
    }

    void setEdge(String edge) {
        this.edge = edge;
    }

    void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    void execute() {
        // With no edge the path is the target alone; for example, target "me" and edge "friends"
        // give "me/friends".
        String graphPath = edge == null ? target : target + "/" + edge;
        new GraphRequest(AccessToken.getCurrentAccessToken(), graphPath, bundle, HttpMethod.GET, response -> {
            if (response.getError() != null) {
                emitter.onError(response.getError().getException());
            } else {
                emitter.onSuccess(response);
            }
        }).executeAsync();
    }
}
