package ru.torvovio.app.rating.asker;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import ru.torvovio.app.config.Config;
import ru.torvovio.app.core.settings.PersistentSettings;
import ru.torvovio.app.utils.PlayServicesUtils;

import timber.log.Timber;

/**
 * Asks user to rate app on google play.
 * Shows and hides the view according to settings and server config.
 */
@Deprecated
public class RatingAsker {
    private final Button dontShowAgainBtn;
    private final PersistentSettings persistentSettings;

    private View view;
    private final RatingAskerAnalytics analytics;

    /**
     * Creates rating asker
     * @param view it's visibility is modified according to asker state.
     * @param dontShowAgainBtn button to not show asker again.
     * @param rateOnGooglePlayBtn button to rate app on google play.
     * @param persistentSettings used for state persistence, e.g. flag not to show asker again on user touch.
     * @param analytics logs analytics events.
     */
    public RatingAsker(
            View view,
            Button dontShowAgainBtn,
            Button showRatingAskerLaterBtn,
            Button rateOnGooglePlayBtn,
            Activity activity,
            PersistentSettings persistentSettings,
            final RatingAskerAnalytics analytics) {
        this.view = view;
        this.dontShowAgainBtn = dontShowAgainBtn;
        this.persistentSettings = persistentSettings;
        this.analytics = analytics;

        // Opting out is persisted, so showIfNeeded keeps the asker hidden from then on.
        dontShowAgainBtn.setOnClickListener(v -> {
            persistentSettings.setDontShowRatingAsker(true);
            hide();
            analytics.logRateOnGooglePlayDeclined();
        });

        // Storing the time restarts the wait: showIfNeeded stays hidden until
        // RATING_ASKER_PERIOD_MS has passed since this tap.
        showRatingAskerLaterBtn.setOnClickListener(v -> {
            persistentSettings.setLastTimestampRatingAsked(System.currentTimeMillis());
            persistentSettings.incGooglePlayRatingPostponedCount();
            hide();
            analytics.logRateOnGooglePlayPostponed();
        });

        // The app counts as rated as soon as the store opens, whether or not the user leaves a
        // rating there.
        rateOnGooglePlayBtn.setOnClickListener(v -> {
            PlayServicesUtils.gotoGooglePlay(activity);
            persistentSettings.setRatedOnGooglePlay(true);
            hide();
            analytics.logRateOnGooglePlayPressed();
        });
    }

    public void hide() {
        this.view.setVisibility(View.GONE);
    }

    /**
     * Shows rating asker if its visibility parameters are met.
     * @see #hide().
     */
    public void showIfNeeded() {
        // Without a parsed config the view is left as it is; it is neither shown nor hidden.
        RatingAskerConfig ratingAskerConfig = RatingAskerConfig
                .fromRemoteConfig(FirebaseRemoteConfig.getInstance());
        if (ratingAskerConfig == null) {
            Timber.e("ratingAskerConfig not available");
            return;
        }

        long now = System.currentTimeMillis();

        boolean notDontShowItAgain = !persistentSettings.isDontShowRatingAskerSet(); //set
        //when user explicitly taps the button
        boolean notRatedOnGooglePlay = !persistentSettings.isRatedOnGooglePlay(); //set
        //when user rates app on google play
        boolean periodPassed =
                now - persistentSettings.getLastTimestampRatingAsked()
                        > Config.CONFIG.RATING_ASKER_PERIOD_MS();
        // Set by UserEstimator.fetchEstimationData, so the asker can only appear after an
        // estimation has succeeded.
        boolean userMarkedHappy = persistentSettings.isUserMarkedHappy();
        boolean allowedToAsk = notRatedOnGooglePlay && notDontShowItAgain && periodPassed;
        boolean visible = false;
        // All three must hold: remote switch on, user not opted out or rated with the period
        // passed, and the user estimated as happy.
        if (ratingAskerConfig.ratingAskerEnabled && allowedToAsk && userMarkedHappy){
            visible = true;
        }

        // Applied even when the asker stays hidden, so the button is already correct before the
        // next show.
        dontShowAgainBtn.setVisibility(ratingAskerConfig.showDontAskButton ?
                View.VISIBLE : View.GONE);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (visible) {
            analytics.logAskerShown();
        }
    }
}
