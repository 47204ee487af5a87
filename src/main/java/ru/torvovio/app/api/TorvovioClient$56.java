/*
 * Fetches payment types and flattens them. The body is parsed as a JSON array into payment groups,
 * and the active and hidden types of every group are merged into one PaymentTypes. That object is
 * emitted once before completion. Both a JSON failure and a request error go to onError.
 */
package ru.torvovio.app.api;

import io.reactivex.ObservableEmitter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import ru.torvovio.app.api.billing.GetPaymentTypesOperation;
import ru.torvovio.app.api.billing.PaymentGroups;
import ru.torvovio.app.api.billing.PaymentTypeGroup;
import ru.torvovio.app.api.billing.PaymentTypes;

    public class TorvovioClient$56 implements GetPaymentTypesOperation.Handler {

        public final TorvovioClient client;
        public final ObservableEmitter<PaymentTypes> subscriber;

        public TorvovioClient$56(TorvovioClient client, ObservableEmitter<PaymentTypes> subscriber) {
            this.client = client;
            this.subscriber = subscriber;
        }

        @Override
        public void onError(int code, Exception e) {
            subscriber.onError(e);
        }

        @Override
        public void onSuccess(String body) {
            try {
                List<PaymentTypeGroup> groups = PaymentGroups.from(new JSONArray(body)).getPaymentTypeGroups();
                PaymentTypes allTypes = new PaymentTypes();
                // Groups are merged in list order, so their types are added group by group. An
                // empty group list still emits a PaymentTypes to which nothing was added.
                for (PaymentTypeGroup group : groups) {
                    allTypes.addActiveTypes(group.getActiveTypes());
                    allTypes.addHiddenTypes(group.getHiddenTypes());
                }
                subscriber.onNext(allTypes);
                subscriber.onComplete();
            } catch (JSONException e) {
                subscriber.onError(e);
            }
        }

        @Override
        public void onFinish() {

        }
    }
