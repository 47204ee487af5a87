package ru.torvovio.app.utils.validation;

import androidx.annotation.Nullable;

import java.util.List;

import ru.torvovio.app.database.BudgetCategoryItem;

/**
 * Finds budget categories by their upper bounds (max_budget); a category without one has no
 * upper limit.
 */
public final class BudgetCategoryUtils {

    private BudgetCategoryUtils() {
    }

    private static double maxBudget(BudgetCategoryItem item) {
        return item.getMaxBudget() == null ? Double.MAX_VALUE : item.getMaxBudget();
    }

    /**
     * The category with the highest upper bound; null for an empty list.
     */
    @Nullable
    public static BudgetCategoryItem findMaxBudgetCategoryItem(List<BudgetCategoryItem> items) {
        BudgetCategoryItem max = null;
        for (BudgetCategoryItem item : items) {
            if (max == null || maxBudget(item) > maxBudget(max)) {
                max = item;
            }
        }
        return max;
    }

    public static boolean isMaxBudgetGreaterThan(BudgetCategoryItem item, int budget) {
        return maxBudget(item) > budget;
    }

    /**
     * The category with the lowest upper bound that still covers the budget, e.g. 7000 in
     * [до 5000, до 10000, до 50000] gives "до 10000"; null when none covers it.
     */
    @Nullable
    public static BudgetCategoryItem findNearestBudgetCategoryItemByBudgetValue(List<BudgetCategoryItem> items, int budget) {
        BudgetCategoryItem nearest = null;
        for (BudgetCategoryItem item : items) {
            if (maxBudget(item) >= budget && (nearest == null || maxBudget(item) < maxBudget(nearest))) {
                nearest = item;
            }
        }
        return nearest;
    }
}
