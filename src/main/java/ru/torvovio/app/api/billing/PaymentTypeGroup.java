/*
 * Represents a named group of payment types split into active and hidden lists. from() requires
 * name, active_types and hidden_types, and parses every element of both arrays with
 * PaymentType.from in array order. The getters expose read-only views of the two lists.
 */
package ru.torvovio.app.api.billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentTypeGroup {

    private ArrayList<PaymentType> activeTypes = new ArrayList<>();
    private ArrayList<PaymentType> hiddenTypes = new ArrayList<>();
    private String name;

    public static PaymentTypeGroup from(JSONObject json) throws JSONException {
        PaymentTypeGroup backer = new PaymentTypeGroup();
        backer.name = json.getString("name");

        // A missing array or a bad element throws JSONException, so one invalid type fails the
        // whole group.
        JSONArray activeTypes = json.getJSONArray("active_types");
        for (int i = 0; i < activeTypes.length(); i++) {
            JSONObject paymentTypeJson = activeTypes.getJSONObject(i);
            PaymentType paymentType = PaymentType.from(paymentTypeJson);
            backer.activeTypes.add(paymentType);
        }

        JSONArray hiddenTypes = json.getJSONArray("hidden_types");
        for (int i = 0; i < hiddenTypes.length(); i++) {
            JSONObject paymentTypeJson = hiddenTypes.getJSONObject(i);
            PaymentType paymentType = PaymentType.from(paymentTypeJson);
            backer.hiddenTypes.add(paymentType);
        }
        return backer;
    }

    public List<PaymentType> getActiveTypes() {
        return Collections.unmodifiableList(activeTypes);
    }

    /**
     * Like getActiveTypes, returns a view that callers cannot modify but that reflects the stored
     * list.
     */
    public List<PaymentType> getHiddenTypes() {
        return Collections.unmodifiableList(hiddenTypes);
    }

    public String getName() {
        return name;
    }
}
