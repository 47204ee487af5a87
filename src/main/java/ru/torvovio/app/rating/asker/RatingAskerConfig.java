/*
 * Turns the RATING_ASKER_CONFIG remote-config string into thresholds and switches. The string is
 * parsed into a JSON object, and Gson maps its prod member onto the public fields. Null comes back
 * when the string is absent, unparsable or has no prod member. RatingAsker and UserEstimator each
 * call fromRemoteConfig on every use instead of keeping a parsed copy.
 */
package ru.torvovio.app.rating.asker;

import androidx.annotation.Nullable;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import timber.log.Timber;

public class RatingAskerConfig {

    /**
     * Remote-config key. Its value is a JSON object keyed by environment, and only the prod entry
     * is read.
     */
    public static final String RATING_ASKER_CONFIG = "RATING_ASKER_CONFIG";

    public boolean ratingAskerEnabled;
    public boolean showDontAskButton;

    /**
     * UserEstimator compares each minimum with >=. The percentage minimums must be fractions from
     * 0 to 1 to match the computed ratios, so 0.8 means 80 percent.
     */
    public int minPositiveGradesCount;
    public double minPositiveGradesPercentage;
    public int minOrdersCreatedCount;
    public double minFullPositiveReviewsPercentage;
    public double minPositiveReviewsPercentage;
    public int minFullPositiveReviewsCount;
    public int minPositiveReviewsCount;
    public int minOffersCountSentInApp;
    public int minCountOfConnectedOffers;
    public int minUsageDaysCount;

    /**
     * Parses the rating asker config from remote config.
     * @param firebaseRemoteConfig fetched
     */
    @Nullable
    public static RatingAskerConfig fromRemoteConfig(FirebaseRemoteConfig firebaseRemoteConfig) {
        String jsonRaw = firebaseRemoteConfig.getString(RATING_ASKER_CONFIG);
        Timber.e("RATING_ASKER_CONFIG fetched: %s", jsonRaw);

        if (jsonRaw == null) {
            Timber.e("rating asker config not filled");
            return null;
        }

        // With LOWER_CASE_WITH_UNDERSCORES, a JSON key such as min_positive_grades_count maps to
        // minPositiveGradesCount. Keys written in camel case would not match and would leave the
        // field at its default.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        JsonObject jsonCollection;
        try {
            // Gson returns null for blank input instead of throwing, so an exception and a null
            // result both lead to the null return below.
            jsonCollection = gson.fromJson(jsonRaw, JsonObject.class);
        } catch (Exception e) {
            Timber.e(e, "failed to parse RATING_ASKER_CONFIG");
            jsonCollection = null;
        }

        if (jsonCollection == null) {
            Timber.e("RATING_ASKER_CONFIG parsing failed");
            return null;
        }


        // A missing prod member makes getAsJsonObject return null, which Gson turns into a null
        // config that callers treat as unavailable. Keys absent from prod leave their fields false
        // or 0.
        RatingAskerConfig ratingAskerConfig = gson
                .fromJson(jsonCollection.getAsJsonObject("prod"),
                RatingAskerConfig.class);

        Timber.v("ratingAskerConfig parsed: %s", gson.toJson(ratingAskerConfig));
        return ratingAskerConfig;
    }
}
