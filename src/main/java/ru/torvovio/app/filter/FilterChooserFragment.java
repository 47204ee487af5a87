/*
 * Shows a dialog that lists saved order filters and lets the user pick one or start creating a new
 * one. Dagger injection runs in onCreate. onCreateView then builds the list around the current
 * filter from settings and calls listFilters, which emits filters from the local database and then
 * from the server. Each emitted list is sorted and pushed into the adapter on the main thread.
 * Choices go to the host activity through Listener, so the activity must implement it. Only
 * contractors see the create button.
 */
package ru.torvovio.app.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.FilterItem;
import ru.torvovio.app.database.TorvovioDatabase;
import ru.torvovio.app.database.TorvovioRealmDb;
import ru.torvovio.app.database.UserTypeExt;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class FilterChooserFragment extends BaseDialogFragment {
    private static final String TAG = "FilterChooserFragment";
    /**
     * Created in onCreateView, so sortAndSetFilters and handleCreateNewFilterClick assume the view
     * already exists.
     */
    private FiltersAdapter adapter;
    @Inject
    public TorvovioRealmDb database;
    /**
     * True for users who are not contractors, and passed to the adapter along with every filter
     * list.
     */
    private boolean onlyCustomerFilters;
    @Inject
    public TorvovioClient torvovioClient;
    @Inject
    public Settings settings;

    public interface Listener {
        void onCreateNewFilterPressed();

        void onFilterChosen(FilterItem filterItem);
    }

    /**
     * Casts the host activity, so a host that does not implement Listener throws
     * ClassCastException on the first choice.
     */
    private Listener getListener() {
        return (Listener) getActivity();
    }

    /**
     * Sorts the caller's list in place with FILTERS_COMPARATOR before the adapter receives it.
     */
    private void sortAndSetFilters(List list) throws Exception {
        Collections.sort(list, TorvovioDatabase.FILTERS_COMPARATOR);
        this.adapter.setFilters(list, this.onlyCustomerFilters);
    }

    private void handleCreateNewFilterClick(View view) {
        // Counts every item the adapter holds against the number of visible special filters plus
        // three. With 2 special filters the limit is 5, so 5 or more items show a toast and keep
        // the dialog open.
        if (this.adapter.getItemCount() >= FilterItem.VISIBLE_SPECIAL_FILTERS.length + 3) {
            toast(R.string.max_filters_created_already);
            return;
        }
        // Dismisses before notifying, so the listener runs while the dialog is already closing.
        dismiss();
        getListener().onCreateNewFilterPressed();
    }

    public static FilterChooserFragment newInstance() {
        return new FilterChooserFragment();
    }

    public void listFilters() {
        // concat subscribes to the server source only after the database source completes. Cached
        // filters therefore arrive first and the server list arrives as a second call, each
        // through consumer index 6 on the main thread. If the database source never completes, the
        // server request never starts. Errors go to the log consumer, and addDisposable registers
        // the subscription.
        addDisposable(Observable.concat(this.database.getAllFiltersObs().observeOn(this.torvovioClient.scheduler()), this.torvovioClient.getFiltersObs().observeOn(this.torvovioClient.scheduler())).subscribeOn(this.torvovioClient.scheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FilterEditorResultConsumer(this, 6), ErrorLogConsumer.INSTANCE));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TorvovioDialogTheme);
        // Injection must run here, before onCreateView reads settings and listFilters uses
        // database and torvovioClient.
        TorvovioApplication.component().inject(FilterChooserFragment.this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_chooser_dialog, container, false);
        Button createNewFilterBtn = view.findViewById(R.id.create_new_filter_btn);
        createNewFilterBtn.setOnClickListener(new FilterDialogClickListener(FilterChooserFragment.this, 0));
        createNewFilterBtn.setVisibility(UserTypeExt.isContractor(settings.getUserType()) ? View.VISIBLE : View.GONE);
        RecyclerView filtersRecyclerView = view.findViewById(R.id.filters_recycler_view);
        filtersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The filter currently in use is handed to the adapter when it is built.
        FilterItem filter = settings.getCurrentOrdersSectionAndFilter().filter;
        adapter = new FiltersAdapter(filter);
        // Set before listFilters, so the first filter list already gets the right value.
        onlyCustomerFilters = !UserTypeExt.isContractor(settings.getUserType());
        // Reports the chosen item first, then closes the dialog.
        adapter.setOnClickListener(item -> {
            getListener().onFilterChosen(item);
            dismiss();
        });
        filtersRecyclerView.setAdapter(adapter);
        listFilters();
        return view;
    }

    /**
     * Static entry called by the result consumer. Any exception from sorting or the adapter is
     * rethrown unchanged, and RxJava routes an exception thrown in an onNext consumer to the
     * subscription's error consumer.
     */
    public static void onFiltersLoaded(FilterChooserFragment fragment, List list) {
        try {
            fragment.sortAndSetFilters(list);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Static bridge called by the create button's click listener.
     */
    public static void onCreateNewFilterClick(FilterChooserFragment fragment, View view) {
        fragment.handleCreateNewFilterClick(view);
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
