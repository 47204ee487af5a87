/*
 * Maps a form value to the result of a validity check, as an RxJava Function whose kind chooses
 * both the check and the input type.
 */
package ru.torvovio.app.review;

import io.reactivex.functions.Function;

import ru.torvovio.app.utils.StringUtils;

public final class ReviewCheckFunction implements Function {
    /**
     * The shared instances name each kind: Float ratings for 0 and 1, an Integer for 2, a
     * CharSequence for 3.
     */
    public static final ReviewCheckFunction DEADLINES_RATED = new ReviewCheckFunction(0);
    public static final ReviewCheckFunction PRICE_QUALITY_RATED = new ReviewCheckFunction(1);
    public static final ReviewCheckFunction SELECTION_MADE = new ReviewCheckFunction(2);
    public static final ReviewCheckFunction EMPTY_OR_NULL = new ReviewCheckFunction(3);

    public final int kind;

    public ReviewCheckFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0: return WorkReviewActivity.isDeadlinesRated((Float) o);
            case 1: return WorkReviewActivity.isPriceQualityRated((Float) o);
            case 2: return WorkReviewActivity.isSelectionMade((Integer) o);
            // Kind 3 and any unlisted kind return StringUtils.isEmptyOrNull for the text; a value
            // that is not a CharSequence throws ClassCastException.
            default: return StringUtils.isEmptyOrNull((CharSequence) o);
        }
    }
}
