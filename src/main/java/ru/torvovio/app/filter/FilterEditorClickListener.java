/*
 * Routes clicks from the filter editor screen to one of eight static handlers on
 * FilterEditorActivity, so one class serves many buttons. Each instance's kind is fixed at
 * construction.
 */
package ru.torvovio.app.filter;

import android.view.View;

public final class FilterEditorClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The activity stays referenced for as long as the view holding this listener keeps it.
     */
    public final FilterEditorActivity activity;

    public FilterEditorClickListener(FilterEditorActivity filterEditorActivity, int kind) {
        this.kind = kind;
        this.activity = filterEditorActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 6 each map to the handler with the same number. Kind 7 and any value outside
        // 0 to 6, including negatives, go to handleCreateClick7.
        switch (this.kind) {
            case 0:
                FilterEditorActivity.handleCreateClick0(this.activity, view);
                return;
            case 1:
                FilterEditorActivity.handleCreateClick1(this.activity, view);
                return;
            case 2:
                FilterEditorActivity.handleCreateClick2(this.activity, view);
                return;
            case 3:
                FilterEditorActivity.handleCreateClick3(this.activity, view);
                return;
            case 4:
                FilterEditorActivity.handleCreateClick4(this.activity, view);
                return;
            case 5:
                FilterEditorActivity.handleCreateClick5(this.activity, view);
                return;
            case 6:
                FilterEditorActivity.handleCreateClick6(this.activity, view);
                return;
            default:
                FilterEditorActivity.handleCreateClick7(this.activity, view);
                return;
        }
    }
}
