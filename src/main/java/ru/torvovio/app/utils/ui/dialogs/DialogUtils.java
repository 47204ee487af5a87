/*
 * Gathers a title, message, button texts and click listeners in a chainable builder, then turns
 * them into an AppCompat AlertDialog that show() builds and displays in one step. Setting positive
 * or negative text also installs a listener that does nothing, if no callback was set yet. show()
 * adds a button only when its listener is non-null, and uses a label from string resources when
 * that button's text is empty. With doNotShowAgainCheckbox, the dialog gets a checkbox view.
 * Ticking it disables and dims the negative button, and if the box is still ticked when the dialog
 * is dismissed, true is stored under the given key through Settings.
 */
package ru.torvovio.app.utils.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import ru.torvovio.app.R;
import ru.torvovio.app.core.settings.Settings;

public final class DialogUtils {

    /**
     * The private constructor means no instances are created; the class only hosts Builder.
     */
    private DialogUtils() {}

    /**
     * Setters only record values and return this for chaining, so nothing is built until show();
     * each show() call builds a new dialog.
     */
    public static class Builder {

        private final Context context;

        private CharSequence title;

        private CharSequence content;

        private CharSequence positiveText;

        private CharSequence negativeText;

        private CharSequence neutralText;

        private DialogInterface.OnClickListener positiveClickListener;

        private DialogInterface.OnClickListener negativeClickListener;

        private DialogInterface.OnClickListener neutralClickListener;

        /**
         * Defaults to true, so the back key can cancel the dialog unless cancelable(false) is
         * called.
         */
        private boolean cancelable = true;

        /**
         * Set together with preferenceKey and settings by doNotShowAgainCheckbox, and show()
         * checks both this flag and the key.
         */
        private boolean doNotShowAgain = false;

        private String preferenceKey = null;

        /**
         * Stays null unless doNotShowAgainCheckbox is called, and it is only used inside the
         * dismiss listener that show() installs.
         */
        private Settings settings;

        public Builder(@NonNull Context context) {

            this.context = context;

        }

        public Builder cancelable(boolean cancelable) {

            this.cancelable = cancelable;

            return this;

        }

        public Builder content(@StringRes int contentRes) {

            // Context.getText keeps any styling in the resource string, which the CharSequence
            // overload then stores as is.
            this.content(this.context.getText(contentRes));

            return this;

        }

        public Builder content(@NonNull CharSequence contentText) {

            this.content = contentText;

            return this;

        }

        /**
         * Only records the request, and show() builds the checkbox. The builder never reads the
         * stored flag back; it only writes true.
         */
        public Builder doNotShowAgainCheckbox(@NonNull Settings settings, @NonNull String dialogPreferenceKey) {

            this.settings = settings;

            this.doNotShowAgain = true;

            this.preferenceKey = dialogPreferenceKey;

            return this;

        }

        public final Context getContext() {

            return this.context;

        }

        public Builder negativeCallback(DialogInterface.OnClickListener onClickListener) {

            this.negativeClickListener = onClickListener;

            return this;

        }

        public Builder negativeText(@StringRes int negativeTextRes) {

            // An id of 0 is treated as "no text", so the call leaves any earlier negative text as
            // it was.
            if (0 != negativeTextRes) {

                this.negativeText(this.context.getText(negativeTextRes));
            }

            return this;

        }

        public Builder negativeText(@NonNull CharSequence negativeText) {

            this.negativeText = negativeText;

            // A bare text still gets a button, because show() adds buttons by listener. A callback
            // set before this call is kept, and one set after replaces the no-op default.
            if (this.negativeClickListener == null) {

                this.negativeClickListener = Builder::onNegativeClick;
            }

            return this;

        }

        public Builder neutralCallback(DialogInterface.OnClickListener onClickListener) {

            this.neutralClickListener = onClickListener;

            return this;

        }

        public Builder neutralText(@StringRes int neutralTextRes) {

            if (0 != neutralTextRes) {

                this.neutralText(this.context.getText(neutralTextRes));
            }

            return this;

        }

        public Builder neutralText(@NonNull CharSequence neutralText) {

            // Unlike positive and negative text, no default listener is installed here, so the
            // neutral button appears only when neutralCallback is also given.
            this.neutralText = neutralText;

            return this;

        }

        public Builder positiveCallback(DialogInterface.OnClickListener onClickListener) {

            this.positiveClickListener = onClickListener;

            return this;

        }

        public Builder positiveText(@StringRes int positiveTextRes) {

            // Same rule as negativeText: 0 leaves the current positive text unchanged.
            if (0 == positiveTextRes) {
                return this;
            }

            this.positiveText(this.context.getText(positiveTextRes));

            return this;

        }

        public Builder positiveText(@NonNull CharSequence positiveText) {

            this.positiveText = positiveText;

            // Same defaulting as negativeText, using the no-op onPositiveClick.
            if (this.positiveClickListener == null) {

                this.positiveClickListener = Builder::onPositiveClick;
            }

            return this;

        }

        /**
         * Must run on the UI thread because it creates and shows views. An empty or null title or
         * message is simply left off the dialog.
         */
        @UiThread
        public AppCompatDialog show() {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context);

            //обрабатываем Title и Content
            if (!TextUtils.isEmpty(this.title)) {

                alertDialogBuilder.setTitle(this.title);
            }

            if (!TextUtils.isEmpty(this.content)) {

                alertDialogBuilder.setMessage(this.content);
            }

            //Если возможно отмена диалога
            alertDialogBuilder.setCancelable(this.cancelable);

            //Добавляем кнопки
            if (this.positiveClickListener != null) {

                // TextUtils.isEmpty covers null, so positiveCallback without positiveText gets the
                // OK label from resources.
                if (!TextUtils.isEmpty(this.positiveText)) {

                    alertDialogBuilder.setPositiveButton(this.positiveText, this.positiveClickListener);
                } else {

                    alertDialogBuilder.setPositiveButton(R.string.message_dialog_ok, this.positiveClickListener);
                }
            }

            if (this.negativeClickListener != null) {

                if (!TextUtils.isEmpty(this.negativeText)) {

                    alertDialogBuilder.setNegativeButton(this.negativeText, this.negativeClickListener);
                } else {

                    // For example, negativeCallback alone gives a button with the "no" label.
                    alertDialogBuilder.setNegativeButton(R.string.message_dialog_no, this.negativeClickListener);
                }
            }

            if (this.neutralClickListener != null) {

                if (!TextUtils.isEmpty(this.neutralText)) {

                    alertDialogBuilder.setNeutralButton(this.neutralText, this.neutralClickListener);
                } else {

                    // The neutral fallback label is the cancel string.
                    alertDialogBuilder.setNeutralButton(R.string.message_dialog_cancel, this.neutralClickListener);
                }
            }

            //Добавляем функцию "больше не показывать"
            if (this.doNotShowAgain && !this.preferenceKey.isEmpty()) {

                // Reached only when doNotShowAgainCheckbox was called with a non-empty key; an
                // empty key gives a plain dialog without the checkbox.
                final View checkBoxLayout = View.inflate(this.context, R.layout.layout_do_not_show_checkbox, null);

                final CheckBox checkBox = checkBoxLayout.findViewById(R.id.skip);

                alertDialogBuilder.setView(checkBoxLayout);

                // The flag is written on dismissal, not on ticking, so ticking and then unticking
                // before closing stores nothing. Any dismissal, whether by a button or by the back
                // key, runs this check.
                alertDialogBuilder.setOnDismissListener(dialog -> {

                    if (checkBox.isChecked()) {

                        settings.saveBoolean(preferenceKey, true);
                    }

                });

                // create() is used instead of show() so that the checkbox listener can capture the
                // dialog instance before it is displayed.
                AlertDialog alertDialog = alertDialogBuilder.create();

                // The listener only fires on user taps, which happen after show(), when the
                // dialog's buttons exist for getButton.
                checkBox.setOnCheckedChangeListener(
                        (buttonView, isChecked) -> onSkipCheckedChange(alertDialog, buttonView, isChecked)
                );

                alertDialog.show();

                return alertDialog;
            } else {

                // No extra wiring is needed here, so the builder creates and shows the dialog in
                // one call.
                return alertDialogBuilder.show();
            }

        }

        public Builder title(@StringRes int titleRes) {

            this.title(this.context.getText(titleRes));

            return this;

        }

        public Builder title(@NonNull CharSequence title) {

            this.title = title;

            return this;

        }

        /**
         * These do nothing: AlertDialog dismisses itself after a button click, so these defaults
         * exist only to make the button appear.
         */
        public static void onPositiveClick(DialogInterface dialog, int which) {
        }

        public static void onNegativeClick(DialogInterface dialog, int which) {
        }

        public static void onSkipCheckedChange(AlertDialog dialog, CompoundButton buttonView, boolean isChecked) {

            // Ticking disables the negative button and halves its alpha, and unticking restores
            // both, so the button's look follows the checkbox.
            if (isChecked) {

                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);

                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAlpha(0.5f);
            } else {

                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(true);

                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAlpha(1.0f);
            }

        }

    }

}
