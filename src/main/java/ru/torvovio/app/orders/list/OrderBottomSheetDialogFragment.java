/*
 * Shows a bottom sheet whose refund cell is bound by ButterKnife in onCreateView and forwards the
 * tap to the host activity through Listener; the bindings are released again in onDestroyView.
 */
package ru.torvovio.app.orders.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.torvovio.app.R;

/**
 * Actions for a long-pressed order row. The host activity, which implements Listener, does the work.
 */
public class OrderBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public interface Listener {
        void onRefundClicked();
    }

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_bottom_sheet_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.refund_cell)
    public void onRefundClicked() {
        // A host that does not implement Listener gets nothing, so the tap is silently dropped.
        // The sheet is not dismissed here in either case.
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onRefundClicked();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, so the fragment holds no reference to them
        // once its view is destroyed.
        unbinder.unbind();
    }
}
