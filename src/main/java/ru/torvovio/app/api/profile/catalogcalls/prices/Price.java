/*
 * Models the body of a price update: a list of service prices and a list of category
 * specifications. Both lists start empty, so callers can append without null checks.
 * UpdateCatalogPricesOperation serializes it through PriceSerializer, and the toString methods
 * print JSON-shaped text for logging.
 */
package ru.torvovio.app.api.profile.catalogcalls.prices;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Price {

    @SerializedName("prices")
    private List<PriceHolder> prices = new ArrayList<>();

    @SerializedName("specifications")
    private List<SpecificationsHolder> specifications = new ArrayList<>();

    public List<PriceHolder> getPrices() {
        return prices;
    }

    public List<SpecificationsHolder> getSpecifications() {
        return specifications;
    }

    public void setPrices(@NonNull List<PriceHolder> prices) {
        this.prices = prices;
    }

    /**
     * PriceSerializer calls isEmpty on this list, so passing null here makes serialization throw a
     * NullPointerException.
     */
    public void setSpecifications(List<SpecificationsHolder> specifications) {
        this.specifications = specifications;
    }

    @Override
    public String toString() {
        return "{" +
                "\"prices\":" + prices +
                ", \"specifications\":" + specifications +
                '}';
    }

    /**
     * One service id with its optional price, written by Gson reflection through its annotated
     * fields.
     */
    public static final class PriceHolder {

        @SerializedName("service")
        private long service;

        /**
         * Boxed so that a service can be sent without a price; with serializeNulls, PriceHolder(7,
         * null) is written as {"service":7,"price":null}.
         */
        @SerializedName("price")
        private Long price;

        public PriceHolder(long service, @Nullable Long price) {
            this.service = service;
            this.price = price;
        }

        @Override
        public String toString() {
            return "{" +
                    "\"service\":"  + service +
                    ", \"price\":" + price +
                    '}';
        }
    }

    public static final class SpecificationsHolder {

        @SerializedName("category")
        private long category;

        /**
         * PriceSerializer drops this key when the text is null or empty.
         */
        @SerializedName("details")
        private String details;

        public SpecificationsHolder(long category, String details) {
            this.category = category;
            this.details = details;
        }

        public long getCategory() {
            return category;
        }

        public String getDetails() {
            return details;
        }

        @Override
        public String toString() {
            return "{" +
                    "\"category\":"  + category +
                    ", \"details\":\"" + details + "\"" +
                    '}';
        }
    }
}
