/*
 * Maps a review's overall grade to its thumb icon and colour resources. The sign of
 * getGradeOverall alone decides: above 0 is positive, below 0 is negative, and 0 is neutral. Every
 * int falls into exactly one of these three.
 */
package ru.torvovio.app.database;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import ru.torvovio.app.R;

public class ReviewItemExt {
    @DrawableRes
    public static int getReviewDrawable(ReviewItem reviewItem) {
        if(isPositive(reviewItem)) {
            return R.drawable.ic_thumb_up_18dp;
        } else if (isNegative(reviewItem)) {
            return R.drawable.ic_thumb_down_18dp;
        } else { // isNeutral()
            return 0;
        }
    }

    @ColorRes
    public static int getReviewColor(ReviewItem reviewItem) {
        // Same sign test as getReviewDrawable. Neutral still gets a real colour. For example,
        // grade 3 gives review_positive and grade -2 gives review_negative.
        if(isPositive(reviewItem)) {
            return R.color.review_positive;
        } else if (isNegative(reviewItem)) {
            return R.color.review_negative;
        } else { // isNeutral()
            return R.color.review_neutral;
        }
    }

    public static boolean isNeutral(ReviewItem reviewItem) {
        return reviewItem.getGradeOverall() == 0;
    }

    public static boolean isPositive(ReviewItem reviewItem) {
        return reviewItem.getGradeOverall() > 0;
    }

    public static boolean isNegative(ReviewItem reviewItem) {
        return reviewItem.getGradeOverall() < 0;
    }
}
