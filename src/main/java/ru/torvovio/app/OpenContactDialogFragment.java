/*
 * Shows a dialog for opening one of a list of contacts and reports the user's choice to the
 * parent, which is cast to Listener. newInstance puts the list into the arguments Bundle as a
 * Serializable, and onCreate reads it back, so the list survives fragment recreation. onCreateView
 * adapts the layout to the list size: with one contact the picker spinner is hidden and a "don't
 * show again" checkbox appears, and with several the spinner is shown and the checkbox hidden.
 * Save passes the tag, the spinner's selected item and the checkbox state to the listener, then
 * dismisses.
 */
package ru.torvovio.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class OpenContactDialogFragment extends BaseDialogFragment {

    public ArrayList<ContactItem> contactItems;

    public static final String KEY_CONTACT_ITEMS = "KEY_CONTACT_ITEMS";

    public interface Listener {
        void onOpenContact(String tag, ContactItem contactItem, boolean dontShowInFuture);
    }

    public static OpenContactDialogFragment newInstance(ArrayList<ContactItem> contactItems) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_CONTACT_ITEMS, contactItems);

        OpenContactDialogFragment fragment = new OpenContactDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
        // getArguments() must hold this key, so the fragment has to be built through newInstance.
        // Otherwise this line fails or leaves contactItems null.
        contactItems = (ArrayList<ContactItem>) getArguments().getSerializable(KEY_CONTACT_ITEMS);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.open_contact_dialog, container, false);

        // An empty list counts as not single, so the spinner shows with no entries.
        boolean singleContact = contactItems.size() == 1;

        Spinner spinner = view.findViewById(R.id.contact_phone_spinner);
        ArrayAdapter<ContactItem> adapter = new ContactPhoneSpinnerAdapter(getContext());
        adapter.addAll(contactItems);
        spinner.setAdapter(adapter);
        // Even when hidden, the spinner still holds the single contact as its selected item, so
        // Save still sends it.
        spinner.setVisibility(singleContact ? View.GONE : View.VISIBLE);

        CheckBox dontShowAgainCheckBox = view.findViewById(R.id.open_contact_dont_show_again);
        dontShowAgainCheckBox.setVisibility(singleContact ? View.VISIBLE : View.GONE);

        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        Button saveBtn = view.findViewById(R.id.save_btn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent fragment (or else the host activity) must implement Listener.
                Listener listener = (Listener) getParent();
                boolean dontShowInFuture = dontShowAgainCheckBox.isChecked();

                listener.onOpenContact(
                        getTag(),
                        (ContactItem) spinner.getSelectedItem(),
                        dontShowInFuture
                );
                dismiss();
            }
        });

        return view;
    }
}
