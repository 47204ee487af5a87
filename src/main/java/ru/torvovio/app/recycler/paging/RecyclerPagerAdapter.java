package ru.torvovio.app.recycler.paging;

import java.util.List;

/**
 * The adapter contract RecyclerPager drives. setShowLoading and setShowError control indicators
 * shown alongside items already loaded.
 */
public interface RecyclerPagerAdapter<T> {
    public void setItems(List<T> items);

    public void setRetryClickListener(RetryClickListener listener);

    public void setShowError(boolean showError);

    public void setShowLoading(boolean showLoading);

    /**
     * The position goes to calcPageForRetry, which requests the page containing it.
     */
    public static interface RetryClickListener {
        public void onClick(int position);
    }
}
