/*
 * Shows a "length/max" counter for an EditText and keeps it updated through a TextWatcher that
 * fires after each edit. When a ScrollView is given, each edit may also scroll so that the counter
 * below the field stays visible. The maximum is read once, from the field's LengthFilter, when the
 * object is built.
 */
package ru.torvovio.app.utils.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ru.torvovio.app.utils.ValidationUtils;

import timber.log.Timber;

public class TextInputCounter {
    private EditText editText;
    private TextView counterView;
    private ScrollView scrollView;
    private Handler handler;

    @Nullable
    private Integer maxLength;

    public TextInputCounter(EditText editText, TextView counterView, @Nullable ScrollView scrollView, Handler handler) {
        this.editText = editText;
        this.counterView = counterView;
        this.scrollView = scrollView;
        this.handler = handler;
        // The maximum is read only here, so a LengthFilter added to the field later is not
        // reflected in the counter.
        maxLength = findMaxLength();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCounter();
                scrollToCounterIfNeeded();
            }
        });
        // Fills in the counter for text that is already in the field before any edit happens.
        updateCounter();
    }

    public static TextInputCounter bind(
            EditText editText, TextView counterView, @Nullable ScrollView scrollView, Handler handler
    ) {
        return new TextInputCounter(editText, counterView, scrollView, handler);
    }

    /**
     * If several LengthFilters exist, the last one wins; with none, -1 is returned.
     */
    private int findMaxLength() {
        InputFilter.LengthFilter filter = null;
        for (InputFilter lengthFilter : editText.getFilters()) {
            if (lengthFilter instanceof InputFilter.LengthFilter) {
                filter = (InputFilter.LengthFilter) lengthFilter;
            }
        }
        return filter == null ? -1 : filter.getMax();
    }

    private void scrollToCounterIfNeeded() {
        if (scrollView != null) {
            int editTextHeight = editText.getMeasuredHeight();
            int scrollViewHeight = scrollView.getMeasuredHeight();
            int position = editText.getSelectionStart();
            Layout layout = editText.getLayout();
            // getLayout() is null until the field has been laid out, so the scroll is skipped in
            // that case.
            if (layout != null) {
                int line = layout.getLineForOffset(position);
                int baseline = layout.getLineBaseline(line);
                int ascent = layout.getLineAscent(line);
                layout.getPrimaryHorizontal(position);
                // нужно исходить из предположения, что counter может стать 2х строчным
                boolean isCursorTooLow = editTextHeight + counterView.getMeasuredHeight() * 2 - ascent - baseline < scrollViewHeight;
                if (isCursorTooLow) {
                    ValidationUtils.focusOnViewBottom(counterView, scrollView, handler, scrollView.getId());
                }
            } else {
                Timber.v("layout of edittext is null");
            }
        }
    }

    private void updateCounter() {
        // For example, this gives "12/140", or "12/-1" when the field has no LengthFilter.
        counterView.setText(String.format("%s/%s", editText.length(), maxLength));
    }
}
