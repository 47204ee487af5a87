/*
 * Loads one page of a customer's orders from the API client and reports the outcome to its view:
 * an empty page, a page of orders, or an error with a message resource. Each request is passed to
 * addSubscription, and its results are delivered on the Android main thread before any view method
 * runs.
 */
package ru.torvovio.app.feedback;

import androidx.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.database.OrderItem;
import ru.torvovio.app.di.scope.OrdersAndFeedbackScope;
import ru.torvovio.app.mvp.BasePresenter;

import timber.log.Timber;

@OrdersAndFeedbackScope
public class OrdersAndFeedbackPresenter extends BasePresenter<OrdersAndFeedbackContract.OrdersAndFeedbackView>
        implements OrdersAndFeedbackContract.OrdersAndFeedbackPresenter {

    @Inject public TorvovioClient torvovioClient;
    private long customerId;

    @Inject
    public OrdersAndFeedbackPresenter(long customerId, @NonNull OrdersAndFeedbackContract.OrdersAndFeedbackView view) {
        super(view);
        this.customerId = customerId;
        // Runs during injection, before any load, so the screen starts in its empty state.
        this.view.showEmpty();
    }

    private void onOrdersLoaded(List<OrderItem> orders) {
        // An empty page goes to showEmpty, not showOrdersAndFeedback; the view uses its page
        // number to decide whether that means there are no orders at all.
        if (orders.isEmpty()) {
            view.showEmpty();
        } else {
            view.showOrdersAndFeedback(orders);
        }
    }

    private void onLoadError(Throwable throwable) {
        Timber.e(throwable);
        // Every failure maps to the same message; the details go only to the log.
        view.showError(R.string.loading_data_failed);
    }

    @Override
    public void loadOrdersAndFeedback(int page) {
        view.showLoading();
        addSubscription(
                torvovioClient.getCustomerOrdersOperation(customerId, page)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                OrdersAndFeedbackPresenter.this::onOrdersLoaded,
                                OrdersAndFeedbackPresenter.this::onLoadError
                        )
        );
    }

    // Entry points of the dispatcher class OrdersAndFeedbackResultConsumer.
    public static void onOrdersLoaded(OrdersAndFeedbackPresenter presenter, List<OrderItem> orders) {
        presenter.onOrdersLoaded(orders);
    }

    public static void onLoadError(OrdersAndFeedbackPresenter presenter, Throwable throwable) {
        presenter.onLoadError(throwable);
    }
}
