/*
 * Adapts an RxJava Function to one of two static EditorState operations, chosen by kind, applying
 * the held state to each Long emitted.
 */
package ru.torvovio.app.filter;

import io.reactivex.functions.Function;

public final class EditorStateFunction implements Function {
    public final int kind;
    public final FilterEditorActivity.EditorState state;

    public EditorStateFunction(FilterEditorActivity.EditorState editorState, int kind) {
        this.kind = kind;
        this.state = editorState;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Kind 0 routes to applyId, and every other kind falls to applyOtherId. An input that is
        // not a Long fails with ClassCastException.
        switch (this.kind) {
            case 0:
                return FilterEditorActivity.EditorState.applyId(this.state, (Long) obj);
            default:
                return FilterEditorActivity.EditorState.applyOtherId(this.state, (Long) obj);
        }
    }
}
