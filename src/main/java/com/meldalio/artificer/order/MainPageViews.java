/*
 * A plain holder for the views of one main-page list row, letting an adapter bind a recycled row
 * without repeating findViewById lookups. It has no logic, and every package-private field stays
 * null until assigned.
 */
package com.meldalio.artificer.order;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldalio.artificer.view.OffcutView;
import com.meldalio.artificer.view.SwitchButton;

class MainPageViews {
    TextView titleView;
    TextView subtitleView;
    TextView priceView;
    TextView dateView;
    TextView nameView;
    TextView typeView;
    TextView timeView;
    TextView statusView;
    TextView countView;
    SwitchButton switchButton;
    ImageView iconView;
    RelativeLayout firstLayout;
    RelativeLayout secondLayout;
    RelativeLayout thirdLayout;
    Button firstButton;
    Button secondButton;
    Button thirdButton;
    Button fourthButton;
    Button fifthButton;
    OffcutView offcutView;
}
