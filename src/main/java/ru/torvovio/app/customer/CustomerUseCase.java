/*
 * Builds the data for the customer card: one request for the customer and one for the first page
 * of their orders, combined into a single CustomerInfoResult and exposed as LiveData.
 */
package ru.torvovio.app.customer;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.database.CustomerInfoItem;
import ru.torvovio.app.database.OrderItem;
import ru.torvovio.app.domain.UseCase;

public class CustomerUseCase extends UseCase<Long, LiveData<CustomerInfoResult>> {

    @NonNull private TorvovioClient torvovioClient;

    @Inject
    public CustomerUseCase(@NonNull TorvovioClient torvovioClient) {
        this.torvovioClient = torvovioClient;
    }

    @Override
    public LiveData<CustomerInfoResult> execute(Long customerId) {

        // cache() shares one response among subscribers, so when LiveData resubscribes after going
        // inactive and active again, the stored result is replayed instead of a new request being
        // sent.
        Single<CustomerInfoItem> customer = torvovioClient.getCustomer(customerId).cache();
        // first five orders of the customer's first page
        Observable<List<OrderItem>> customerReviews = torvovioClient.getCustomerOrdersOperation(customerId, 1)
                .flatMapIterable(CustomerUseCase::toIterable)
                .take(5)
                .toList()
                .toObservable()
                .cache();

        // zip pairs the single customer with the single list into one result; a page with fewer
        // than five orders yields all of them, and an empty page yields an empty list.
        Observable<CustomerInfoResult> customerResultObservable = Observable.zip(
                customer.toObservable(),
                customerReviews,
                (customerInfoItem, orders) -> new CustomerInfoResult(customerInfoItem, orders));

        // Errors are logged and then complete the stream without a value, so they never reach the
        // LiveData. LATEST keeps only the newest value if the observer lags.
        return LiveDataReactiveStreams.fromPublisher(customerResultObservable.doOnError(ErrorLogConsumer.HANDLER)
                .onErrorResumeNext(Observable.<CustomerInfoResult>empty())
                .toFlowable(BackpressureStrategy.LATEST));
    }

    /**
     * Identity conversion that lets flatMapIterable split each page list into separate orders.
     */
    public static Iterable<OrderItem> toIterable(List<OrderItem> orders) {
        return orders;
    }
}
