package com.meldalio.artificer.order;

import android.view.View;

import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.javabean.OrderList.ContentsEntity.OrderEntity;
import com.meldalio.artificer.util.StatisticsManager;

class RefuseClickListener implements View.OnClickListener {
    final NewOrderAdapter adapter;
    final OrderEntity order;
    final int position;

    RefuseClickListener(NewOrderAdapter adapter, OrderEntity order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        StatisticsManager.getInstance(adapter.context).recordClick("40004", "首页", order.getId(), "--", "成功");
        Application.cancelVibration();
        Application.stopSound();
        adapter.showRefuseDialog(order.getId(), position);

    }
}
