/*
 * Combines six RxJava stream results into one FilterEditorActivity.Data value, and a single
 * stateless INSTANCE is shared.
 */
package ru.torvovio.app.filter;

import com.annimon.stream.Optional;

import io.reactivex.functions.Function6;

import java.util.List;

import ru.torvovio.app.database.ContractorInfoItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.utils.Optionable;

public final class FilterEditorDataFunction implements Function6 {
    public static final FilterEditorDataFunction INSTANCE = new FilterEditorDataFunction();

    @Override // io.reactivex.functions.Function6
    public Object apply(Object workCategories, Object budgetCategories, Object filterItem, Object profileItem, Object contractorInfo, Object placeName) {
        // Arguments are cast by position, so the six sources must be supplied in this order: work
        // categories, budget categories, optional filter, profile, contractor info, place name.
        return new FilterEditorActivity.Data((List) workCategories, (List) budgetCategories, (Optional) filterItem, (ProfileItem) profileItem, (ContractorInfoItem) contractorInfo, (Optionable) placeName);
    }
}
