/*
 * Turns a budget category into one display string: a set maximum wins and is shown in the
 * budget_less_then text, otherwise the minimum is shown in budget_less_then_and_more, both without
 * decimals and with the ruble sign.
 */
package ru.torvovio.app.database;

import android.content.Context;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.Currency;

public class BudgetCategoryExt {
    public static String budgetWithoutFork(Context context, BudgetCategoryItem budgetCategory) {
        if (budgetCategory.getMaxBudget() != null) {
            return context.getString(R.string.budget_less_then, Currency.formatNoDecimals(budgetCategory.getMaxBudget(), "₽"));
        } else {
            return context.getString(R.string.budget_less_then_and_more, Currency.formatNoDecimals(budgetCategory.getMinBudget(), "₽"));
        }
    }
}
