/*
 * Stand-in for ru.nextexit.borderedtextview.BorderedTextView (no Maven artifact): a TextView drawn inside a
 * rounded border. It reads the btv_* attributes (border colour, width, radius, padding, fill colour) through
 * the app's R.styleable.BorderedTextView (res/values/attrs_stubs.xml); setBackgroundColor sets the fill.
 */
package ru.nextexit.borderedtextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ru.torvovio.app.R;

public class BorderedTextView extends AppCompatTextView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float borderRadius;

    public BorderedTextView(Context context) {
        this(context, null);
    }

    public BorderedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BorderedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BorderedTextView, defStyleAttr, 0);
        try {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(a.getColor(R.styleable.BorderedTextView_btv_borderColor, getCurrentTextColor()));
            borderPaint.setStrokeWidth(a.getDimension(R.styleable.BorderedTextView_btv_borderWidth, density));
            fillPaint.setColor(a.getColor(R.styleable.BorderedTextView_btv_backgroundColor, Color.TRANSPARENT));
            borderRadius = a.getDimension(R.styleable.BorderedTextView_btv_borderRadius, 4 * density);
            int padding = a.getDimensionPixelSize(R.styleable.BorderedTextView_btv_borderPadding, Math.round(4 * density));
            setPadding(
                    a.getDimensionPixelSize(R.styleable.BorderedTextView_btv_borderPaddingLeft, padding),
                    a.getDimensionPixelSize(R.styleable.BorderedTextView_btv_borderPaddingTop, padding),
                    a.getDimensionPixelSize(R.styleable.BorderedTextView_btv_borderPaddingRight, padding),
                    a.getDimensionPixelSize(R.styleable.BorderedTextView_btv_borderPaddingBottom, padding));
        } finally {
            a.recycle();
        }
    }

    /** Fills the inside of the border, keeping its rounded corners. */
    @Override
    public void setBackgroundColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = borderPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawRoundRect(bounds, borderRadius, borderRadius, fillPaint);
        canvas.drawRoundRect(bounds, borderRadius, borderRadius, borderPaint);
        super.onDraw(canvas);
    }
}
