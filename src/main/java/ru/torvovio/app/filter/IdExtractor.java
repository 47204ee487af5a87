/*
 * RxJava mapper whose eleven shared instances pull an id from a budget category, work category or
 * region item, or wrap a FilterItem in a present Optional. Kind fixes the expected input type, and
 * instances with the same input type behave identically whatever their names.
 */
package ru.torvovio.app.filter;

import com.annimon.stream.Optional;

import io.reactivex.functions.Function;

import ru.torvovio.app.database.BudgetCategoryItem;
import ru.torvovio.app.database.FilterItem;
import ru.torvovio.app.database.WorkCategoryItem;
import ru.torvovio.app.regions.RegionItem;

public final class IdExtractor implements Function {
    public static final IdExtractor BUDGET_CATEGORY_ID = new IdExtractor(0);
    public static final IdExtractor BUDGET_CATEGORY_ID_2 = new IdExtractor(1);
    public static final IdExtractor WORK_CATEGORY_ID = new IdExtractor(2);
    public static final IdExtractor BUDGET_CATEGORY_ID_3 = new IdExtractor(3);
    public static final IdExtractor REGION_ID = new IdExtractor(4);
    public static final IdExtractor OPTIONAL_FILTER = new IdExtractor(5);
    public static final IdExtractor WORK_CATEGORY_ID_2 = new IdExtractor(6);
    public static final IdExtractor WORK_CATEGORY_ID_3 = new IdExtractor(7);
    public static final IdExtractor BUDGET_CATEGORY_ID_4 = new IdExtractor(8);
    public static final IdExtractor BUDGET_CATEGORY_ID_5 = new IdExtractor(9);
    public static final IdExtractor WORK_CATEGORY_ID_4 = new IdExtractor(10);
    public final int kind;

    public IdExtractor(int kind) {
        this.kind = kind;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Kinds 0, 1, 3, 8 and 9 cast to BudgetCategoryItem, and kind 4 casts to RegionItem. Kinds
        // 2, 6 and 7, and any kind below 0 or above 9, cast to WorkCategoryItem. A wrong input
        // type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ((BudgetCategoryItem) obj).getId();
            case 1:
                return ((BudgetCategoryItem) obj).getId();
            case 2:
                return ((WorkCategoryItem) obj).getId();
            case 3:
                return ((BudgetCategoryItem) obj).getId();
            case 4:
                return ((RegionItem) obj).getId();
            case 5:
                // Kind 5 alone returns an Optional rather than an id, so its result feeds places
                // expecting Optional of FilterItem.
                return Optional.of((FilterItem) obj);
            case 6:
                return ((WorkCategoryItem) obj).getId();
            case 7:
                return ((WorkCategoryItem) obj).getId();
            case 8:
                return ((BudgetCategoryItem) obj).getId();
            case 9:
                return ((BudgetCategoryItem) obj).getId();
            default:
                return ((WorkCategoryItem) obj).getId();
        }
    }
}
