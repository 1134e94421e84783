/*
 * Sets the inherited num to 1, which FourthDayLoadCallback passes to NewOrderAdapter.
 */
package com.meldalio.artificer.fragment;

/**
 * 明天的订单列表 (num=1)
 */
public class TomorrowFragment extends IndexForthdayFragment {

    public TomorrowFragment() {
        num = 1;
    }
}
