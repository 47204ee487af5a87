/*
 * Shows each ContactItem in a spinner as its value run through PhoneUtils.formatWithMask. getView
 * and getDropDownView let ArrayAdapter inflate the standard spinner layouts and then overwrite the
 * text through withPhoneText.
 */
package ru.torvovio.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.utils.PhoneUtils;

/**
 * A contact's phones in a spinner, each shown in the phone mask.
 */
public class ContactPhoneSpinnerAdapter extends ArrayAdapter<ContactItem> {

    public ContactPhoneSpinnerAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return withPhoneText(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return withPhoneText(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Both standard layouts have a TextView as their root, which makes the cast hold. The text
     * ArrayAdapter set from the item is replaced by the masked value.
     */
    private View withPhoneText(View view, int position) {
        ((TextView) view).setText(PhoneUtils.formatWithMask(getItem(position).getValue()));
        return view;
    }
}
