/*
 * Shows the transaction list in a TransactionsFragment under a toolbar with three tabs and a menu
 * action that opens the type filter dialog. The activity keeps two values: filterId, the selected
 * tab position, and filterTypeId, the chosen transaction type id. Both are written to the
 * saved-state bundle and read back in onCreate, then pushed into the fragment. Tab clicks reset
 * the fragment's type to Integer.MIN_VALUE, the dialog sets it through onTypeSelected, and the
 * fragment's clear callback resets only the stored id.
 */
package ru.torvovio.app.transactions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import ru.torvovio.app.R;
import ru.torvovio.app.transactions.filter.TransactionType;
import ru.torvovio.app.transactions.filter.TransactionsTypesFilterDialog;
import ru.torvovio.app.view.base.activity.BaseBindActivity;

/**
 * Экран со списком транзакций
 */
public class TransactionsTabActivity extends BaseBindActivity
        implements TransactionsTypesFilterDialog.OnTypeSelectedListener, TransactionsFragment.OnClearTypeFilterListener {

    /**
     * Bundle keys for filterId and filterTypeId across activity recreation.
     */
    public static final String ARG_FILTER_STATE = "ARG_FILTER_STATE";
    public static final String ARG_TYPE_STATE = "ARG_TYPE_STATE";

    private FragmentManager fragmentManager = getSupportFragmentManager();
    private TransactionsFragment fragment;
    private int filterId = TransactionsFragment.ARG_FILTER_ID_ALL;
    /**
     * EMPTY_TYPE_FILTER means no type is chosen; it is turned into Integer.MIN_VALUE before it
     * reaches the fragment.
     */
    private int filterTypeId = TransactionsTypesFilterDialog.EMPTY_TYPE_FILTER;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;


    @Override
    public int getLayout() {
        return R.layout.transactions_tab_activity;
    }

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, TransactionsTabActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClearTypeFilter() {
        filterTypeId = TransactionsTypesFilterDialog.EMPTY_TYPE_FILTER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // After recreation the fragment manager may already hold the fragment under this tag, so
        // it is reused. Otherwise a new one starts on the "all" filter. The replace call then
        // commits it under the same tag in both cases.
        fragment = (TransactionsFragment) fragmentManager.findFragmentByTag("TransactionsFragment");
        if (fragment == null) {
            fragment = TransactionsFragment.newInstance(TransactionsFragment.ARG_FILTER_ID_ALL);
        }

        fragmentManager.beginTransaction().replace(R.id.content, fragment,
                "TransactionsFragment").commitAllowingStateLoss();

        // Tab order matters: positions 0, 1 and 2 are the filter ids passed to setFilterId (all,
        // credit, debit: TransactionsFragment.ARG_FILTER_ID_*).
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.funds_filter_all)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.funds_filter_credit)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.funds_filter_debit)));

        // The saved tab is selected before the listener is attached below, so restoring does not
        // fire onTabSelected and does not wipe the restored type. The restored values are applied
        // by the two calls at the end of onCreate. Example: saved filterId 2 and filterTypeId 5
        // select tab 2, and the fragment then gets filter 2 and type 5.
        if (savedInstanceState != null) {
            filterId = savedInstanceState.getInt(ARG_FILTER_STATE, TransactionsFragment.ARG_FILTER_ID_ALL);
            filterTypeId = savedInstanceState.getInt(ARG_TYPE_STATE, TransactionsTypesFilterDialog.EMPTY_TYPE_FILTER);
            // getTabAt returns null for a position outside the three tabs, and then no tab is
            // selected here.
            TabLayout.Tab restoredTab = tabLayout.getTabAt(filterId);
            if (restoredTab != null) {
                restoredTab.select();
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                filterId = tabLayout.getSelectedTabPosition();
                // Each branch sets the fragment's filter and clears its type with
                // Integer.MIN_VALUE. The default branch covers position 0 and any other position.
                switch (tabLayout.getSelectedTabPosition()) {
                    default:
                        fragment.setFilterId(TransactionsFragment.ARG_FILTER_ID_ALL);
                        fragment.setType(Integer.MIN_VALUE);
                        // Работа всех фильтров в случае клика по 0 табу
                        break;
                    case 1:
                        fragment.setFilterId(TransactionsFragment.ARG_FILTER_ID_CREDIT);
                        fragment.setType(Integer.MIN_VALUE);
                        // Работа всех фильтров в случае клика по 1 табу
                        break;
                    case 2:
                        fragment.setFilterId(TransactionsFragment.ARG_FILTER_ID_DEBIT);
                        fragment.setType(Integer.MIN_VALUE);
                        // Работа всех фильтров в случае клика по 2 табу
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        fragment.setFilterId(filterId);
        // Maps the empty id to Integer.MIN_VALUE, the same value the tab listener uses to clear
        // the type. Example: 0 becomes Integer.MIN_VALUE, while 7 passes through as 7.
        fragment.setType(filterTypeId == TransactionsTypesFilterDialog.EMPTY_TYPE_FILTER ? Integer.MIN_VALUE : filterTypeId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.transactions_menu, menu);

        // Tints the filter icon with the action bar icon color.
        tintIcon(menu.findItem(R.id.choose_filter), R.color.action_bar_icons_color);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.choose_filter:
                /**
                 * Клик по пиктограмме фильтра
                 */
                showTransactionsTypesFilterDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showTransactionsTypesFilterDialog() {
        // The dialog receives the current type id so it can show it as already selected.
        TransactionsTypesFilterDialog dialog = TransactionsTypesFilterDialog.newInstance(filterTypeId);
        dialog.show(getSupportFragmentManager(), FTAG_FILTER_CHOOSER_DIALOG);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Both values are written so that onCreate can restore the tab and the type after
        // recreation.
        outState.putInt(ARG_FILTER_STATE, filterId);
        outState.putInt(ARG_TYPE_STATE, filterTypeId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTypeSelected(@NonNull TransactionType transactionType) {
        // Keeping the id here makes it survive recreation and preselects it in the next dialog;
        // the fragment is updated at once.
        filterTypeId = transactionType.getId();
        fragment.setType(filterTypeId);
    }

    public static final String FTAG_FILTER_CHOOSER_DIALOG = "FTAG_FILTER_CHOOSER_DIALOG";
}
