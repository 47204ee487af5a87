/*
 * Models a budget category built either by from out of a JSONObject or by Gson through the
 * annotated fields. from requires id, title and details and throws JSONException without them,
 * while weight, cost, both budget bounds and the major flag fall back to defaults when absent. The
 * nullable bounds are what BudgetCategoryExt reads, checking maxBudget for null first.
 */
package ru.torvovio.app.database;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torvovio.app.utils.JSONObjectExt;

public class BudgetCategoryItem {

    private long id;
    private double cost;
    private String title;
    private String details;
    private boolean isMajor = false;

    @Nullable
    @SerializedName("max_budget")
    private Double maxBudget;

    @Nullable
    @SerializedName("min_budget")
    private Double minBudget;

    @Nullable
    private Integer weight;

    public static BudgetCategoryItem from(JSONObject obj) throws JSONException {
        BudgetCategoryItem item = new BudgetCategoryItem();
        item.id = obj.getInt("id");
        // null is passed as the fallback, so weight stays null when the key is missing, unlike
        // cost, which becomes 0.
        item.weight = JSONObjectExt.optInteger(obj, "weight", null);
        item.title = obj.getString("title");
        item.details = obj.getString("details");
        // optDouble returns 0 both when cost is absent and when it cannot be read as a number, so
        // those cases look the same as a real cost of 0.
        item.cost = obj.optDouble("cost", 0);
        // Kept as nullable Double so that a bound which was not sent can stay absent rather than
        // turning into 0.
        item.minBudget = JSONObjectExt.optDouble(obj, "min_budget");
        item.maxBudget = JSONObjectExt.optDouble(obj, "max_budget");
        // Without is_major in the JSON the flag stays false.
        item.isMajor = obj.optBoolean("is_major", false);
        return item;
    }

    public double getCost() {
        return cost;
    }

    public String getDetails() {
        return details;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    public Double getMinBudget() {
        return minBudget;
    }

    @Nullable
    public Integer getWeight() {
        return weight;
    }

    @Nullable
    public Double getMaxBudget() {
        return maxBudget;
    }

    public boolean isMajor() {
        return isMajor;
    }

    /**
     * isMajor and weight are left out of the text, and an absent budget bound is printed as
     * 'null'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BudgetCategoryItem{");
        sb.append("id=").append(id);
        sb.append(", title='").append(title).append('\'');
        sb.append(", details='").append(details).append('\'');
        sb.append(", min_budget='").append(minBudget).append('\'');
        sb.append(", max_budget='").append(maxBudget).append('\'');
        sb.append(", cost=").append(cost);
        sb.append('}');
        return sb.toString();
    }

    public void setMaxBudget(@Nullable Double maxBudget) {
        this.maxBudget = maxBudget;
    }

    public void setMinBudget(@Nullable Double minBudget) {
        this.minBudget = minBudget;
    }
}
