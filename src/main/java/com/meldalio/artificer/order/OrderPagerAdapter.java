package com.meldalio.artificer.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments){
        super(fm);
        this.fragments=fragments;
    }

    // Returns the fragment for the given page, wrapping around the list
    @Override
    public Fragment getItem(int position) {
        if( fragments == null || fragments.size()<=0) return null;
        return fragments.get(position % fragments.size());
    }

    // Number of pages
    @Override
    public int getCount() {
        return fragments.size();
    }
}
