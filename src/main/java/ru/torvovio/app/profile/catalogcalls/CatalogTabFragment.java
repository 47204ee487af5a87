/*
 * Builds a two-page ViewPager inside this fragment. Page 0 lists the contractor's services and
 * prices, and page 1 shows call statistics. Both pages are created with the same contractor id,
 * read from the arguments. TabLayout takes its tabs from the adapter's titles, so the page count,
 * the page order and the titles all come from one adapter.
 */
package ru.torvovio.app.profile.catalogcalls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.torvovio.app.R;
import ru.torvovio.app.profile.catalogcalls.prices.CatalogServicesFragment;
import ru.torvovio.app.profile.catalogcalls.statistics.CatalogCallsStatisticFragment;
import ru.torvovio.app.view.base.fragment.BaseFragment;

/**
 * The catalog section of the catalog-calls screen: the contractor's services and prices in one
 * tab, the statistics of the calls received in the other. Screens opened from a tab go to this
 * fragment's own frame_layout.
 */
public class CatalogTabFragment extends BaseFragment {
    private static final String ARG_CONTRACTOR_ID = "ARG_CONTRACTOR_ID";

    /**
     * This is the only place the id is put into the arguments. A fragment built with the plain
     * constructor has no Bundle, and getArguments() in onViewCreated then returns null.
     */
    public static CatalogTabFragment newInstance(long contractorId) {
        CatalogTabFragment fragment = new CatalogTabFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_CONTRACTOR_ID, contractorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.catalog_tab_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final long contractorId = getArguments().getLong(ARG_CONTRACTOR_ID);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        // The child fragment manager keeps the pages nested in this fragment. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches resumed; the
        // others stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields the statistics page; with getCount fixed at 2,
                // that is position 1.
                return position == 0
                        ? CatalogServicesFragment.newInstance(contractorId)
                        : CatalogCallsStatisticFragment.newInstance(contractorId);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.catalogcalls_tab_prices : R.string.catalogcalls_tab_statistics);
            }
        });
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // Runs after setAdapter, so the tabs are built from getPageTitle, one per page.
        tabLayout.setupWithViewPager(viewPager);
    }
}
