/*
 * Runs one of two WorkReviewActivity checks against a fixed ReviewInfo, as an RxJava Function
 * applied to each emitted value.
 */
package ru.torvovio.app.review;

import io.reactivex.functions.Function;

public final class ReviewInfoFunction implements Function {
    public final int kind;
    public final ReviewInfo info;

    public ReviewInfoFunction(ReviewInfo info, int kind) {
        this.kind = kind;
        this.info = info;
    }

    @Override
    public final Object apply(Object o) {
        // Kind 0 expects a WasPersonallyAndRole value; every other kind expects an Integer.
        switch (kind) {
            case 0: return WorkReviewActivity.isRoleInWorkMissing(info, (WorkReviewActivity.WasPersonallyAndRole) o);
            default: return WorkReviewActivity.isWasPersonallyMissing(info, (Integer) o);
        }
    }
}
