/*
 * Wraps two WorksInProcessActivity steps as an RxJava Function: kind 0 builds review params from a
 * Unit event, and any other kind sends a request from ReviewOperation.Params.
 */
package ru.torvovio.app.review;

import io.reactivex.functions.Function;

import kotlin.Unit;

import ru.torvovio.app.api.customer.ReviewOperation;

public final class WorksInProcessFunction implements Function {
    public final int kind;
    public final WorksInProcessActivity activity;

    public WorksInProcessFunction(WorksInProcessActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object apply(Object o) {
        // Returns whatever the chosen static method yields; an input of the wrong type throws
        // ClassCastException.
        switch (kind) {
            case 0: return WorksInProcessActivity.buildReviewParams(activity, (Unit) o);
            default: return WorksInProcessActivity.sendReviewRequest(activity, (ReviewOperation.Params) o);
        }
    }
}
