/*
 * Gson-mapped answer to the catalog leads possibility check: one member per condition, two of them
 * with nested detail (the balance total and the services count), the rest plain flags where true
 * means the condition is met.
 */
package ru.torvovio.app.api.profile.catalogcalls;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CatalogLeadsStatus implements Serializable {

    @SerializedName("balance_condition")
    private BalanceCondition balanceCondition;

    @SerializedName("blocks_condition")
    private boolean blockCondition;

    @SerializedName("profile_approved_once_condition")
    private boolean profileApprovedOnceCondition;

    @SerializedName("profile_photo_condition")
    private boolean profilePhotoCondition;

    @SerializedName("services_condition")
    private ServicesCondition servicesCondition;

    public BalanceCondition getBalanceCondition() {
        return balanceCondition;
    }

    public ServicesCondition getServicesCondition() {
        return servicesCondition;
    }

    /**
     * Inverts the server flag: blocks_condition true means the block check passed, so isBlocked()
     * returns false; if the key is absent the field stays false and isBlocked() reports true.
     */
    public boolean isBlocked() {
        return !blockCondition;
    }

    public boolean isProfileApprovedOnceCondition() {
        return profileApprovedOnceCondition;
    }

    /**
     * Same inversion as isBlocked(), so a missing profile_photo_condition key also reads as a
     * missing photo.
     */
    public boolean isProfilePhotoMissed() {
        return !profilePhotoCondition;
    }

    public static final class BalanceCondition implements Serializable {
        @SerializedName("state")
        private boolean state;

        @SerializedName("total_amount")
        private double totalAmount;

        public double getTotalAmount() {
            return totalAmount;
        }

        /**
         * Returns the server's state flag as is; totalAmount is not consulted to decide it.
         */
        public boolean hasPositiveBalance() {
            return state;
        }
    }

    public static final class ServicesCondition implements Serializable {
        @SerializedName("services_count")
        private int servicesCount;

        @SerializedName("state")
        private boolean state;

        public int getServicesCount() {
            return servicesCount;
        }

        public boolean hasServices() {
            return state;
        }
    }
}
