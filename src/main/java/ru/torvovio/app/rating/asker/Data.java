/*
 * Flat snapshot of the inputs to user estimation, merged from review data, connected-offer data
 * and app-usage data. UserEstimator builds it through Observable.zip with Data::new and compares
 * its fields against RatingAskerConfig minimums. It then stores toString() as the estimation
 * params text.
 */
package ru.torvovio.app.rating.asker;

class Data {

    /**
     * Copies fields from all three sources, so a null argument throws NullPointerException. The
     * source field positivePercentage lands in positiveGradesPercentage.
     */
    public Data(ReviewsData reviewsData, ConnectedOffersData connectedOffersData, AppUsageData appUsageData) {
        this.totalGradesCount = reviewsData.totalGradesCount;
        this.positiveGradesCount = reviewsData.positiveGradesCount;
        this.positiveGradesPercentage = reviewsData.positivePercentage;
        this.ordersCreatedCount = reviewsData.ordersCreatedCount;
        this.documentsConfirmed = reviewsData.documentsConfirmed;
        this.countOfConnectedOffers = connectedOffersData.countOfConnectedOffers; //from orders/list
        this.offersCountSentInApp = appUsageData.offersSentInAppCount; //from settings
        this.usageDaysCount = appUsageData.usageDaysCount;
        this.fullPositiveReviewsCount = reviewsData.fullPositiveReviewsCount;
        this.fullTotalReviewsCount = reviewsData.fullTotalReviewsCount;
        this.fullPositiveReviewsPercentage = reviewsData.fullPositiveReviewsPercentage;
        this.positiveReviewsCount = reviewsData.positiveReviewsCount;
        this.totalReviewsCount = reviewsData.totalReviewsCount;
        this.positiveReviewsPercentage = reviewsData.positiveReviewsPercentage;
    }


    public int totalGradesCount; //grades from customers
    public int positiveGradesCount; //positive grades from customers
    /**
     * A fraction from 0 to 1, not a percent: 3 positive grades out of 4 gives 0.75. It stays 0
     * when the contractor has no latest reviews.
     */
    public double positiveGradesPercentage;
    public int ordersCreatedCount; //as customer

    public int fullPositiveReviewsCount;
    public int fullTotalReviewsCount;
    /**
     * Also fractions from 0 to 1, left at their initial value when the matching total count is 0.
     */
    public double fullPositiveReviewsPercentage;
    public int positiveReviewsCount;
    public int totalReviewsCount;
    public double positiveReviewsPercentage;

    public boolean documentsConfirmed;

    public int countOfConnectedOffers;

    /**
     * A long because it is the sum of two sent-offer counters, one from Settings and one from
     * PersistentSettings.
     */
    public long offersCountSentInApp;

    public int usageDaysCount;

    @Override
    public String toString() {
        // This text is saved through setUserEstimationParams and read back by
        // RatingAskerAnalytics.logUserEstimated, so renaming a field changes the stored text.
        return "Data {" +
                "totalGradesCount=" + totalGradesCount +
                ", positiveGradesCount=" + positiveGradesCount +
                ", positiveGradesPercentage=" + positiveGradesPercentage +
                ", ordersCreatedCount=" + ordersCreatedCount +
                ", documentsConfirmed=" + documentsConfirmed +
                ", countOfConnectedOffers=" + countOfConnectedOffers +
                ", offersCountSentInApp=" + offersCountSentInApp +
                ", usageDaysCount=" + usageDaysCount +
                ", fullPositiveReviewsCount=" + fullPositiveReviewsCount +
                ", fullTotalReviewsCount=" + fullTotalReviewsCount +
                ", fullPositiveReviewsPercentage=" + fullPositiveReviewsPercentage +
                ", positiveReviewsCount=" + positiveReviewsCount +
                ", totalReviewsCount=" + totalReviewsCount +
                ", positiveReviewsPercentage=" + positiveReviewsPercentage +
                '}';
    }
}
