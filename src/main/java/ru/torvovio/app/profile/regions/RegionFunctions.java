/*
 * Bundles small region, budget and view helpers behind several functional interfaces, with one
 * shared class serving every constant. Only the two-argument apply looks at kind; every other
 * method does the same thing whatever the kind, so a constant is distinguished only by the
 * interface its caller uses. Callers must pass the value type each method casts to, or a
 * ClassCastException is thrown.
 */
package ru.torvovio.app.profile.regions;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.Setter;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.function.ToLongFunction;
import com.google.android.gms.tasks.OnFailureListener;

import io.reactivex.functions.BiFunction;

import ru.torvovio.app.database.BudgetCategoryItem;
import ru.torvovio.app.database.WorkRegionItem;
import ru.torvovio.app.recommendations.SimilarOrdersInfoActivity;
import ru.torvovio.app.recommendations.SimilarOrdersInfoViewModel;
import ru.torvovio.app.regions.RegionItem;
import ru.torvovio.app.utils.ButterKnifeUtils;
import ru.torvovio.app.utils.rx.MinTimeTransformer;
import ru.torvovio.app.view.base.activity.BaseActivity;

// Shared function object; each constant is used through one of the implemented interfaces.
public final class RegionFunctions implements Function, ToLongFunction, Predicate, BiFunction, Setter, OnFailureListener {
    /**
     * Read only by the two-argument apply; the single-argument apply, applyAsLong, test, set and
     * onFailure ignore it.
     */
    public final int kind;

    public RegionFunctions(int kind) {
        this.kind = kind;
    }

    public static final RegionFunctions nameGetter = new RegionFunctions(0);
    public static final RegionFunctions idGetter = new RegionFunctions(1);
    public static final RegionFunctions topLevelFilter = new RegionFunctions(2);
    public static final RegionFunctions intComparator = new RegionFunctions(3);
    public static final RegionFunctions viewModelComparator = new RegionFunctions(4);
    public static final RegionFunctions intMaxOperator = new RegionFunctions(5);
    public static final RegionFunctions minTimeCombiner = new RegionFunctions(6);
    public static final RegionFunctions viewSetter = new RegionFunctions(7);
    public static final RegionFunctions failureHandler = new RegionFunctions(8);

    /**
     * Works for any kind: it always casts to WorkRegionItem and returns its name.
     */
    @Override
    public Object apply(Object wri) {
        return ((WorkRegionItem) wri).getName();
    }

    @Override
    public Object apply(Object o1, Object o2) {
        // Kinds 3, 4 and 5 select comparison or max logic; any other kind, including 6 and also 0
        // to 2, 7 and 8, reaches the default branch, whose second argument must be a Long.
        switch (kind) {
            case 3:
                return SimilarOrdersInfoActivity.isLowerBudget((Integer) o1, (Integer) o2);
            case 4:
                return SimilarOrdersInfoViewModel.maxBudgetCategory((BudgetCategoryItem) o1, (BudgetCategoryItem) o2);
            case 5:
                // Unboxes both Integers, so a null argument throws NullPointerException; for
                // example 3 and 7 give 7.
                return Math.max((Integer) o1, (Integer) o2);
            default:
                return MinTimeTransformer.identityCombine(o1, (Long) o2);
        }
    }

    @Override
    public long applyAsLong(Object ri) {
        // Reduces a RegionItem to its long id through the fragment helper, for use where a
        // ToLongFunction is expected.
        return WorkRegionsEditorFragment.getRegionId((RegionItem) ri);
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        BaseActivity.onTaskFailure(e);
    }

    @Override
    public void set(@NonNull View v, Object value, int index) {
        ButterKnifeUtils.applyIntValue(v, (Integer) value, index);
    }

    @Override
    public boolean test(Object ri) {
        // True only for regions whose real level is 1, as decided by
        // WorkRegionsEditorFragment.isTopLevelRegion.
        return WorkRegionsEditorFragment.isTopLevelRegion((RegionItem) ri);
    }
}
