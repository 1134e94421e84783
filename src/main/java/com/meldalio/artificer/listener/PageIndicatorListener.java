/*
 * Keeps the order screen's header in step with its ViewPager. On each page selection it toggles
 * the action button, recolours the indicator dots and sets the day title. The scroll callbacks are
 * left empty.
 */
package com.meldalio.artificer.listener;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.artificer.R;

/**
 * 处理工匠端滑动ViewPager切换订单列表
 */
public class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    private ImageView[] circles;
    private TextView dayLabel;
    private Button actionButton;

    public PageIndicatorListener(ImageView[] circles, TextView dayLabel, Button actionButton){
        this.circles = circles;
        this.dayLabel = dayLabel;
        this.actionButton = actionButton;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // The raw position is tested before wrapping, so the button shows only on position 0.
        if(index == 0) {
            actionButton.setVisibility(View.VISIBLE);  //只有这个页面才有checkIn按钮
        } else{
            actionButton.setVisibility(View.INVISIBLE);
        }

        LogUtils.d("selected: " + index);
        // Wraps the position into the dot range, e.g. with 4 dots position 5 becomes 1 and dot 1
        // is focused.
        index = index % circles.length;

        for(int i = 0; i < circles.length; i++)
        {
            if(i == index)
            {
                circles[i].setBackgroundResource(R.drawable.circle_banner_focus);
            }
            else
            {
                circles[i].setBackgroundResource(R.drawable.circle_banner_default);
            }
        }

        // The labels assume four dots; with more dots, a wrapped index above 3 leaves the title
        // unchanged.
        switch (index) {
            case 0: //今天
                dayLabel.setText("今天");
                break;
            case 1: //明天
                dayLabel.setText("明天");
                break;
            case 2: //后天
                dayLabel.setText("后天");
                break;
            case 3: //大后天
                dayLabel.setText("大后天");
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
