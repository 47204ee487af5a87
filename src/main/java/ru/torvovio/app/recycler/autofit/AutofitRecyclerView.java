/*
 * Lays items out in a grid whose column count follows the view's width. When inflated from XML, it
 * reads a column width in pixels from the android:columnWidth attribute. On each measure pass, it
 * divides the measured width by that column width and sets the result as the span count of its own
 * GridLayoutManager.
 */
package ru.torvovio.app.recycler.autofit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.R;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutofitRecyclerView extends RecyclerView {
    public GridLayoutManager manager;

    /**
     * -1 means unset: onMeasure then leaves the span count at its current value.
     */
    public int columnWidth = -1;

    public AutofitRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.recyclerViewStyle);
        init(context, attrs);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            int[] attrsArray = new int[] {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            // Falls back to -1 when the attribute is absent.
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }

        manager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(manager);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Runs first so getMeasuredWidth returns this pass's width.
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            // For example, 1080 / 300 gives 3 spans, while 200 / 300 gives 0, which is raised to
            // 1.
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            manager.setSpanCount(spanCount);
        }
    }
}
