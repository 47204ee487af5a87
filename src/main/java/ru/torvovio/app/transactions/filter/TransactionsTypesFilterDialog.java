/*
 * Dialog that lists transaction types in a RecyclerView. The caller's current type id arrives as
 * an argument. The host activity must implement OnTypeSelectedListener. Types come as LiveData
 * from a view model scoped to the activity. The steps run in order: onAttach captures the host
 * callback, onCreate injects fields and gets the model, and onCreateView binds the views, builds
 * the adapter and then starts observing types. Tapping a type reports it to the host and dismisses
 * the dialog.
 */
package ru.torvovio.app.transactions.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

/**
 * Диалог для фильтра типов транзакций
 */
public class TransactionsTypesFilterDialog extends BaseDialogFragment {

    public interface OnTypeSelectedListener {
        void onTypeSelected(@NonNull TransactionType type);
    }

    /**
     * Used as the default when the arguments hold no type id.
     */
    public static final int EMPTY_TYPE_FILTER = 0;
    public static final String ARG_TYPE_FILTER = "ARG_TYPE_FILTER";

    @Inject
    public TorvovioClient torvovioClient;

    @BindView(R.id.types_recycler_view)
    public RecyclerView recyclerView;

    private Unbinder unbinder;
    private OnTypeSelectedListener callback;
    private TransactionsTypesViewModel model;

    private TransactionsTypesFilterAdapter adapter;

    @NonNull
    public static TransactionsTypesFilterDialog newInstance(int typeFilterId) {
        TransactionsTypesFilterDialog dialog = new TransactionsTypesFilterDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_FILTER, typeFilterId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that lacks the interface fails here at attach time, with a message naming the
        // context.
        try {
            callback = (OnTypeSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnTypeSelectedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TorvovioDialogTheme);

        // Injection must come before torvovioClient is used.
        TorvovioApplication.component().inject(this);
        // Scoped to the activity, so every dialog shown in that activity gets the same view model
        // instance.
        model = new ViewModelProvider(getActivity()).get(TransactionsTypesViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.transactions_types_filter_dialog, container, false);
        unbinder = ButterKnife.bind(this, root);

        // The adapter must exist before loadTypes, because the observer calls adapter.setItems.
        configureRecyclerView();
        loadTypes();

        return root;
    }

    @Override
    public void onDestroyView() {
        // Releases the bound view references once the dialog's view is gone.
        unbinder.unbind();
        super.onDestroyView();
    }

    private void configureRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);

        adapter = new TransactionsTypesFilterAdapter(getTypeFilterId(), item -> {
            callback.onTypeSelected(item);
            // Allowing state loss avoids an exception if the tap arrives after the host has saved
            // its state.
            dismissAllowingStateLoss();
        });

        recyclerView.setAdapter(adapter);
    }

    private int getTypeFilterId() {
        // Relies on arguments being set, which newInstance always does.
        return getArguments().getInt(ARG_TYPE_FILTER, EMPTY_TYPE_FILTER);
    }

    private void loadTypes() {
        // The observer is tied to the view lifecycle, so it stops with onDestroyView and is
        // registered again with each new view.
        model.getTypes()
                .observe(getViewLifecycleOwner(), (List types) -> adapter.setItems(types));
    }
}
