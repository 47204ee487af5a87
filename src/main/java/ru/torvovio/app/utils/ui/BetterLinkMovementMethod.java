/*
 * Lets the app intercept taps on URL links in a TextView. On ACTION_DOWN the time is stored. On
 * ACTION_UP the span under the finger is found, and the length of the press picks the long-click
 * or the click listener. Non-URL clickable spans, URLs no listener handled and all other events go
 * on to LinkMovementMethod. The instance from getInstance shares its listeners with every TextView
 * that uses it, while newInstance gives separate listeners.
 */
package ru.torvovio.app.utils.ui;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * LinkMovementMethod that hands taps and long presses on URL links to listeners first; a listener
 * returning true has handled the link, otherwise the link opens as usual.
 */
public class BetterLinkMovementMethod extends LinkMovementMethod {

    private static BetterLinkMovementMethod singleInstance;

    private OnLinkClickListener onLinkClickListener;
    private OnLinkLongClickListener onLinkLongClickListener;
    /**
     * Time of the last ACTION_DOWN, compared at ACTION_UP to tell a long press from a tap.
     */
    private long downTime;

    public static BetterLinkMovementMethod getInstance() {
        if (singleInstance == null) {
            singleInstance = new BetterLinkMovementMethod();
        }
        return singleInstance;
    }

    public static BetterLinkMovementMethod newInstance() {
        return new BetterLinkMovementMethod();
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        this.onLinkClickListener = listener;
    }

    public void setOnLinkLongClickListener(OnLinkLongClickListener listener) {
        this.onLinkLongClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = event.getEventTime();
        }
        if (action == MotionEvent.ACTION_UP) {
            ClickableSpan span = findSpan(widget, buffer, event);
            if (span instanceof URLSpan) {
                String url = ((URLSpan) span).getURL();
                // For example, with a 500 ms long-press timeout, a 600 ms press counts as long and
                // a 200 ms press as a tap.
                boolean longPress = event.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout();
                if (longPress && onLinkLongClickListener != null && onLinkLongClickListener.onLongClick(widget, url)) {
                    return true;
                }
                if (!longPress && onLinkClickListener != null && onLinkClickListener.onClick(widget, url)) {
                    return true;
                }
            }
        }
        // On ACTION_UP LinkMovementMethod calls the span's onClick, so a long press that no
        // listener handles opens the link as well.
        return super.onTouchEvent(widget, buffer, event);
    }

    private static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts view coordinates to layout coordinates by removing the padding and adding the
        // scroll offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        if (widget.getLayout() == null) {
            return null;
        }
        int line = widget.getLayout().getLineForVertical(y);
        int offset = widget.getLayout().getOffsetForHorizontal(line, x);
        // Returns spans touching the offset; when several overlap, the first one is used.
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    public interface OnLinkClickListener {
        boolean onClick(TextView textView, String url);
    }

    public interface OnLinkLongClickListener {
        boolean onLongClick(TextView textView, String url);
    }
}
