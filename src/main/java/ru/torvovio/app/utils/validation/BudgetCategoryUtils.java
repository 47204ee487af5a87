package ru.torvovio.app.utils.validation;

import androidx.annotation.Nullable;

import java.util.List;

import ru.torvovio.app.database.BudgetCategoryItem;

/**
 * Maps an order budget typed by the customer onto the server's budget categories. A category
 * without a max budget has no upper bound.
 */
public class BudgetCategoryUtils {

    private BudgetCategoryUtils() {
    }

    /**
     * The category reaching highest: the one with no upper bound, else the greatest max budget.
     */
    @Nullable
    public static BudgetCategoryItem findMaxBudgetCategoryItem(@Nullable List<BudgetCategoryItem> items) {
        if (items == null) {
            return null;
        }
        BudgetCategoryItem max = null;
        for (BudgetCategoryItem item : items) {
            if (max == null || upperBound(item) > upperBound(max)) {
                max = item;
            }
        }
        return max;
    }

    public static boolean isMaxBudgetGreaterThan(BudgetCategoryItem maxBudgetCategoryItem, int budget) {
        return upperBound(maxBudgetCategoryItem) > budget;
    }

    /**
     * The category whose range holds the budget, else the one whose range lies closest to it.
     */
    @Nullable
    public static BudgetCategoryItem findNearestBudgetCategoryItemByBudgetValue(List<BudgetCategoryItem> items, int budget) {
        BudgetCategoryItem nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (BudgetCategoryItem item : items) {
            double min = item.getMinBudget() == null ? 0 : item.getMinBudget();
            double distance = budget < min ? min - budget : Math.max(0, budget - upperBound(item));
            if (distance < nearestDistance) {
                nearest = item;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    private static double upperBound(BudgetCategoryItem item) {
        return item.getMaxBudget() == null ? Double.MAX_VALUE : item.getMaxBudget();
    }
}
