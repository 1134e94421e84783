/*
 * Shared click logic for order steps on OrderDetailsActivity; subclasses pass the endpoint, click
 * code, logged state and the handler message to send on success.
 */
package com.meldalio.artificer.activities;

import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.StatisticsManager;

/**
 * An order step of OrderDetailsActivity: posts token and orderID to url; on status 0 the handler
 * shows the next state (nextMessage).
 */
class OrderStepClickListener implements View.OnClickListener {

	final OrderDetailsActivity activity;
	private final String url;
	private final String typeCode;
	private final int state;
	/**
	 * A handler message number, not an order type; OrderStepCallback sends it unchanged.
	 */
	final int nextMessage;

	OrderStepClickListener(OrderDetailsActivity activity, String url, String typeCode,
			int state, int nextMessage) {
		this.activity = activity;
		this.url = url;
		this.typeCode = typeCode;
		this.state = state;
		this.nextMessage = nextMessage;
	}

	@Override
	public void onClick(View view) {
		// Every tap logs the click and posts a request; the order id comes from the static
		// OrderDetailsActivity.orderId, not from the loaded details.
		StatisticsManager.getInstance(activity).recordClick(typeCode, "订单详情页",
				OrderDetailsActivity.orderId, String.valueOf(state), "成功");
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", LoginStatus2.getToken(activity.getApplicationContext()));
		params.addBodyParameter("orderID", OrderDetailsActivity.orderId);
		HttpClientUtil.sendPost(url, params, new OrderStepCallback(this));
	}
}
