/*
 * Backs the setup pager with a caller-supplied list of fragments: a page position maps directly to
 * a list index, and the page count is the list size.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.base.BaseFragment;

import java.util.ArrayList;

public class SetupPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<BaseFragment> fragments;

    public SetupPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The list is kept by reference, so later changes by the caller show up in getItem and
     * getCount.
     */
    public SetupPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
