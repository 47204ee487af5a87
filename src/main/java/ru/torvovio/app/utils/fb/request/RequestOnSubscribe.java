/*
 * Adapts a Graph API request to RxJava: each subscription builds a fresh RequestAction from the
 * stored target, edge, fields and limit, gives it the emitter and executes it, so the request runs
 * again for every subscriber.
 */
package ru.torvovio.app.utils.fb.request;

import androidx.annotation.Nullable;

import com.facebook.GraphResponse;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import ru.torvovio.app.utils.fb.util.Utils;

class RequestOnSubscribe implements SingleOnSubscribe<GraphResponse> {

    private final int limit;
    private final String target;
    private final String edge;
    private final String fields;


    public RequestOnSubscribe(@Nullable String target, @Nullable String edge, @Nullable String fields, int limit) {
        this.target = target;
        this.edge = edge;
        this.fields = fields;
        this.limit = limit;
    }



    @Override
    public void subscribe(SingleEmitter<GraphResponse> emitter) throws Exception {
        RequestAction action = new RequestAction();
        action.setSingleEmitter(emitter);
        action.setTarget(target);
        action.setEdge(edge);
        // Fields and limit become request parameters only here, at subscribe time; ReactiveRequest
        // always passes a limit of 0.
        action.setBundle(Utils.getBundle(fields, limit));
        action.execute();
    }

}
