/*
 * Wraps the payment type groups parsed from a JSON array, keeping the array's order.
 */
package ru.torvovio.app.api.billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentGroups {

    private ArrayList<PaymentTypeGroup> paymentTypeGroups = new ArrayList<>();


    /**
     * Each element must be an object accepted by PaymentTypeGroup.from; an empty array yields an
     * empty result.
     */
    public static PaymentGroups from(JSONArray jsonArray) throws JSONException {
        PaymentGroups result = new PaymentGroups();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            PaymentTypeGroup group = PaymentTypeGroup.from(json);
            result.paymentTypeGroups.add(group);
        }
        return result;
    }

    public List<PaymentTypeGroup> getPaymentTypeGroups() {
        // Callers get a view they cannot modify, but it still reflects the internal list.
        return Collections.unmodifiableList(paymentTypeGroups);
    }
}
