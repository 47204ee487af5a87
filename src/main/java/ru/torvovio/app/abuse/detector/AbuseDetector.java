/*
 * Keeps a rolling local log of sent offers and reports to analytics when an order has offers from
 * several profiles. Each onOfferSent call runs the insert, the prune and then the two DAO queries,
 * all on the caller's thread, so the new record is already counted when the check runs.
 */
package ru.torvovio.app.abuse.detector;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.room.OfferSentRecord;
import ru.torvovio.app.room.OffersSentDao;
import ru.torvovio.app.room.PersistentRoomDb;

import timber.log.Timber;

@Singleton
public class AbuseDetector {

    private PersistentRoomDb persistentRoomDb;

    @Inject
    public AbuseDetector(PersistentRoomDb persistentRoomDb) {
        this.persistentRoomDb = persistentRoomDb;
    }

    private void logViolation(@NonNull Context context, long orderId, List<Long> profileIds, List<Long> uniqueProfileIds) {
        Analytics.logOffersSentAbuse(context, orderId, profileIds, uniqueProfileIds);
    }

    public void onOfferSent(@NonNull Context context, long profileId, long orderId, long timestamp) {
        OffersSentDao offersSentDao = persistentRoomDb.getOffersSentDao();

        OfferSentRecord offerSent = new OfferSentRecord();
        offerSent.profileId = profileId;
        offerSent.orderId = orderId;
        offerSent.timestamp = timestamp;

        offersSentDao.insert(offerSent);

        // The one-week cutoff is taken from the passed timestamp, not the clock: timestamp
        // 1,000,000,000 ms deletes rows older than 395,200,000 ms (1,000,000,000 − 604,800,000).
        long deleteBeforeTimestamp = timestamp - DELETE_PERIOD_MS;
        offersSentDao.deleteOlderThan(deleteBeforeTimestamp);

        List<Long> profileIds = offersSentDao.violators(orderId);
        List<Long> uniqueProfileIds = offersSentDao.uniqueUsers();
        // Two or more ids from the violators query trigger the report; the unique-users list is
        // fetched on every call but only passed along here.
        if (profileIds.size() >= 2) {
            Timber.v("offers sent violation detected order: %s, profileIds: %s", orderId, profileIds);
            logViolation(context, orderId, profileIds, uniqueProfileIds);
        }
    }

    // 1 week
    private static final long DELETE_PERIOD_MS = 7 * 24 * 60 * 60 * 1000L;
}
