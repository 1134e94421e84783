package com.meldalio.artificer.order;

import android.graphics.Color;
import android.widget.Toast;

import com.meldalio.artificer.javabean.SpareInfo;
import com.meldalio.artificer.util.JsonUtil;
import com.meldalio.artificer.util.StatisticsManager;

class SwitchCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final OrderSwitchListener listener;

    SwitchCallback(OrderSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        if (!JsonUtil.isValidJson(responseInfo.result)) {
            Toast.makeText(listener.adapter.context, "返回数据异常", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        SpareInfo info = listener.adapter.parseSpareInfo(responseInfo.result);
        if (info.getStatus() == 0) {
            listener.holder.timeView.setText(info.getDescrip());
            listener.order.setDescrip(info.getDescrip());
            String newOrder = info.getNewOrder();
            if (newOrder != null && newOrder.equals("1")) {
                listener.holder.switchButton.setCheckedSilently(true, true);
                listener.holder.typeView.setBackgroundColor(Color.GREEN);
                listener.order.setNewOrder("1");
            } else if (newOrder != null && newOrder.equals("2")) {
                listener.holder.switchButton.setCheckedSilently(false, false);
                listener.holder.typeView.setBackgroundColor(Color.GRAY);
                listener.order.setNewOrder("2");
                StatisticsManager.getInstance(listener.adapter.context).recordClick("40006", "首页", listener.order.getId(), "--", "成功");
            }
        } else {
            onFailure(null, null); // the server did not apply it: flipped back as on a failure
        }
    }

    // On failure, flip the switch back to its previous state
    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        if (listener.holder.switchButton.isChecked()) {
            listener.holder.switchButton.setCheckedSilently(false, false);
        } else {
            listener.holder.switchButton.setCheckedSilently(true, true);
        }
    }
}
