/*
 * Plain mutable holder of grade, review and order counters, their ratios and a documents-confirmed
 * flag.
 */
package ru.torvovio.app.rating.asker;

class Data1 {
    public int totalGradesCount; //grades from customers
    public int positiveGradesCount; //positive grades from customers
    public double positivePercentage;

    public int fullPositiveReviewsCount;
    public int fullTotalReviewsCount;
    public double fullPositiveReviewsPercentage;
    public int positiveReviewsCount;
    public int totalReviewsCount;
    public double positiveReviewsPercentage;

    public boolean documentsConfirmed;

    public int ordersCreatedCount;
}
