/*
 * Non-cancelable dialog that shows a date string and reports the confirm button back to its host
 * activity. newInstance stores the date in the fragment arguments, onCreate reads it back into a
 * field, and onCreateView puts it into the layout's text view. The button calls the host's
 * Listener with this fragment's tag and then closes the dialog, so the host can tell several such
 * dialogs apart by tag.
 */
package ru.torvovio.app.review;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ru.torvovio.app.R;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class WorkPostponedDialogFragment extends BaseDialogFragment {

  public interface Listener
  {
    void onWorkPostponedOk(String tag);
  }

  private String workPostponedDate;
  private static final String KEY_WORK_POSTPONED_DATE = "KEY_WORK_POSTPONED_DATE";

  /**
   * Keeping the date in the arguments Bundle rather than only in a field lets it survive fragment
   * recreation, because onCreate re-reads it each time.
   */
  public static WorkPostponedDialogFragment newInstance(String workPostponedDate)
  {
    WorkPostponedDialogFragment fragment = new WorkPostponedDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putString(KEY_WORK_POSTPONED_DATE, workPostponedDate);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
    // getArguments() is only non-null when the fragment was built through newInstance; creating it
    // directly would make this line throw.
    workPostponedDate = getArguments().getString(KEY_WORK_POSTPONED_DATE);
    // With cancel disabled, back press and outside taps do nothing, so the button below is the
    // only way to close the dialog.
    setCancelable(false);
  }

  @Override
  @Nullable
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.work_postponed_dialog, container, false);
    TextView workPostponedDateView = view.findViewById(R.id.work_postponed_date);
    workPostponedDateView.setText(workPostponedDate);

    Button button = view.findViewById(R.id.go_to_order);
    button.setOnClickListener(new View.OnClickListener()
    {
      // The host activity must implement Listener or this cast throws ClassCastException; the tag
      // passed is the one given to show().
      @Override
      public void onClick(final View v)
      {
        ((Listener)getActivity()).onWorkPostponedOk(getTag());
        dismiss();
      }
    });

    return view;
  }
}
