package com.meldalio.artificer.order;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meldalio.artificer.javabean.OrderList.ContentsEntity.OrderEntity;
import com.meldalio.artificer.util.StatisticsManager;

class CallClickListener implements View.OnClickListener {
    final NewOrderAdapter adapter;
    final OrderEntity order;

    CallClickListener(NewOrderAdapter adapter, OrderEntity order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        StatisticsManager.getInstance(adapter.context).recordClick("40007", "首页", order.getId(), "--", "成功");
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + order.getPhoneNum()));
        adapter.context.startActivity(intent);
    }
}
