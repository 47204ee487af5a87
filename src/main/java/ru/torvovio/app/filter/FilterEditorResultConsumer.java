/*
 * Single RxJava consumer type that delivers editor results and errors to FilterEditorActivity, or
 * a loaded filter list to FilterChooserFragment. Kind picks both the handler and the expected
 * target and payload types.
 */
package ru.torvovio.app.filter;

import io.reactivex.functions.Consumer;

import java.util.List;

import ru.torvovio.app.database.FilterItem;

public final class FilterEditorResultConsumer implements Consumer {
    public final int kind;
    /**
     * The target type depends on kind: kinds 0 to 5 need a FilterEditorActivity, and any other
     * kind needs a FilterChooserFragment.
     */
    public final Object target;

    public FilterEditorResultConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        // Kinds 0 and 1 take Data, and kind 2 takes a saved FilterItem. Kinds 3 to 5 take the
        // Throwable from a save, data or delete failure, and the default takes a List of filters.
        switch (this.kind) {
            case 0:
                FilterEditorActivity.handleData((FilterEditorActivity) this.target, (FilterEditorActivity.Data) obj);
                return;
            case 1:
                FilterEditorActivity.handleDataUpdate((FilterEditorActivity) this.target, (FilterEditorActivity.Data) obj);
                return;
            case 2:
                FilterEditorActivity.handleFilterSaved((FilterEditorActivity) this.target, (FilterItem) obj);
                return;
            case 3:
                FilterEditorActivity.handleSaveError((FilterEditorActivity) this.target, (Throwable) obj);
                return;
            case 4:
                FilterEditorActivity.handleDataError((FilterEditorActivity) this.target, (Throwable) obj);
                return;
            case 5:
                FilterEditorActivity.handleDeleteError((FilterEditorActivity) this.target, (Throwable) obj);
                return;
            default:
                FilterChooserFragment.onFiltersLoaded((FilterChooserFragment) this.target, (List) obj);
                return;
        }
    }
}
