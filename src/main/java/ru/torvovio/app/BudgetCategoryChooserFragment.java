/*
 * Dialog for choosing budget categories. newInstance puts the prechosen ids into the arguments.
 * onCreateView takes the ids from the saved state when there is one and from the arguments
 * otherwise, asks the host activity for the category list, and builds a BudgetCategoryAdapter from
 * both. onSaveInstanceState stores the adapter's current ids under the same key. The save button's
 * listener leads to confirmSelection, which hands the chosen items to the host and closes the
 * dialog.
 */
package ru.torvovio.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.torvovio.app.database.BudgetCategoryItem;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

/**
 * Picks budget categories for a filter. The list comes from the host's MajorBudgetCategoriesProvider,
 * the choice goes to the host's OnChoseListener.
 */
public class BudgetCategoryChooserFragment extends BaseDialogFragment {

    /**
     * One key serves both the arguments and the saved state, so the restore branch in onCreateView
     * reads whichever of the two applies.
     */
    private static final String EXTRA_PRECHOSEN_BUDGET_CATEGORY_IDS = "EXTRA_PRECHOSEN_BUDGET_CATEGORY_IDS";

    public interface OnChoseListener {
        void onBudgetsChosen(List<BudgetCategoryItem> chosen);
    }

    public interface MajorBudgetCategoriesProvider {
        List<BudgetCategoryItem> getBudgetMajorCategories();
    }

    private BudgetCategoryAdapter adapter;

    public static BudgetCategoryChooserFragment newInstance(long[] prechosenIds) {
        BudgetCategoryChooserFragment fragment = new BudgetCategoryChooserFragment();
        Bundle args = new Bundle();
        args.putLongArray(EXTRA_PRECHOSEN_BUDGET_CATEGORY_IDS, prechosenIds);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The fragment must have gone through onCreateView so that the adapter exists.
     */
    public static void confirmSelection(BudgetCategoryChooserFragment fragment, View view) {
        // The chosen listener is optional and the dialog closes either way, while the provider
        // cast in onCreateView is not optional.
        if (fragment.getActivity() instanceof OnChoseListener) {
            ((OnChoseListener) fragment.getActivity()).onBudgetsChosen(fragment.adapter.getChosenItems());
        }
        fragment.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TorvovioDialogMinWidthTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.budget_category_chooser_dialog, container, false);
        // The saved state wins over the arguments, so the user's toggles survive recreation;
        // without it the dialog would show the original prechosen ids again. getArguments is
        // non-null only for instances made by newInstance.
        long[] chosenIds = savedInstanceState != null
                ? savedInstanceState.getLongArray(EXTRA_PRECHOSEN_BUDGET_CATEGORY_IDS)
                : getArguments().getLongArray(EXTRA_PRECHOSEN_BUDGET_CATEGORY_IDS);
        // The host activity must implement MajorBudgetCategoriesProvider; otherwise the cast
        // throws ClassCastException.
        adapter = new BudgetCategoryAdapter(((MajorBudgetCategoriesProvider) getActivity()).getBudgetMajorCategories(), chosenIds);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.save_button).setOnClickListener(new FragmentClickListener(this, 1));
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // getChosenIds returns only the ids found in the current list, so prechosen ids missing
        // from it are dropped at the first save.
        outState.putLongArray(EXTRA_PRECHOSEN_BUDGET_CATEGORY_IDS, adapter.getChosenIds());
    }
}
