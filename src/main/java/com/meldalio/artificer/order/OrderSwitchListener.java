package com.meldalio.artificer.order;

import android.widget.CompoundButton;

import com.lidroid.xutils.http.client.HttpRequest;
import com.meldalio.artificer.javabean.OrderList.ContentsEntity.OrderEntity;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;

class OrderSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NewOrderAdapter adapter;
    final OrderEntity order;
    final MainPageViews holder;

    OrderSwitchListener(NewOrderAdapter adapter, OrderEntity order, MainPageViews holder) {
        this.adapter = adapter;
        this.order = order;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        com.lidroid.xutils.util.LogUtils.d("isChecked= " + isChecked);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", LoginStatus2.getToken(adapter.context));
        params.addBodyParameter("num", String.valueOf(adapter.position));
        params.addBodyParameter("workTime", order.getStartTime() + "-"
                + order.getEndTime());

        HttpClientUtil.getHttpClient().send(HttpRequest.HttpMethod.POST,
                "https://api.carcare.example/v1/personnel/orderswitch", params,
                new SwitchCallback(this));
    }
}
