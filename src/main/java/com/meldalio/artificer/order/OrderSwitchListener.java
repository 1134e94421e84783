package com.meldalio.artificer.order;

import android.widget.CompoundButton;

import com.lidroid.xutils.d.b.c_2;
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
        com.lidroid.xutils.f.c.b("isChecked= " + isChecked);
        com.lidroid.xutils.d.e params = new com.lidroid.xutils.d.e();
        params.a("token", LoginStatus2.getToken(adapter.context));
        params.a("num", String.valueOf(adapter.position));
        params.a("workTime", order.getStartTime() + "-"
                + order.getEndTime());

        HttpClientUtil.getHttpClient().a(c_2.a_2.POST,
                "http://api.carcare.example/v1/personnel/orderswitch", params,
                new SwitchCallback(this));
    }
}
