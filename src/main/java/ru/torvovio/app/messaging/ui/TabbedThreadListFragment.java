/*
 * Hosts one or two thread lists in a swipeable pager with tabs, and passes bulk actions on to
 * them. onViewCreated always builds a contractors list. It adds a customers list ahead of it only
 * for contractor users outside the customer flavour, and with a single list the tab strip is
 * hidden. The host activity must implement Listener, because every pager scroll and page change is
 * reported to it, and it must be a MessagingActivity for the title set in onResume.
 * clearSelection, deleteSelectedThreads and restoreSelectedThreads fan out to whichever lists
 * exist, and they expect onViewCreated to have run.
 */
package ru.torvovio.app.messaging.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.TabFragmentAdapter;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.TorvovioDatabase;
import ru.torvovio.app.database.UserTypeExt;
import ru.torvovio.app.view.base.fragment.BaseBindFragment;

/**
 * Remessage messages tabs container
 */
public class TabbedThreadListFragment extends BaseBindFragment {

    /**
     * Assigned in onViewCreated, so the fan-out methods below rely on the view having been created
     * first.
     */
    private ThreadListFragment contractorsTab;
    /**
     * Stays null unless the customers tab is shown, which is why every fan-out method checks it
     * before use.
     */
    @Nullable
    private ThreadListFragment customersTab;

    @Inject public Settings settings;

    @BindView(R.id.threads_view_pager) public ViewPager viewPager;
    @BindView(R.id.threads_tab_layout) public TabLayout tabLayout;

    public interface Listener {

        void onPageSelected(int position);

        void onViewPagerInteraction();
    }

    public void clearSelection() {
        if (customersTab != null) {
            customersTab.clearSelection();
        }
        contractorsTab.clearSelection();
    }

    /**
     * Takes color resource ids, not color values, and resolves them against the fragment context,
     * so call it only while attached. The text colors are used for unselected and selected tabs
     * respectively.
     */
    public void colorTabs(@ColorRes int backgroundRes,
                          @ColorRes int textColor,
                          @ColorRes int selectedTextColor,
                          @ColorRes int indicatorColor) {
        tabLayout.setBackgroundResource(backgroundRes);
        final int backgroundColor = ContextCompat.getColor(getContext(), textColor);
        final int textSelectedColor = ContextCompat.getColor(getContext(), selectedTextColor);
        final int indColor = ContextCompat.getColor(getContext(), indicatorColor);
        tabLayout.setTabTextColors(backgroundColor, textSelectedColor);
        tabLayout.setSelectedTabIndicatorColor(indColor);
    }

    public void deleteSelectedThreads() {
        if (customersTab != null) {
            customersTab.deleteSelectedThreads();
        }
        contractorsTab.deleteSelectedThreads();
    }

    public static TabbedThreadListFragment newInstance() {
        return new TabbedThreadListFragment();
    }
    @Override
    public int getLayout() {
        return R.layout.tabbed_thread_list_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills settings, which onViewCreated reads to decide whether the customers tab
        // is built.
        TorvovioApplication.component().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MessagingActivity ma = (MessagingActivity) getActivity();
        ma.setActionBarTitle(getString(R.string.messaging_activity_label));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager());

        // show messages, depends on user type
        boolean showCustomersThreads = false;
        // The contractors list is built for every user type, so contractorsTab is non-null once
        // the view exists.
        contractorsTab = ThreadListFragment.newInstance(TorvovioDatabase.ThreadType.MY_CONTRACTORS);

        int userType = settings.getUserType();
        // Example: a contractor user in a build where CUSTOMER_FLAVOUR() is false gets two pages,
        // customers at position 0 and contractors at position 1. Anyone else gets contractors
        // alone at position 0.
        if (!Config.CONFIG.CUSTOMER_FLAVOUR() && UserTypeExt.isContractor(userType))
            showCustomersThreads = true;

        if (showCustomersThreads) {
            customersTab = ThreadListFragment.newInstance(TorvovioDatabase.ThreadType.MY_CUSTOMERS);
            // Added before the contractors tab, so it takes the first position. Titles are added
            // in the same order, so each index pairs a list with its title.
            adapter.addTabs(customersTab);
            adapter.addTitles(getString(R.string.message_tab_my_customers));
        }

        adapter.addTabs(contractorsTab);
        adapter.addTitles(getString(R.string.message_tab_my_contractors));

        viewPager.setAdapter(adapter);

        // TabLayout builds its tabs from the pager's adapter, which is why the adapter is set on
        // the pager first.
        tabLayout.setupWithViewPager(viewPager);
        if (!showCustomersThreads) {
            // With a single page the tabs are hidden and overscroll is turned off, so the pager
            // looks like a plain list screen.
            tabLayout.setVisibility(View.GONE);
            viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // Throws ClassCastException if the host activity does not implement Listener.
        Listener listener = (Listener) getActivity();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onViewPagerInteraction();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onViewPagerInteraction();
            }

            @Override
            public void onPageSelected(int position) {
                listener.onViewPagerInteraction();
                // The position follows the adapter order above, so position 0 means customers or
                // contractors depending on whether the customers tab was added.
                listener.onPageSelected(position);
            }
        });
    }

    public void restoreSelectedThreads() {
        if (customersTab != null) {
            customersTab.restoreSelectedThreads();
        }
        contractorsTab.restoreSelectedThreads();
    }
}
