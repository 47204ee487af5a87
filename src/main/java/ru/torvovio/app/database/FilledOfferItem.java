/*
 * Holds one stored set of offer-form values in Realm, keyed by order id. The class has no logic of
 * its own: every field has a plain getter and setter, and nothing checks ranges, nulls or how
 * fields relate to each other. The boxed Long fields can be null to mean "not set". The primitive
 * long, int and boolean fields cannot be null, so they read as 0 or false until they are set.
 */
package ru.torvovio.app.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Marked deprecated, so any use of it gets a compiler warning. It still extends RealmObject, so
 * its fields still map to stored columns.
 */
@Deprecated

public class FilledOfferItem extends RealmObject {
    /**
     * Realm needs primary key values to be unique within the table, so at most one record can
     * exist per order id.
     */
    @PrimaryKey
    private long orderId;
    /**
     * A primitive long that is 0 until set; the setter stores any value as given.
     */
    private long lastAccess;
    /**
     * Can be null, unlike the primitive fields. The same holds for comingPrice, balanceId,
     * workDaysMin, workDaysMax, minPrice and maxPrice.
     */
    private Long contactId;
    private String additionalInfo;
    /**
     * JSON kept as plain text. Nothing here parses or validates it, so readers must parse it
     * themselves and handle null.
     */
    private String comingDatesJson;
    private long comingTerms;
    private boolean comingAndMeasureNeeded;
    private Long comingPrice;
    private boolean comingPaid;
    private Long balanceId;
    /**
     * The min and max fields, here and for price below, are set separately, and nothing enforces
     * min <= max.
     */
    private Long workDaysMin;
    private Long workDaysMax;
    private Long minPrice;
    private Long maxPrice;
    private boolean budgetingNeeded;
    /**
     * An int option with no range check; it defaults to 0.
     */
    private int budgetingDaysOption;
    private boolean prepayForMaterials;
    private boolean prepayForServices;
    private boolean quickViewNeeded;


    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public Long getBalanceId() {
        return balanceId;
    }

    public int getBudgetingDaysOption() {
        return budgetingDaysOption;
    }

    public String getComingDatesJson() {
        return comingDatesJson;
    }

    public Long getComingPrice() {
        return comingPrice;
    }

    public long getComingTerms() {
        return comingTerms;
    }

    public Long getContactId() {
        return contactId;
    }

    public long getLastAccess() {
        return lastAccess;
    }

    public Long getMaxPrice() {
        return maxPrice;
    }

    public Long getMinPrice() {
        return minPrice;
    }

    public long getOrderId() {
        return orderId;
    }

    public Long getWorkDaysMax() {
        return workDaysMax;
    }

    public Long getWorkDaysMin() {
        return workDaysMin;
    }

    public boolean isBudgetingNeeded() {
        return budgetingNeeded;
    }

    public boolean isComingAndMeasureNeeded() {
        return comingAndMeasureNeeded;
    }

    public boolean isComingPaid() {
        return comingPaid;
    }

    public boolean isPrepayForMaterials() {
        return prepayForMaterials;
    }

    public boolean isPrepayForServices() {
        return prepayForServices;
    }

    public boolean isQuickViewNeeded() {
        return quickViewNeeded;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setBalanceId(Long balanceId) {
        this.balanceId = balanceId;
    }

    public void setBudgetingDaysOption(int budgetingDaysOption) {
        this.budgetingDaysOption = budgetingDaysOption;
    }

    public void setBudgetingNeeded(boolean budgetingNeeded) {
        this.budgetingNeeded = budgetingNeeded;
    }

    public void setComingAndMeasureNeeded(boolean comingAndMeasureNeeded) {
        this.comingAndMeasureNeeded = comingAndMeasureNeeded;
    }

    public void setComingDatesJson(String comingDatesJson) {
        this.comingDatesJson = comingDatesJson;
    }

    public void setComingPaid(boolean comingPaid) {
        this.comingPaid = comingPaid;
    }

    public void setComingPrice(Long comingPrice) {
        this.comingPrice = comingPrice;
    }

    public void setComingTerms(long comingTerms) {
        this.comingTerms = comingTerms;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public void setLastAccess(long lastAccess) {
        this.lastAccess = lastAccess;
    }

    public void setMaxPrice(Long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(Long minPrice) {
        this.minPrice = minPrice;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPrepayForMaterials(boolean prepayForMaterials) {
        this.prepayForMaterials = prepayForMaterials;
    }

    public void setPrepayForServices(boolean prepayForServices) {
        this.prepayForServices = prepayForServices;
    }

    public void setQuickViewNeeded(boolean quickViewNeeded) {
        this.quickViewNeeded = quickViewNeeded;
    }

    public void setWorkDaysMax(Long workDaysMax) {
        this.workDaysMax = workDaysMax;
    }


    public void setWorkDaysMin(Long workDaysMin) {
        this.workDaysMin = workDaysMin;
    }


}
