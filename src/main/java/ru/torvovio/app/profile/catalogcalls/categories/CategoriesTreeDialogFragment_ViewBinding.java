/*
 * Binds the fragment's recycler view field and wires the save and cancel buttons to its handler
 * methods. unbind clears these links and works only once.
 */
package ru.torvovio.app.profile.catalogcalls.categories;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.torvovio.app.R;

public class CategoriesTreeDialogFragment_ViewBinding implements Unbinder {
  public CategoriesTreeDialogFragment target;

  public View viewButtonSave;

  public View viewButtonCancel;

  @UiThread
  public CategoriesTreeDialogFragment_ViewBinding(final CategoriesTreeDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or of another type, and the quoted text
    // names the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.categories_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_save, "method 'onSaveButtonClick'");
    viewButtonSave = view;
    // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
    // double tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancelButtonClick'");
    viewButtonCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesTreeDialogFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listeners are removed so the buttons no longer reach the fragment.
    viewButtonSave.setOnClickListener(null);
    viewButtonSave = null;
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
  }
}
