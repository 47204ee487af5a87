package ru.torvovio.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import ru.torvovio.app.R;

/**
 * ScrollView с ограничением максимальной высоты
 *
 * <p>Максимальная высота может быть задана как напрямую
 * ({@link ScrollViewWithMaxHeight#setMaxHeight(int)}), так и с помощью атрибута.
 * Если она не задана или равна нулю - поведение совпадает с предком.
 *
 * <p>При достижении максимальной высоты контент прокручивается.
 * Если же лимит не задан или не достигнут - размер виджета соответствует размерам его контента.
 */
public class ScrollViewWithMaxHeight extends ScrollView {

    private int maxHeight = 0;

    public ScrollViewWithMaxHeight(Context context) {

        super(context);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {

        super(context, attrs);

        this.initializeByAttributes(context, attrs, -1);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        this.initializeByAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Zero or a negative value restores plain ScrollView measuring. requestLayout applies the new
     * limit.
     */
    public void setMaxHeight(int maxHeight) {

        this.maxHeight = maxHeight;

        this.requestLayout();
    }

    private void initializeByAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray styleAttributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ScrollViewWithMaxHeight,
                defStyleAttr,
                0
        );

        // The default 0 means no limit.
        this.maxHeight = styleAttributes.getDimensionPixelSize(R.styleable.ScrollViewWithMaxHeight_android_maxHeight, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The parent's height spec is replaced by AT_MOST maxHeight. Example: with a max of 300
        // and a parent offering exactly 500, the view measures at most 300; shorter content keeps
        // its own height, and taller content scrolls.
        if (this.maxHeight <= 0) {

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {

            int constrainedMeasureSpec = MeasureSpec.makeMeasureSpec(
                    this.maxHeight,
                    MeasureSpec.AT_MOST
            );

            super.onMeasure(widthMeasureSpec, constrainedMeasureSpec);
        }

    }

}
