/*
 * Opens the details screen for one finished order. A click records a statistic tagged with the
 * order's ID, then starts NewOrderDetailsActivity with that ID under the "orderID" extra.
 */
package com.meldalio.artificer.order;

import android.content.Intent;
import android.view.View;

import com.meldalio.artificer.activities.NewOrderDetailsActivity;
import com.meldalio.artificer.javabean.Order;
import com.meldalio.artificer.util.StatisticsManager;

class OrderDetailsClickListener implements View.OnClickListener {
    final OrderAdapter owner;
    final Order order;

    OrderDetailsClickListener(OrderAdapter owner, Order order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        StatisticsManager.getInstance(owner.context).recordClick("40009", "已完成订单列表", String.valueOf(order.getId()), "--", "成功");
        Intent intent = new Intent(owner.context, NewOrderDetailsActivity.class);
        // Concatenating with "" stores the ID as a String extra, so the receiver must read it with
        // getStringExtra.
        intent.putExtra("orderID", "" + order.getId());
        owner.context.startActivity(intent);

    }
}
