/*
 * Button listener for MessageDialogFragment: index 0 reaches its OK handler and any other index
 * the negative handler, through the fragment's static entry points.
 */
package ru.torvovio.app.dialogs;

import android.view.View;

public final class MessageDialogClickListener implements View.OnClickListener
{
  public final int index;
  public final MessageDialogFragment dialog;

  public MessageDialogClickListener(MessageDialogFragment dialog, int index) {
    this.index = index;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (index) {
      case 0:
      MessageDialogFragment.performOkClick(dialog, view);
      return;
      default:
      MessageDialogFragment.performNegativeClick(dialog, view);
      return;
    }
  }
}
