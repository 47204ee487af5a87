/*
 * Gson model for one billing transaction, mapped field by field through SerializedName and marked
 * Serializable. The date is kept as the raw server string and converted to milliseconds on demand,
 * and receipt state is read through null-tolerant getters.
 */
package ru.torvovio.app.api.billing.transactions;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.torvovio.app.utils.Currency;
import ru.torvovio.app.utils.date.DateUtils;

public class Transaction implements Serializable {
    @SerializedName("id") private long id;
    @SerializedName("type") private String type;
    @SerializedName("action_type") private String actionType;
    @SerializedName("short_name") private String shortName;
    /**
     * Kept as the raw server string; getDateMillis converts it on every call.
     */
    @SerializedName("date") private String date;
    @SerializedName("amount") public double amount;
    @SerializedName("bonus_amount") public double bonusAmount;
    @SerializedName("money_amount") public double moneyAmount;
    @Nullable @SerializedName("order") private Order order;

    @SerializedName("has_receipt") private boolean hasReceipt;
    /**
     * Boxed so that an absent key or a JSON null stays null instead of defaulting to false.
     */
    @Nullable @SerializedName("is_receipt_processing") private Boolean isReceiptProcessing;
    @SerializedName("refunded") private boolean refunded;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getActionType() {
        return actionType;
    }

    public String getShortName() {
        return shortName;
    }

    public long getDateMillis() {
        // Parsing runs through DateUtils.parseSystemDate on every call, so code that loops over
        // many items repeats the work.
        return DateUtils.parseSystemDate(date).getTime();
    }

    @Nullable
    public Order getOrder() {
        return order;
    }

    public boolean hasBonusAmount() {
        // The double is turned into text first, for example 0.0 becomes "0.0" and 150.5 becomes
        // "150.5", and Currency.isEmpty decides whether that text counts as no bonus.
        return !Currency.isEmpty(String.valueOf(bonusAmount));
    }

    public boolean hasReceipt() {
        return hasReceipt;
    }

    public boolean isReceiptProcessing() {
        // Null, which also covers a missing key, reads as not processing.
        return isReceiptProcessing != null && isReceiptProcessing;
    }

    /**
     * Order reference nested in the reply's "order" object; the field holding it is null when the
     * reply has none.
     */
    public class Order implements Serializable {
        @SerializedName("id") private long id;
        @SerializedName("slug") private String slug;

        public long getId() {
            return id;
        }

        public String getSlug() {
            return slug;
        }
    }

    /**
     * Limits annotated String values to "credit" or "debit" for lint checks only; with SOURCE
     * retention nothing of it remains at runtime.
     */
    @StringDef({TransactionActionType.CREDIT, TransactionActionType.DEBIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TransactionActionType {
        public static final String CREDIT = "credit";
        public static final String DEBIT = "debit";
    }

}
