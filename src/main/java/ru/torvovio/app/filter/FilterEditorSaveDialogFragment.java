/*
 * Progress dialog shown while a filter is saved, driven by three states in an IntStateVar: saving,
 * the start value, then success or failed. The host calls showFilterCreatedSuccessfully or
 * showFilterCreationFailed when saving ends. Each sets the state and calls updateUI, which shows
 * the progress bar and cancel button while saving, the status text with a go-to-orders button on
 * success, and the status text with an OK button on failure. The state is stored in
 * onSaveInstanceState and loaded again in onCreate, so a recreated dialog shows the same outcome.
 */
package ru.torvovio.app.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ru.torvovio.app.R;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.state.IntStateVar;

import timber.log.Timber;

public class FilterEditorSaveDialogFragment extends DialogFragment {
    /**
     * updateUI compares against these three values, so any other value makes it change nothing.
     */
    public static final int CREATION_STATE_FAILED = 3;
    public static final int CREATION_STATE_SAVING = 1;
    public static final int CREATION_STATE_SUCCESS = 2;
    private static final String TAG = "FilterSaveDialogFrag";
    private Button cancelButton;
    /**
     * Starts as CREATION_STATE_SAVING. onCreate passes the saved bundle to load, and that bundle
     * is null on first creation.
     */
    private IntStateVar creationState = new IntStateVar("CREATION_STATE", CREATION_STATE_SAVING);
    private TextView creationStatus;
    private Button failedOkButton;
    private Button gotoOrdersButton;
    private ProgressBar progressBar;

    public static FilterEditorSaveDialogFragment getInstance() {
        return new FilterEditorSaveDialogFragment();
    }

    private void gotoOrders(View view) {
        // Leaves the dialog open and navigates straight to the orders screen.
        OrdersActivity.backToOrders(getContext(), true, Long.MIN_VALUE);
    }

    private void closeDialog(View view) {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
        // Runs before onCreateView, so the first updateUI draws the restored state instead of
        // SAVING.
        this.creationState.load(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_save_dialog, container, false);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress);
        this.creationStatus = (TextView) view.findViewById(R.id.creation_status_message);
        this.cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        this.gotoOrdersButton = (Button) view.findViewById(R.id.goto_orders_btn);
        this.failedOkButton = (Button) view.findViewById(R.id.saving_failed_ok_btn);
        this.gotoOrdersButton.setOnClickListener(new FilterEditorSaveClickListener(this, 0));
        this.failedOkButton.setOnClickListener(new FilterEditorSaveClickListener(this, 1));
        // Applies the current state at once, which matters after recreation when the state is
        // already success or failed.
        updateUI(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        this.creationState.store(outState);
    }

    public void showFilterCreatedSuccessfully() {
        this.creationState.value = CREATION_STATE_SUCCESS;
        // getView is null before onCreateView or after the view is destroyed. In that case
        // updateUI only logs, and the new state appears when onCreateView next calls updateUI.
        updateUI(getView());
    }

    public void showFilterCreationFailed() {
        this.creationState.value = CREATION_STATE_FAILED;
        updateUI(getView());
    }

    /**
     * Each branch sets the visibility of all five views, so switching states never leaves a view
     * from the previous state showing.
     */
    public void updateUI(View view) {
        if (view == null) {
            Timber.e("updating ui, but view is null", new Object[0]);
            return;
        }
        if (this.creationState.value == CREATION_STATE_SAVING) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.creationStatus.setVisibility(View.INVISIBLE);
            this.cancelButton.setVisibility(View.VISIBLE);
            this.gotoOrdersButton.setVisibility(View.GONE);
            this.failedOkButton.setVisibility(View.GONE);
        }
        if (this.creationState.value == CREATION_STATE_SUCCESS) {
            this.progressBar.setVisibility(View.INVISIBLE);
            this.creationStatus.setVisibility(View.VISIBLE);
            this.cancelButton.setVisibility(View.GONE);
            this.gotoOrdersButton.setVisibility(View.VISIBLE);
            this.failedOkButton.setVisibility(View.GONE);
        }
        if (this.creationState.value == CREATION_STATE_FAILED) {
            this.progressBar.setVisibility(View.INVISIBLE);
            this.creationStatus.setVisibility(View.VISIBLE);
            // Only the failure state sets the message in code, while success shows whatever text
            // the layout gives creationStatus.
            this.creationStatus.setText("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0444\u0438\u043b\u044c\u0442\u0440");
            this.cancelButton.setVisibility(View.GONE);
            this.gotoOrdersButton.setVisibility(View.GONE);
            this.failedOkButton.setVisibility(View.VISIBLE);
        }
    }

    public static void onFailedOkClick(FilterEditorSaveDialogFragment fragment, View view) {
        fragment.closeDialog(view);
    }

    public static void onGotoOrdersClick(FilterEditorSaveDialogFragment fragment, View view) {
        fragment.gotoOrders(view);
    }
}
