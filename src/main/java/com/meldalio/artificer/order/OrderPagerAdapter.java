package com.meldalio.artificer.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.q;
import android.support.v4.app.w;

import java.util.List;

public class OrderPagerAdapter extends w {

    private List<Fragment> fragments;

    public OrderPagerAdapter(q fm, List<Fragment> fragments){
        super(fm);
        this.fragments=fragments;
    }

    // Returns the fragment for the given page, wrapping around the list
    @Override
    public Fragment a(int position) {
        if( fragments == null || fragments.size()<=0) return null;
        return fragments.get(position % fragments.size());
    }

    // Number of pages
    @Override
    public int b() {
        return fragments.size();
    }
}
