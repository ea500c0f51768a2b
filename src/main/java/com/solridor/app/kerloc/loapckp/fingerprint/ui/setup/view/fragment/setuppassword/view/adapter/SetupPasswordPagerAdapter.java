/*
 * Pages the given setup-password fragments in list order. The list is kept by reference, so the
 * page count and the contents follow it.
 */
package com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solridor.app.kerloc.loapckp.fingerprint.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;

import java.util.ArrayList;

public class SetupPasswordPagerAdapter extends FragmentPagerAdapter {
    ArrayList<BaseSetupPasswordFragment> fragments;

    public SetupPasswordPagerAdapter(FragmentManager fm, ArrayList<BaseSetupPasswordFragment> fragments) {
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

    public void refreshFragment(int position) {
        // Forwards to that fragment's onRefresh; a position outside the list throws
        // IndexOutOfBoundsException.
        fragments.get(position).onRefresh();
    }
}
