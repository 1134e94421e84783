/*
 * Shared click logic for order steps on NewOrderDetailsActivity; subclasses only pass the
 * endpoint, click code, logged state and next order type.
 */
package com.meldalio.artificer.activities;

import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.StatisticsManager;

/**
 * An order step of NewOrderDetailsActivity (到达, 完成服务): posts token and orderID to url; on
 * status 0 the screen shows nextType.
 */
class NewOrderStepClickListener implements View.OnClickListener {

	final NewOrderDetailsActivity activity;
	private final String url;
	private final String typeCode;
	/**
	 * Used only as the state value in the click log; the request itself carries only token and
	 * orderID.
	 */
	private final int state;
	final int nextType;

	NewOrderStepClickListener(NewOrderDetailsActivity activity, String url,
			String typeCode, int state, int nextType) {
		this.activity = activity;
		this.url = url;
		this.typeCode = typeCode;
		this.state = state;
		this.nextType = nextType;
	}

	@Override
	public void onClick(View view) {
		// activity.loaded works as an in-flight flag: a tap while a step request is pending does
		// nothing, and NewOrderStepCallback clears it on success, error code or failure.
		if (!activity.loaded) {
			activity.loaded = true;
			StatisticsManager.getInstance(activity).recordClick(typeCode, "订单详情页",
					String.valueOf(activity.details.getId()), String.valueOf(state), "成功");
			RequestParams params = new RequestParams();
			params.addBodyParameter("token", LoginStatus2.getToken(activity.getApplicationContext()));
			params.addBodyParameter("orderID", String.valueOf(activity.details.getId()));
			// The callback holds this listener to reach both activity and nextType.
			HttpClientUtil.sendPost(url, params, new NewOrderStepCallback(this));
		}
	}
}
