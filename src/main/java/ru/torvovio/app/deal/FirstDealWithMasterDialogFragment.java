/*
 * Dialog that shows a phone number passed to newInstance and offers two ways to act on it. Tapping
 * the number or the send-message link dismisses the dialog and reports the choice, with this
 * fragment's tag, to the parent cast to Listener. The OK button only dismisses. The phone is kept
 * in the arguments under ARG_PHONE, so it survives fragment recreation, and onCreateView reads it
 * back.
 */
package ru.torvovio.app.deal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.BundleKt;

import kotlin.TuplesKt;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.PhoneUtils;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class FirstDealWithMasterDialogFragment extends BaseDialogFragment {
    public static final String ARG_PHONE = "ARG_PHONE";

    private void onSendMessageClicked(View view) {
        dismiss();

        // The tag lets the parent tell which dialog sent the event.
        getListener().onSendMessagePressed(getTag());
    }

    private void onPhoneClicked(String phone, View view) {
        dismiss();

        // The number is displayed as passed in but handed to the listener after
        // PhoneUtils.formatWithPlus.
        getListener().onCallPhonePressed(getTag(), PhoneUtils.formatWithPlus(phone));
    }

    public static void onPhoneClicked(FirstDealWithMasterDialogFragment fragment, String phone, View view) {
        fragment.onPhoneClicked(phone, view);
    }

    private void onDismissClicked(View view) {
        dismiss();
    }

    private Listener getListener() {
        // Throws ClassCastException at click time if the parent does not implement Listener.
        return (Listener) getParent();
    }

    public static FirstDealWithMasterDialogFragment newInstance(String phone) {
        Bundle args = BundleKt.bundleOf(TuplesKt.to(ARG_PHONE, phone));

        FirstDealWithMasterDialogFragment fragment = new FirstDealWithMasterDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.first_deal_with_master_dialog_fragment, container, false);

        Button okBtn = view.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(this::onDismissClicked);

        Bundle args = getArguments();
        // Requires the fragment to have been built by newInstance, the only shown place that sets
        // its arguments.
        String phone = args.getString(ARG_PHONE);

        TextView phoneView = view.findViewById(R.id.phone_view);
        phoneView.setText(phone);
        phoneView.setOnClickListener(v -> onPhoneClicked(phone, v));

        TextView sendMessageLink = view.findViewById(R.id.send_message_link);
        sendMessageLink.setOnClickListener(this::onSendMessageClicked);
        return view;
    }

    public interface Listener {
        void onSendMessagePressed(String ftag);
        void onCallPhonePressed(String ftag, String phone);
    }
}
