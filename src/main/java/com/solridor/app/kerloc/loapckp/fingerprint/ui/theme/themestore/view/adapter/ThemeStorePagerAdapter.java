/*
 * Pages the theme store's fragments, keeping each page's fragment and tab title in two parallel
 * lists that addFragment appends to together. getItem, getCount and getPageTitle all read by the
 * same position, so the index of a fragment is also the index of its title. Pages must be added
 * before the pager first asks for its count.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.theme.themestore.view.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseFragment;

import java.util.ArrayList;

public class ThemeStorePagerAdapter extends FragmentPagerAdapter {
    private FragmentManager mFragmentManager;
    private final ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    private final ArrayList<String> mFragmentTitleList = new ArrayList<>();

    public ThemeStorePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        mFragmentManager = fragmentManager;
    }

    @Override
    public BaseFragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Appends to both lists in one call, which keeps them the same length so a title's index
     * always matches its fragment's.
     */
    public void addFragment(BaseFragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
