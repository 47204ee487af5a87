/*
 * Rewrites an EditText's text through StringUtils.capitalizeNames after each edit and keeps the
 * selection where it was; installOn creates the watcher and attaches it.
 */
package ru.torvovio.app.utils.ui.textwatchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import ru.torvovio.app.utils.StringUtils;

public class CapitalizeNames implements TextWatcher {

    private EditText editText;

    private CapitalizeNames(EditText editText) {

        this.editText = editText;
    }

    public static CapitalizeNames installOn(EditText editText) {

        CapitalizeNames capitalizeNames = new CapitalizeNames(editText);

        editText.addTextChangedListener(capitalizeNames);

        return capitalizeNames;

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Detached first because setText would otherwise call onTextChanged again and recurse; it
        // is reattached as the last step.
        this.editText.removeTextChangedListener(this);

        // Read before setText, which moves the cursor, and restored right after.
        int cursorStart = this.editText.getSelectionStart();

        int cursorEnd = this.editText.getSelectionEnd();

        this.editText.setText(StringUtils.capitalizeNames(s));

        this.editText.setSelection(cursorStart, cursorEnd);

        this.editText.addTextChangedListener(this);

    }

}
