/*
 * Shows unlimited-access options in a spinner whose item text may contain HTML markup.
 * ArrayAdapter first writes each option's plain text into the text view, then both view methods
 * reparse that text as HTML with one shared tag handler so the markup renders as styling. The
 * dropdown rows also have a divider, which is hidden on the first row only.
 */
package ru.torvovio.app.billing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.api.billing.UnlimitOption;
import ru.torvovio.app.utils.HtmlTagHandler;
import ru.torvovio.app.utils.compat.HtmlCompat;

public class UnlimitOptionsAdapter extends ArrayAdapter<UnlimitOption> {

	private static final HtmlTagHandler HTML_TAG_HANDLER = new HtmlTagHandler();

	public UnlimitOptionsAdapter(Context context) {
		super(context, R.layout.custom_spinner_view, R.id.spinner_item_text);
		setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
	}

	private void tagifyTextView(TextView textView) {
		// super.getView and super.getDropDownView write the raw item text on every call before
		// this runs. A recycled view is therefore always parsed from the raw string, not from text
		// that is already styled.
		textView.setText(HtmlCompat.fromHtml(textView.getText().toString(), null, HTML_TAG_HANDLER));
	}

	@Override
	public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
		View rootView = super.getDropDownView(position, convertView, parent);
		View divider = rootView.findViewById(R.id.spinner_divider);
		TextView spinnerTextView = rootView.findViewById(R.id.spinner_item_text);
		tagifyTextView(spinnerTextView);
		// INVISIBLE rather than GONE keeps the divider's space on row 0, so the first row has the
		// same height as the rows below it.
		divider.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		return rootView;
	}

	@NonNull
	@Override
	public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
		View rootView = super.getView(position, convertView, parent);
		TextView spinnerTextView = rootView.findViewById(R.id.spinner_item_text);
		tagifyTextView(spinnerTextView);
		return rootView;
	}

	public void setUnlimitOptions(List<UnlimitOption> unlimitOptions) {
		clear();
		addAll(unlimitOptions);
	}
}
