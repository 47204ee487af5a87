package ru.torvovio.app.utils.fb.request;

import androidx.annotation.NonNull;

import com.facebook.GraphResponse;

import io.reactivex.Single;

import ru.torvovio.app.utils.fb.ReactiveFB;

public class ReactiveRequest {

    /**
     * Creates a {@link Single} that runs a Graph API request for the current user's own object
     * ("me") when subscribed.
     *
     * @return a {@link Single} having a {@link GraphResponse} on success,
     * an {@link Exception} otherwise.
     */
    @NonNull
    public static Single<GraphResponse> getMe() {
        // The init check runs when the Single is built, not when it is subscribed.
        ReactiveFB.checkInit();
        // No request is sent until subscription, and each subscription sends a new one. Edge and
        // fields are null and the limit is 0.
        return Single.create(new RequestOnSubscribe("me", null, null, 0));
    }

    /**
     * Creates a {@link Single} that runs a Graph API request for the current user's own object
     * ("me") with the given fields when subscribed.
     *
     * @return a {@link Single} having a {@link GraphResponse} on success,
     * an {@link Exception} otherwise.
     */
    @NonNull
    public static Single<GraphResponse> getMe(@NonNull String fields) {
        ReactiveFB.checkInit();
        // Same request as above, with the fields string passed through.
        return Single.create(new RequestOnSubscribe("me", null, fields,0));
    }

}
