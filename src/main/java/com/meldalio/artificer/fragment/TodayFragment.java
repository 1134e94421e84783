/*
 * Sets the inherited num to 0, which FourthDayLoadCallback passes to NewOrderAdapter.
 */
package com.meldalio.artificer.fragment;

/**
 * 今天的订单列表 (num=0)
 */
public class TodayFragment extends IndexForthdayFragment {

    public TodayFragment() {
        num = 0;
    }
}
