/*
 * Yes/no dialog whose two buttons each dismiss it and then report the answer to the parent through
 * Listener.onMasterConfirmedComing: true for yes, false for no. It takes no arguments. The parent
 * must implement Listener or the cast in getListener fails on the first click.
 */
package ru.torvovio.app.deal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.torvovio.app.R;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class IsMasterConfirmedComingDialogFragment extends BaseDialogFragment {

    private void onYesClicked(View view) {
        // Dismissing before notifying means the dialog is already closing when the listener
        // reacts.
        dismiss();
        getListener().onMasterConfirmedComing(true);
    }

    private void onNoClicked(View view) {
        dismiss();
        getListener().onMasterConfirmedComing(false);
    }

    private Listener getListener() {
        return (Listener) getParent();
    }

    public static IsMasterConfirmedComingDialogFragment newInstance() {
        IsMasterConfirmedComingDialogFragment fragment = new IsMasterConfirmedComingDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same normal style with TorvovioDialogTheme as the other dialog in this package.
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.is_master_confimed_coming_dialog_fragment, container, false);

        Button yesBtn = (Button) view.findViewById(R.id.coming_confirmed_yes);
        Button noBtn = (Button) view.findViewById(R.id.coming_confirmed_no);
        yesBtn.setOnClickListener(this::onYesClicked);
        noBtn.setOnClickListener(this::onNoClicked);
        return view;
    }

    public interface Listener {
        void onMasterConfirmedComing(boolean isConfirmedComing);
    }
}
