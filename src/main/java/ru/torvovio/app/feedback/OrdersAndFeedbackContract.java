/*
 * Declares what the presenter may show on the screen (empty, error, loading or a page of orders)
 * and the one call that loads a page, which the activity numbers from 1.
 */
package ru.torvovio.app.feedback;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.List;

import ru.torvovio.app.database.OrderItem;

public interface OrdersAndFeedbackContract {

    interface OrdersAndFeedbackView {

        void showEmpty();

        void showError(@StringRes int reason);

        void showLoading();

        void showOrdersAndFeedback(@NonNull List<OrderItem> orders);
    }

    interface OrdersAndFeedbackPresenter {

        void loadOrdersAndFeedback(int page);
    }
}
