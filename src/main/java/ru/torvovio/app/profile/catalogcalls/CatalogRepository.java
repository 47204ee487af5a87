/*
 * Single shared holder of a contractor's catalog services and of preselected category ids. Both
 * getServices and refreshServices fetch from the client and push each result into one
 * BehaviorSubject. Callers therefore observe one stream that any refresh updates, and fetch errors
 * are only logged.
 */
package ru.torvovio.app.profile.catalogcalls;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.profile.catalogcalls.CatalogService;

@Singleton
public class CatalogRepository {

    @Inject public TorvovioClient torvovioClient;

    /**
     * A BehaviorSubject replays its latest list to each new subscriber, so a subscriber sees the
     * cached list before the new fetch lands.
     */
    private BehaviorSubject<List<CatalogService>> services = BehaviorSubject.create();

    /**
     * Starts as an empty array. The getter returns this same array, not a copy.
     */
    private long[] prechosenCategoryIds = new long[]{};

    @Inject
    public CatalogRepository() {

    }

    public long[] getPrechosenCategoryIds() {
        return prechosenCategoryIds;
    }

    public Observable<List<CatalogService>> getServices(long contractorId) {
        // Every call starts a new fetch and returns the subject at once. Errors go to the logger
        // and not to the subject, so the stream never terminates.
        torvovioClient.getCatalogServices(contractorId)
                .subscribe(new SubjectForwardingConsumer(services, 0), ErrorLoggingConsumer.SECOND_LOGGER);

        return services;
    }

    public void refreshServices(long contractorId) {
        torvovioClient.getCatalogServices(contractorId)
                .subscribe(new SubjectForwardingConsumer(services, 1), ErrorLoggingConsumer.THIRD_LOGGER);
    }

    public void setPrechosenCategoryIds(long[] prechosenCategoryIds) {
        this.prechosenCategoryIds = prechosenCategoryIds;
    }
}
