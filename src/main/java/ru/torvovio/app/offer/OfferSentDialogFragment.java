/*
 * Shows a non-cancelable dialog confirming that an offer was sent, with a button that returns to
 * the orders list. onCreateView inflates the layout, caches the progress and content views, and
 * calls updateUI. updateUI hides the progress bar, shows the content and hooks up the button, all
 * at once.
 */
package ru.torvovio.app.offer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ru.torvovio.app.R;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class OfferSentDialogFragment extends BaseDialogFragment {
	private static final String TAG = "OfferSentDialogFragment";

	public static OfferSentDialogFragment newInstance() {
		return new OfferSentDialogFragment();
	}

	private ProgressBar progress;
	private View content;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.TorvovioDialogTheme);
		// Turning off cancelation blocks dismissal by back press or outside touch.
		setCancelable(false);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.offer_sent_success_dialog, container, false);
		progress = view.findViewById(R.id.progress);
		content = view.findViewById(R.id.content);
		setCancelable(false);
		updateUI(view);
		return view;
	}

	private void updateUI(View view) {
		progress.setVisibility(View.INVISIBLE);
		content.setVisibility(View.VISIBLE);
		Button backToOrdersButton = view.findViewById(R.id.back_to_orders_button);
		backToOrdersButton.setOnClickListener(v -> handleBackToOrdersClick(v));
	}

	/**
	 * Package-private so that SwitchClickListener can call it. CLEAR_TOP with SINGLE_TOP reuses a
	 * running OrdersActivity, closes the activities above it and passes the intent to its
	 * onNewIntent instead of creating a new instance.
	 */
	void handleBackToOrdersClick(View v) {
		Context context = getContext();
		Intent intent = new Intent(context, OrdersActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
}
