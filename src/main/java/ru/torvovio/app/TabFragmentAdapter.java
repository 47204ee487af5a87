/*
 * Feeds a pager from two parallel lists, one of fragments and one of tab titles, with position n
 * in each belonging to page n. The page count comes only from the fragment list. Each title must
 * therefore be added at the same position as its fragment.
 */
package ru.torvovio.app;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends in argument order, and that order becomes the page order.
     */
    public void addTabs(Fragment... f) {
        fragments.addAll(Arrays.asList(f));
    }

    public void addTitles(String... t) {
        titles.addAll(Arrays.asList(t));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int pos) {
        return fragments.get(pos);
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        // Throws IndexOutOfBoundsException when fewer titles than fragments were added.
        return titles.get(pos);
    }
}
