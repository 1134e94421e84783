package com.meldalio.artificer.order;

import android.view.View;

import com.lidroid.xutils.http.client.HttpRequest;
import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.javabean.OrderList.ContentsEntity.OrderEntity;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.StatisticsManager;

class AcceptClickListener implements View.OnClickListener {
	final NewOrderAdapter adapter;
	final MainPageViews holder;
	final OrderEntity order;
	final int position;

	AcceptClickListener(NewOrderAdapter adapter, MainPageViews holder,
			OrderEntity order, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.order = order;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		com.lidroid.xutils.util.LogUtils.d("TAG");
		Application.cancelVibration();
		holder.firstButton.setClickable(false);
		Application.stopSound();
		StatisticsManager.getInstance(adapter.context).recordClick("40002",
				"首页", order.getId(), "--", "成功");
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("token", LoginStatus2.getToken(adapter.context));
		params.addBodyParameter("orderID", order.getId());
		com.lidroid.xutils.util.LogUtils.d("TAG orderID = " + order.getId());
		com.lidroid.xutils.util.LogUtils.d("TAG url = https://api.carcare.example/v1/personnel/order");
		HttpClientUtil.getHttpClient().send(HttpRequest.HttpMethod.POST,
				"https://api.carcare.example/v1/personnel/confirmOrder", params, new AcceptCallback(this));
	}
}
