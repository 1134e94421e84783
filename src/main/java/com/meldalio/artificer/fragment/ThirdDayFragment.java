/*
 * Sets the inherited num to 2, which FourthDayLoadCallback passes to NewOrderAdapter.
 */
package com.meldalio.artificer.fragment;

/**
 * 后天的订单列表 (num=2)
 */
public class ThirdDayFragment extends IndexForthdayFragment {

    public ThirdDayFragment() {
        num = 2;
    }
}
