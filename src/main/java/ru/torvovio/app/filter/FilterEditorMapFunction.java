/*
 * RxJava mapper that passes a ProfileItem or a ContractorInfoItem to the activity's mapProfile or
 * mapContractorInfo, picked by kind, and returns that result.
 */
package ru.torvovio.app.filter;

import io.reactivex.functions.Function;

import ru.torvovio.app.database.ContractorInfoItem;
import ru.torvovio.app.database.ProfileItem;

public final class FilterEditorMapFunction implements Function {
    public final int kind;
    public final FilterEditorActivity activity;

    public FilterEditorMapFunction(FilterEditorActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Kind 0 expects a ProfileItem and every other kind a ContractorInfoItem. A mismatched
        // emission throws ClassCastException inside the stream.
        switch (this.kind) {
            case 0:
                return FilterEditorActivity.mapProfile(this.activity, (ProfileItem) obj);
            default:
                return FilterEditorActivity.mapContractorInfo(this.activity, (ContractorInfoItem) obj);
        }
    }
}
