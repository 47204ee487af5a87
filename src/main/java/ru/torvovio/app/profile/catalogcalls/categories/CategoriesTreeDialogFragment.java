/*
 * Shows the category tree in a dialog, loading it from TorvovioClient each time the dialog starts
 * and pre-checking stored ids. Those ids come from CatalogRepository when it holds any, otherwise
 * from saved state or arguments. Save stores the chosen ids in the repository and sends them to
 * the server behind a progress dialog. A true result refreshes the contractor's services, and both
 * dialogs close on any result. onSaveInstanceState writes the current checks so a recreated
 * fragment restores them. Subscriptions share one CompositeDisposable that is disposed in
 * onDestroyView.
 */
package ru.torvovio.app.profile.catalogcalls.categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.annimon.stream.Stream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.profile.catalogcalls.categories.CatalogCategory;
import ru.torvovio.app.api.profile.catalogcalls.categories.Categories;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.profile.catalogcalls.CatalogRepository;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

import timber.log.Timber;

public class CategoriesTreeDialogFragment extends BaseDialogFragment {

    public static final String FTAG_CATALOG_CATEGORIES_DIALOG = "FTAG_CATALOG_CATEGORIES_DIALOG";

    /**
     * Tag under which the progress dialog is shown and later looked up by dismissDialog.
     */
    public static final String FTAG_CATALOG_PROGRESS_DIALOG = "FTAG_CATALOG_PROGRESS_DIALOG";

    /**
     * The same key is used in the arguments and in the saved-state bundle.
     */
    public static final String EXTRA_PRECHOSEN_CATALOG_CATEGORY_IDS = "EXTRA_PRECHOSEN_CATALOG_CATEGORY_IDS";

    @Inject
    public TorvovioClient torvovioClient;

    @BindView(R.id.categories_recycler_view)
    public RecyclerView recyclerView;

    @Inject
    public CatalogRepository catalogRepository;

    public CategoriesTreeAdapter adapter;
    public Unbinder unbinder;
    public long[] prechosenCategoryIds = new long[]{};

    public CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * The contractor id stored here is read back by getContractorId when services are refreshed.
     */
    public static CategoriesTreeDialogFragment newInstance(long contractorId, long[] prechosenCatalogCategoryIds) {
        CategoriesTreeDialogFragment fragment = new CategoriesTreeDialogFragment();
        Bundle args = new Bundle();
        args.putLong("ARG_CONTRACTOR_ID", contractorId);
        args.putLongArray(EXTRA_PRECHOSEN_CATALOG_CATEGORY_IDS, prechosenCatalogCategoryIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogMinWidthTheme);
        // Injection fills torvovioClient and catalogRepository before onStart calls loadData.
        TorvovioApplication.component().inject(this);
        // A fresh creation reads the arguments, while recreation reads the ids saved by
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            prechosenCategoryIds = getArguments().getLongArray(EXTRA_PRECHOSEN_CATALOG_CATEGORY_IDS);
        } else {
            prechosenCategoryIds = savedInstanceState.getLongArray(EXTRA_PRECHOSEN_CATALOG_CATEGORY_IDS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.catalog_categories_dialog_fragment, container, false);
        // The unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no rows, so nothing is bound until setData fills it.
        adapter = new CategoriesTreeAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the dialog becomes visible, so the list and its selection are
        // rebuilt each time.
        loadData();
    }

    private long getContractorId() {
        return getArguments().getLong("ARG_CONTRACTOR_ID");
    }

    @Override
    public void onDestroyView() {
        // Disposing stops pending callbacks from touching views that are being destroyed.
        subscriptions.dispose();
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.button_cancel)
    public void onCancelButtonClick() {
        dismiss();
    }

    @OnClick(R.id.button_save)
    public void onSaveButtonClick() {
        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment
                .newInstance(getString(R.string.catalog_catalogcalls__operation_progress));
        progressDialogFragment.showAllowingStateLoss(getFragmentManager(), FTAG_CATALOG_PROGRESS_DIALOG);

        // The ids go to the repository before the request, so they are kept whatever the result.
        long[] chosenCatalogCategoryIds = Stream.of(adapter.getChosenItems()).mapToLong(CatalogCategory::getId).toArray();
        catalogRepository.setPrechosenCategoryIds(chosenCatalogCategoryIds);
        Categories categories = Categories.fromArray(chosenCatalogCategoryIds);
        subscriptions.add(torvovioClient.updateCatalogCategories(categories)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Boolean result) -> {
                    // A false result still closes both dialogs but skips the refresh.
                    if (result) {
                        catalogRepository.refreshServices(getContractorId());
                    }
                    dismissDialog(FTAG_CATALOG_PROGRESS_DIALOG);
                    dismissAllowingStateLoss();
                }, (Throwable error) -> {
                    dismissDialog(FTAG_CATALOG_PROGRESS_DIALOG);
                    Timber.e(error);
                }));
    }

    private void loadData() {
        // Non-empty repository ids take precedence over those from arguments or saved state.
        if (catalogRepository.getPrechosenCategoryIds().length > 0) {
            prechosenCategoryIds = catalogRepository.getPrechosenCategoryIds();
        }
        subscriptions.add(torvovioClient.getCatalogCategories().observeOn(AndroidSchedulers.mainThread())
                .subscribe(catalogCategories -> {
                            // setData clears the selection, so the ids must be applied after it.
                            adapter.setData(catalogCategories);
                            adapter.setSelectedWorkCategoryIds(prechosenCategoryIds);
                        },
                        throwable -> {
                        }));
    }

    private void dismissDialog(@NonNull String tag) {
        // Looks up the dialog by tag and logs a warning when none is found.
        DialogFragment dialogFragment = (DialogFragment) getFragmentManager().findFragmentByTag(tag);
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        } else {
            Timber.w("DialogFragment with tag %s not found", tag);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The ids are collected in list order from the adapter's checked rows.
        List<CatalogCategory> chosenItems = adapter.getChosenItems();
        long[] chosenIds = new long[chosenItems.size()];
        for (int i = 0; i < chosenIds.length; i++) {
            chosenIds[i] = chosenItems.get(i).getId();
        }
        outState.putLongArray(EXTRA_PRECHOSEN_CATALOG_CATEGORY_IDS, chosenIds);
    }
}
