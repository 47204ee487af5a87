/*
 * Looks up a HintDialogFragment's title and text views and its OK button in the given source view,
 * sends OK clicks to the fragment's onButtonClick, and later clears those references. The
 * constructor fills the fragment's fields, and unbind undoes it once.
 */
package ru.torvovio.app.view.custom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class HintDialogFragment_ViewBinding implements Unbinder {

  public HintDialogFragment target;

  public View okButtonView;

  @UiThread
  public HintDialogFragment_ViewBinding(HintDialogFragment target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.hint_title, "field 'titleView'",
        TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'textView'",
        TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.message_dialog_ok, "method 'onButtonClick'");
    okButtonView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding one to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HintDialogFragment target = this.target;
    // A second unbind call fails here, since the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.textView = null;

    // Removing the listener lets the button stop holding the fragment through the anonymous class.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
