/*
 * Defines event and parameter names for the rating asker and has one method per asker event.
 * RatingAsker calls the shown, pressed, declined and postponed methods from its buttons and its
 * show check. UserEstimator calls logUserEstimated after it saves its result.
 */
package ru.torvovio.app.rating.asker;

import java.util.HashMap;

import ru.torvovio.app.core.settings.PersistentSettings;

public class RatingAskerAnalytics {
    private static final String EVENT_ASKER_SHOWN = "EVENT_ASKER_SHOWN";
    private static final String EVENT_RATE_ON_GOOGLE_PLAY = "EVENT_RATE_ON_GOOGLE_PLAY";
    private static final String EVENT_RATE_ON_GOOGLE_PLAY_DECLINED =
            "EVENT_RATE_ON_GOOGLE_PLAY_DECLINED";
    private static final String EVENT_USER_ESTIMATED = "EVENT_USER_ESTIMATED";
    private static final String EVENT_RATE_ON_GOOGLE_PLAY_POSTPONED =
            "EVENT_RATE_ON_GOOGLE_PLAY_POSTPONED";
    private static final String PARAM_USER_MARKED_HAPPY = "PARAM_USER_MARKED_HAPPY";
    private static final String PARAM_USER_ESTIMATION_PARAMS = "PARAM_USER_ESTIMATION_PARAMS";
    private PersistentSettings persistentSettings;

    /**
     * Settings are read only by logUserEstimated.
     */
    public RatingAskerAnalytics(PersistentSettings persistentSettings) {
        this.persistentSettings = persistentSettings;
    }

    public void logAskerShown() {
    }

    public void logRateOnGooglePlayPressed() {
    }

    public void logRateOnGooglePlayDeclined() {
    }

    public void logRateOnGooglePlayPostponed() {
    }

    /**
     * Reads the params text and the happy flag back from PersistentSettings, so it must run after
     * UserEstimator has stored both. The boolean becomes the text true or false.
     */
    public void logUserEstimated() {
        HashMap<String, String> params = new HashMap<>();
        params.put(PARAM_USER_ESTIMATION_PARAMS, persistentSettings.getUserEstimationParams());
        params.put(PARAM_USER_MARKED_HAPPY,
                String.valueOf(persistentSettings.isUserMarkedHappy()));
    }
}
