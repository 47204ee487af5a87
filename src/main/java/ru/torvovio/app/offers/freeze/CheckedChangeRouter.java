package ru.torvovio.app.offers.freeze;

import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import ru.torvovio.app.utils.ui.dialogs.DialogUtils;

/** Routes checked-change events to a freeze dialog (id 0) or to an alert dialog (any other id). */
public final class CheckedChangeRouter implements CompoundButton.OnCheckedChangeListener {

  public final int id;
  public final Object obj;

  public CheckedChangeRouter(Object obj, int id) {
    this.id = id;
    this.obj = obj;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
    // The type of obj must match id. Id 0 needs a FreezeOfferDialogFragment and any other id needs
    // an AlertDialog, otherwise the cast throws ClassCastException.
    switch (this.id) {
      case 0:
        ((FreezeOfferDialogFragment) this.obj).updateUI();
        break;
      default:
        DialogUtils.Builder.onSkipCheckedChange((AlertDialog) this.obj, compoundButton, z);
        break;
    }
  }
}
