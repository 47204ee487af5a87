/*
 * Describes one payment method, parsed by from() or filled by Gson through field names and
 * @SerializedName keys. Two instances are equal when their slugs match, so slug acts as the
 * identity in sets, maps and list lookups. toString returns the name.
 */
package ru.torvovio.app.api.billing;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.utils.JSONObjectExt;

public class PaymentType {

    private String slug;
    private String name;
    private String description;
    @SerializedName("min_amount")
    private Double minAmount;
    @SerializedName("max_amount")
    private Double maxAmount;
    @SerializedName("min_max_string")
    private String minMaxString;

    public static PaymentType from(JSONObject json) throws JSONException {
        PaymentType backer = new PaymentType();
        backer.slug = json.getString("slug");
        backer.name = json.getString("name");
        backer.description = json.getString("description");
        // min_amount and max_amount go through JSONObjectExt.optDouble into boxed Double fields.
        // The string keys, by contrast, are required and throw JSONException when absent.
        backer.minAmount = JSONObjectExt.optDouble(json, "min_amount");
        backer.maxAmount = JSONObjectExt.optDouble(json, "max_amount");
        backer.minMaxString = json.getString("min_max_string");
        return backer;
    }

    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Double getMinAmount() {
        return minAmount;
    }

    public Double getMaxAmount() {
        return maxAmount;
    }

    public String getMinMaxString() {
        return minMaxString;
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaymentType paymentBacker = (PaymentType) o;

        // Only slug is compared, so entries with the same slug but a different name or different
        // limits still count as equal. hashCode uses the same field to stay consistent with this.
        return slug.equals(paymentBacker.slug);

    }

    @Override
    public int hashCode() {
        return slug.hashCode();
    }
}
