/*
 * Plain mutable holder of grade, review and order statistics, with no logic or validation.
 */
package ru.torvovio.app.rating.asker;

public class ReviewsData {

    public int totalGradesCount;
    public int positiveGradesCount;
    /**
     * Set independently; nothing here derives it from the grade counts.
     */
    public double positivePercentage;
    public int ordersCreatedCount;
    public int positiveReviewsCount;
    public int totalReviewsCount;
    public boolean documentsConfirmed;
    public int fullPositiveReviewsCount;
    public int fullTotalReviewsCount;
    public double fullPositiveReviewsPercentage;
    public double positiveReviewsPercentage;
}
