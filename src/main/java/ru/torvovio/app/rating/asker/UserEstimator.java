/*
 * Decides whether the user counts as happy enough to be asked for a rating and stores that flag in
 * PersistentSettings, where RatingAsker reads it. fetchEstimationData loads thresholds from remote
 * config and returns early if the last estimate is younger than the estimation period. Otherwise
 * it zips three sources into one Data snapshot: profile reviews from the API, connected offers
 * from the first page of the user's offer orders, and offer and usage counters from settings. The
 * snapshot is tested against the thresholds. The flag, timestamp and snapshot text are saved, and
 * then analytics is told.
 */
package ru.torvovio.app.rating.asker;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.Observable;

import java.util.Iterator;
import java.util.List;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.core.settings.PersistentSettings;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.FilterItem;
import ru.torvovio.app.database.OrderItem;
import ru.torvovio.app.database.ProfileContractorCustomer;
import ru.torvovio.app.database.ReviewItem;
import ru.torvovio.app.database.UserType;
import ru.torvovio.app.orders.list.OrdersListPage;

import timber.log.Timber;

/**
 * Estimates user by his activity.
 */
public class UserEstimator {

    /**
     * All four dependencies are set by the constructor and used during fetchEstimationData.
     */
    public TorvovioClient torvovioClient;
    public Settings settings;
    public RatingAskerAnalytics analytics;
    public PersistentSettings persistentSettings;

    public UserEstimator(
            TorvovioClient torvovioClient,
            Settings settings,
            PersistentSettings persistentSettings,
            RatingAskerAnalytics analytics) {
        this.torvovioClient = torvovioClient;
        this.settings = settings;
        this.persistentSettings = persistentSettings;
        this.analytics = analytics;
    }

    private Observable<ConnectedOffersData> countOfConnectedOffersObs() {
        // customers have no offers
        if (settings.getUserType() == UserType.CUSTOMER) {
            return Observable.just(new ConnectedOffersData());
        } else {
            // Only page 1 of the orders filtered to the user's offers is requested, so offers on
            // later pages are not counted.
            return torvovioClient
                    .getOrdersObs(FilterItem.ORDERS_WITH_MY_OFFERS_FILTER.getId(), 1)
                    .map(UserEstimator::mapConnectedOffers);
        }
    }

    /**
     * Counts orders whose offer info is present and connected. For example, three orders whose
     * infos are connected, not connected and null give a count of 1.
     */
    static ConnectedOffersData mapConnectedOffers(OrdersListPage ordersListPage) throws Exception{
        ConnectedOffersData connectedOffersData = new ConnectedOffersData();
        Iterator<OrderItem> iterator = ordersListPage.iterator();
        while (iterator.hasNext()) {
            OrderItem orderItem = iterator.next();
            OrderItem.MyOfferInfo myOfferInfo = orderItem.getMyOfferInfo();
            if (myOfferInfo != null && myOfferInfo.isConnected()) {
                connectedOffersData.countOfConnectedOffers += 1;
            }
        }
        return connectedOffersData;
    }

    private Observable<ReviewsData> userDataObs() {
        return torvovioClient.getProfileContractorCustomer()
                .map(UserEstimator::mapContractorData);
    }

    /**
     * Each of the two profile parts is optional. A null part leaves its fields at their initial
     * values.
     */
    static ReviewsData mapContractorData(ProfileContractorCustomer profileContractorCustomer)
            throws Exception{
        ReviewsData reviewsData = new ReviewsData();
        if(profileContractorCustomer.contractorItem != null) {
            reviewsData.documentsConfirmed = profileContractorCustomer.contractorItem.isDocumentsConfirmed();

            List<ReviewItem> reviewItems = profileContractorCustomer.contractorItem.getLatestReviews();
            // The empty check guards the division. A grade above 0 counts as positive, so 3 of 4
            // reviews graded above 0 gives 3 / 4.0 = 0.75.
            if (!reviewItems.isEmpty()) {
                for (ReviewItem review : reviewItems) {
                    int gradeOverall = review.getGradeOverall();
                    reviewsData.totalGradesCount++;
                    if (gradeOverall > 0) {
                        reviewsData.positiveGradesCount++;
                    }
                }
                reviewsData.positivePercentage = reviewsData.positiveGradesCount / (double) reviewsData.totalGradesCount;
            }
        }

        if(profileContractorCustomer.customerInfoItem != null) {
            reviewsData.ordersCreatedCount = profileContractorCustomer.customerInfoItem.getTotalOrders();

            reviewsData.fullPositiveReviewsCount =
                    profileContractorCustomer.customerInfoItem.getFullPositiveReviews();
            reviewsData.fullTotalReviewsCount = profileContractorCustomer.customerInfoItem.getFullTotalReviews();
            // A zero total skips the division, which would otherwise produce NaN from 0 / 0.0.
            if(reviewsData.fullTotalReviewsCount != 0) {
                reviewsData.fullPositiveReviewsPercentage = reviewsData.fullPositiveReviewsCount
                        / (double)reviewsData.fullTotalReviewsCount;
            }

            reviewsData.positiveReviewsCount = profileContractorCustomer.customerInfoItem.getPositiveReviews();
            reviewsData.totalReviewsCount = profileContractorCustomer.customerInfoItem.getTotalReviews();
            if(reviewsData.totalReviewsCount != 0) {
                reviewsData.positiveReviewsPercentage = reviewsData.positiveReviewsCount / (double)reviewsData.totalReviewsCount;
            }
        }
        return reviewsData;
    }

    private Observable<AppUsageData> valuesFromSettingsObs() {
        // Sums the counters from both settings stores; for example, 4 and 3 give 7. These values
        // are read when the observable is built, not when it is subscribed.
        long offersSentCount = settings.getOffersSentCount();
        AppUsageData appUsageData = new AppUsageData();
        appUsageData.offersSentInAppCount = offersSentCount +
                persistentSettings.getOffersSentCount();
        appUsageData.usageDaysCount = persistentSettings.getUsageDaysCount();
        return Observable.just(appUsageData);
    }

    /**
     * Estimates user interest from his activities.
     */
    public void fetchEstimationData() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        RatingAskerConfig ratingAskerConfig = RatingAskerConfig
                .fromRemoteConfig(firebaseRemoteConfig);

        // Without a config there are no thresholds, so nothing is written, not even the timestamp,
        // and the next call tries again.
        if (ratingAskerConfig == null) {
            Timber.e("ratingAskerConfig not exists - not fetching estimation data");
            return;
        }

        // Taken once so that the period check and the saved timestamp use the same instant,
        // although the subscriber may run later.
        long currentTimeMillis = System.currentTimeMillis();

        long ratingAskerEstimatedMsAgo = currentTimeMillis -
                persistentSettings.getLastTimestampUserEstimated();

        // Throttles estimation. For example, with a period of one day, a call 3 hours after the
        // last saved estimate returns here.
        if (ratingAskerEstimatedMsAgo < Config.CONFIG.USER_ESTIMATION_PERIOD_MS()) {
            Timber.v("user already was estimated %sms ago - not estimating now",
                    ratingAskerEstimatedMsAgo);
            return;
        }

        // The settings source emits exactly one item, so zip yields at most one Data and the
        // subscriber saves at most once per call.
        Observable.zip(
                userDataObs(),
                countOfConnectedOffersObs(),
                valuesFromSettingsObs(),
                Data::new)
        .subscribe(data -> {
            // All tests use >=, so a threshold of 0 is met by any non-negative value, including
            // thresholds that Gson left at 0 because their key was missing.
            boolean enoughOffersSent = data.offersCountSentInApp >= ratingAskerConfig.minOffersCountSentInApp;
            boolean fullReviewsPositive = data.fullPositiveReviewsCount >= ratingAskerConfig.minFullPositiveReviewsCount &&
                    data.fullPositiveReviewsPercentage >= ratingAskerConfig.minFullPositiveReviewsPercentage;
            boolean reviewsPositive = data.positiveReviewsCount >= ratingAskerConfig.minPositiveReviewsCount &&
                    data.positiveReviewsPercentage >= ratingAskerConfig.minPositiveReviewsPercentage;

            // Any one route is enough: positive grades meeting both the count and fraction
            // minimums, enough offers sent, or enough connected offers.
            boolean contractorActive = (data.positiveGradesCount >= ratingAskerConfig.minPositiveGradesCount &&
                    data.positiveGradesPercentage >= ratingAskerConfig.minPositiveGradesPercentage)
                    || enoughOffersSent
                    || data.countOfConnectedOffers >= ratingAskerConfig.minCountOfConnectedOffers;

            // Any one route is enough: enough orders created, full reviews passing both minimums,
            // or reviews passing both minimums.
            boolean customerActive = data.ordersCreatedCount >= ratingAskerConfig.minOrdersCreatedCount
                    || fullReviewsPositive
                    || reviewsPositive;

            boolean enoughUsageDays = data.usageDaysCount >= ratingAskerConfig.minUsageDaysCount;

            boolean userMarkedHappy;
            // The result is happy = (contractorActive || customerActive) && enoughUsageDays. For
            // example, 10 offers sent with minOffersCountSentInApp 5 gives contractorActive, but
            // with 2 usage days and minUsageDaysCount 7, enoughUsageDays is false, so the user is
            // not marked happy.
            if (contractorActive || customerActive) {
                userMarkedHappy = enoughUsageDays;
            } else {
                userMarkedHappy = false;
            }

            // Flag, timestamp and snapshot text are written together and only on success.
            // logUserEstimated reads the flag and text back, so it must come after these writes.
            persistentSettings.setUserMarkedHappy(userMarkedHappy);
            persistentSettings.setLastTimestampUserEstimated(currentTimeMillis);
            persistentSettings.setUserEstimationParams(data.toString());
            analytics.logUserEstimated();

            Timber.v("user estimation data: %s", data);
            Timber.v("user estimated hp: %s", userMarkedHappy);
        }, t -> {
            // Nothing is saved on failure, so the period check does not hold back the next
            // attempt.
            Timber.e(t, "user estimation failed");
        });
    }
}
