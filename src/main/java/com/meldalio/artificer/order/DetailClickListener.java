package com.meldalio.artificer.order;

import android.content.Intent;
import android.view.View;

import com.meldalio.artificer.activities.NewOrderDetailsActivity;
import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.javabean.OrderList.ContentsEntity.OrderEntity;

class DetailClickListener implements View.OnClickListener {
    final NewOrderAdapter adapter;
    final OrderEntity order;

    DetailClickListener(NewOrderAdapter adapter, OrderEntity order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        com.lidroid.xutils.util.LogUtils.d("TAG");
        Intent intent = new Intent(adapter.context, NewOrderDetailsActivity.class);
        intent.putExtra("orderID", order.getId());
        adapter.context.startActivity(intent);
        Application.stopSound();
        Application.cancelVibration();
    }
}
