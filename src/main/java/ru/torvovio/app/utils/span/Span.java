/*
 * Builds a styled text from a tree of nodes. build walks the tree depth-first: each Node appends
 * its own text, then its children's text, and after that sets its style span over everything it
 * appended. Nested nodes therefore stack their spans, for example a clickable node wrapping a
 * coloured text. ClickableSpanNode supplies its own span and forwards taps to a callback that
 * onClick sets.
 */
package ru.torvovio.app.utils.span;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * A styled text built as a tree: Span.create(Node.text("a "), Node.clickable(Node.text("link"))
 * .onClick(..)).build() gives "a link" with a ClickableSpan over "link".
 */
public class Span {

    private final Span[] children;

    protected Span(Span... children) {
        this.children = children;
    }

    public static Span create(Span... children) {
        return new Span(children);
    }

    /**
     * Appends this node's text and styles; a plain group just appends its children in order.
     */
    protected void appendTo(SpannableStringBuilder builder) {
        for (Span child : children) {
            child.appendTo(builder);
        }
    }

    public SpannableString build() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendTo(builder);
        return new SpannableString(builder);
    }

    public static class Node extends Span {

        private final CharSequence text;
        private final Object style;

        protected Node(CharSequence text, Object style, Span... children) {
            super(children);
            this.text = text;
            this.style = style;
        }

        public static Node text(CharSequence text) {
            return new Node(text, null);
        }

        public static Node normal(CharSequence text) {
            return text(text);
        }

        public static Node foregroundColor(@ColorInt int color, Span child) {
            // The node has no text of its own, so the colour covers exactly the child's text.
            return new Node(null, new ForegroundColorSpan(color), child);
        }

        public static Node strikethrough(Span child) {
            return new Node(null, new StrikethroughSpan(), child);
        }

        public static ClickableSpanNode clickable(Span child) {
            return new ClickableSpanNode(child);
        }

        protected Object getStyle() {
            return style;
        }

        @Override
        protected void appendTo(SpannableStringBuilder builder) {
            // Recorded before anything is appended, so the span starts at this node's first
            // character; for example, a builder holding "a " plus the text "link" gives start 2
            // and end 6.
            int start = builder.length();
            if (text != null) {
                builder.append(text);
            }
            super.appendTo(builder);
            Object span = getStyle();
            if (span != null) {
                // The exclusive-exclusive flag keeps text inserted later at either edge of the
                // range outside the span.
                builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * A link over its children's text; the callback gets the ClickableSpan that was tapped.
         */
        public static class ClickableSpanNode extends Node {

            private OnClickCallback callback;

            /**
             * Created once per node, so every build of the same tree attaches this same span
             * object; the callback is read at tap time, so onClick may be set after build.
             */
            private final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (callback != null) {
                        // Passes this span so that a listener shared between several links can
                        // tell which one was tapped.
                        callback.onClick(this);
                    }
                }
            };

            ClickableSpanNode(Span child) {
                super(null, null, child);
            }

            public ClickableSpanNode onClick(OnClickCallback callback) {
                this.callback = callback;
                return this;
            }

            @Override
            protected Object getStyle() {
                // Overrides the null style given to the constructor, so appendTo sets the link
                // span over the child's text.
                return clickableSpan;
            }

            public interface OnClickCallback {
                void onClick(ClickableSpan span);
            }
        }
    }
}
