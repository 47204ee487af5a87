/*
 * Holds one deposit choice parsed from a server JSON object and renders its price as an HTML
 * label. from() fills every field. Required keys are read with get* and throw JSONException when
 * absent, while base_amount, tax and region_rate fall back to defaults. toString compares
 * baseAmount with amount to decide whether a struck-through original price is shown before the
 * current one.
 */
package ru.torvovio.app.api.billing;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.BudgetCategoryItem;
import ru.torvovio.app.utils.Currency;
import ru.torvovio.app.utils.FloatUtils;

public class DepositOption {

    private long id;
    private double amount;
    private double bonusAmount;
    private double tax;
    private double totalAmount;
    private int possibleOffersCount;
    private int maxPossibleOffersCount;
    private BudgetCategoryItem budgetCategory;
    private int frozenOffersCount;

    private double baseAmount;
    private double regionRate;

    /**
     * A missing base_amount defaults to amount, which makes toString skip the struck-through part.
     * A missing tax becomes 0, and a missing region_rate becomes NaN because optDouble without a
     * fallback returns NaN. The id is read as an int and widened to long.
     */
    public static DepositOption from(JSONObject jsonObject) throws JSONException {
        DepositOption option = new DepositOption();
        option.id = jsonObject.getInt("id");
        option.bonusAmount = jsonObject.getDouble("bonus_amount");
        option.possibleOffersCount = jsonObject.getInt("possible_offers_count");
        option.amount = jsonObject.getDouble("amount");
        option.baseAmount = jsonObject.optDouble("base_amount", option.amount);
        option.maxPossibleOffersCount = jsonObject.getInt("max_possible_offers_count");
        option.totalAmount = jsonObject.getDouble("total_amount");
        option.budgetCategory = BudgetCategoryItem.from(jsonObject.getJSONObject("budget_category"));
        option.frozenOffersCount = jsonObject.getInt("frozen_offers_count");
        option.tax = jsonObject.optDouble("tax", 0);
        option.regionRate = jsonObject.optDouble("region_rate");
        return option;
    }

    public long getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public double getBonusAmount() {
        return bonusAmount;
    }

    public int getPossibleOffersCount() {
        return possibleOffersCount;
    }

    public int getMaxPossibleOffersCount() {
        return maxPossibleOffersCount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public BudgetCategoryItem getBudgetCategory() {
        return budgetCategory;
    }

    public int getFrozenOffersCount() {
        return frozenOffersCount;
    }

    public double getRegionRate() {
        return regionRate;
    }

    public double getTax() {
        return tax;
    }

    @Override
    public String toString() {
        // The bonus suffix is added only for a positive bonusAmount; zero or a negative value
        // gives an empty string.
        String bonusString = bonusAmount > 0 ? " + подарок " + Currency.formatNoDecimals(bonusAmount, "₽") : "";

        StringBuilder sb = new StringBuilder();

        // With base 1000 and amount 800 the label is a grey struck 1000 followed by 800 and any
        // bonus part. When FloatUtils.equal reports the two as equal, only the current price is
        // shown.
        if (!FloatUtils.equal(baseAmount, amount)) {
            sb.append("<font color='#888888'><s>");
            sb.append(Currency.formatNoDecimals(baseAmount, "₽"));
            sb.append("</s></font> ");
        }

        sb.append(Currency.formatNoDecimals(amount, "₽"))
                .append(bonusString);

        return sb.toString();
    }
}
