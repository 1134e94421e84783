/*
 * Forwards a swipe-to-refresh gesture to IndexForthdayFragment.loadIndexOrders, which sends the
 * same query as the first load.
 */
package com.meldalio.artificer.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final IndexForthdayFragment fragment;

    RefreshListener(IndexForthdayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadIndexOrders();
    }
}
