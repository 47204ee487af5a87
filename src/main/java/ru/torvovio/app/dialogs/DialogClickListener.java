/*
 * Click listener shared by calendar and HTML dialogs: index 0 runs OK and 1 runs Cancel on a
 * CalendarFragment, and any other index runs Close on a ShowHTMLInfoDialogFragment; the fragment
 * is cast per index, so index and fragment type must match.
 */
package ru.torvovio.app.dialogs;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public final class DialogClickListener implements View.OnClickListener
{
  public final int index;
  public final Object fragment;

  public DialogClickListener(DialogFragment fragment, int index) {
    this.index = index;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (index) {
      case 0:
      CalendarFragment.performOkClick((CalendarFragment) fragment, view);
      return;
      case 1:
      CalendarFragment.performCancelClick((CalendarFragment) fragment, view);
      return;
      default:
      ShowHTMLInfoDialogFragment.performCloseClick((ShowHTMLInfoDialogFragment) fragment, view);
      return;
    }
  }
}
