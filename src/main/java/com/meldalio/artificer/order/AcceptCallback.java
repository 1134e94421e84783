package com.meldalio.artificer.order;

import android.widget.Toast;

import com.meldalio.artificer.javabean.Response;

class AcceptCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final AcceptClickListener listener;

    AcceptCallback(AcceptClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> info) {
        com.lidroid.xutils.util.LogUtils.d("TAG " + info.result);
        Response response = listener.adapter.parseResponse(info.result);
        listener.holder.firstButton.setClickable(true);
        if (response.getStatus() == 0) {
            new android.support.v7.app.AlertDialog.Builder(listener.adapter.context)
                    .setTitle("接单成功！").setMessage("请合理安排自己的时间，确保准确到达.").setPositiveButton("查看订单",
                            new OrderDialogClickListener(this)).setNegativeButton("返回",
                    new RemoveItemListener(this)).create().show();
        } else if (response.getStatus() == -12) {
            Toast.makeText(listener.adapter.context.getApplicationContext(), "技师接单失败，另外的技师正在接此单", Toast.LENGTH_SHORT).show();
            if (listener.adapter.orders.size() > listener.position) {
                listener.adapter.orders.remove(listener.position);
                listener.adapter.notifyDataSetChanged();
            }
        } else if (response.getStatus() == -14) {
            Toast.makeText(listener.adapter.context.getApplicationContext(), "订单状态错误", Toast.LENGTH_SHORT).show();
            if (listener.adapter.orders.size() > listener.position) {
                listener.adapter.orders.remove(listener.position);
                listener.adapter.notifyDataSetChanged();
            }
        } else if (response.getStatus() == -15) {
            Toast.makeText(listener.adapter.context.getApplicationContext(), "您已经接过此单了哟~", Toast.LENGTH_SHORT).show();
            if (listener.adapter.orders.size() > listener.position) {
                listener.adapter.orders.remove(listener.position);
                listener.adapter.notifyDataSetChanged();
            }
        } else if (response.getStatus() == -10) {
            Toast.makeText(listener.adapter.context.getApplicationContext(), "订单已被抢~下次快点哟", Toast.LENGTH_SHORT).show();
            if (listener.adapter.orders.size() > listener.position) {
                listener.adapter.orders.remove(listener.position);
                listener.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        com.lidroid.xutils.util.LogUtils.d("TAG " + msg);
        listener.holder.firstButton.setClickable(true);
    }
}
