/*
 * Holds one unlimited-contacts option parsed from server JSON and renders its price as an HTML
 * label. Unlike DepositOption, most amounts are optional with defaults, and only id and
 * budget_category are required. Equality and hashing rest on id alone.
 */
package ru.torvovio.app.api.billing;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.database.BudgetCategoryItem;
import ru.torvovio.app.utils.Currency;
import ru.torvovio.app.utils.FloatUtils;

public class UnlimitOption {

    private long id;
    private double amount;
    private double baseAmount;

    private double extraAmount;
    private double regionRate;
    private double tax;
    private double taxFree;

    private BudgetCategoryItem budgetCategory;

    /**
     * amount, extra_amount, tax and tax_free default to 0, and base_amount defaults to amount so
     * no strike-through appears. A missing region_rate becomes NaN because optDouble without a
     * fallback returns NaN.
     */
    public static UnlimitOption from(JSONObject jsonObject) throws JSONException {
        UnlimitOption option = new UnlimitOption();
        option.id = jsonObject.getInt("id");
        option.amount = jsonObject.optDouble("amount", 0);
        option.baseAmount = jsonObject.optDouble("base_amount", option.amount);
        option.extraAmount = jsonObject.optDouble("extra_amount", 0);
        option.regionRate = jsonObject.optDouble("region_rate");
        option.tax = jsonObject.optDouble("tax", 0);
        option.taxFree = jsonObject.optDouble("tax_free", 0);
        option.budgetCategory = BudgetCategoryItem.from(jsonObject.getJSONObject("budget_category"));
        return option;
    }

    public double getExtraAmount() {
        return extraAmount;
    }

    public long getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public BudgetCategoryItem getBudgetCategory() {
        return budgetCategory;
    }

    public double getRegionRate() {
        return regionRate;
    }

    public double getTax() {
        return tax;
    }

    public double getTaxFree() {
        return taxFree;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // With base 1500 and amount 1200 the label is a grey struck 1500 before 1200; when
        // FloatUtils.equal reports them equal, the current price stands alone.
        if (!FloatUtils.equal(baseAmount, amount)) {
            sb.append("<font color='#888888'><s>");
            sb.append(Currency.formatNoDecimals(baseAmount, "₽"));
            sb.append("</s></font> ");
        }

        sb.append(Currency.formatNoDecimals(amount, "₽"))
                .append("");

        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UnlimitOption that = (UnlimitOption) o;

        // Two options are equal when their ids match, whatever their amounts.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves. For id 4294967296
        // the high half is 1 and the low half is 0, giving a hash of 1.
        return (int) (id ^ (id >>> 32));
    }
}
