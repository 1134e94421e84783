package com.meldalio.artificer.order;

import android.widget.Toast;

import com.meldalio.artificer.activities.MainActivity;

class CancelOrderCallback extends com.lidroid.xutils.d.a.d<String> {
    final CancelOrderClickListener holder;
    CancelOrderCallback(CancelOrderClickListener listener) {
        holder = listener;
    }

    @Override
    public void a(com.lidroid.xutils.d.f<String> stringResponseInfo) {
        holder.cancelButton.setClickable(true);
        holder.dialog.dismiss();
        holder.layoutParams.alpha = 1.0f;
        ((MainActivity) holder.owner.context).getWindow().setAttributes(holder.layoutParams);
        Toast.makeText(holder.owner.context, "取消订单发送成功", Toast.LENGTH_SHORT).show();
        if(holder.owner.orders.size() > holder.position) {
            holder.owner.orders.remove(holder.position);
            holder.owner.notifyDataSetChanged();
        }
        com.lidroid.xutils.util.LogUtils.b(stringResponseInfo.a);
    }

    @Override
    public void a(com.lidroid.xutils.c.c error, String message) {
        holder.cancelButton.setClickable(true);
        holder.dialog.dismiss();
        holder.layoutParams.alpha = 1.0f;
        ((MainActivity) holder.owner.context).getWindow().setAttributes(holder.layoutParams);
    }


}
