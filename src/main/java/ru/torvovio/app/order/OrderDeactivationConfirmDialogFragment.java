/*
 * Confirmation dialog for deactivating an order, with yes and no buttons. Yes calls
 * onOrderDeactivationConfirmed on the parent fragment, passing this dialog's tag, and then
 * dismisses. No dismisses without any callback.
 */
package ru.torvovio.app.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.torvovio.app.R;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class OrderDeactivationConfirmDialogFragment extends BaseDialogFragment {
  public interface Listener {
    void onOrderDeactivationConfirmed(String ftag);
  }
  private static final String TAG = "OrderDeactivationConfirmDialogFragment";

  public static OrderDeactivationConfirmDialogFragment newInstance() {
    return new OrderDeactivationConfirmDialogFragment();
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    // The style is set in onCreate so it takes effect before the dialog view is built.
    setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View result = inflater.inflate(R.layout.order_deactivation_confirm_dialog_fragment, container, false);
    ((Button) result.findViewById(R.id.no_deactivate_order)).setOnClickListener(v -> cancelDeactivation(v));
    ((Button) result.findViewById(R.id.yes_deactivate_order)).setOnClickListener(v -> confirmDeactivation(v));
    return result;
  }

  void confirmDeactivation(View v){
    ((Listener) getParentFragment()).onOrderDeactivationConfirmed(getTag());
    dismiss();
  }

  void cancelDeactivation(View v){
    // Cancelling sends no callback, so the parent only ever hears about confirmations.
    dismiss();
  }
}
