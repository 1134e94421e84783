/*
 * Dialog button handler reached through an AcceptCallback and its listener. It records a statistic
 * and opens NewOrderDetailsActivity for the accepted order. It then removes that order from the
 * adapter's list at the stored position and refreshes the adapter.
 */
package com.meldalio.artificer.order;

import android.content.DialogInterface;
import android.content.Intent;

import com.meldalio.artificer.activities.NewOrderDetailsActivity;
import com.meldalio.artificer.util.StatisticsManager;

class OrderDialogClickListener implements DialogInterface.OnClickListener {
    final AcceptCallback holder;

    OrderDialogClickListener(AcceptCallback callback) {
        holder = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatisticsManager.getInstance(holder.listener.adapter.context).recordClick("40003", "首页",
                holder.listener.order.getId(), "--", "成功");
        Intent intent = new Intent(holder.listener.adapter.context, NewOrderDetailsActivity.class);
        intent.putExtra("orderID", holder.listener.order.getId());
        holder.listener.adapter.context.startActivity(intent);
        // The bounds check keeps the remove from throwing if the list has shrunk since the
        // position was captured.
        if(holder.listener.adapter.orders.size() > holder.listener.position) {
            holder.listener.adapter.orders.remove(holder.listener.position);
            holder.listener.adapter.notifyDataSetChanged();
        }
    }
}
