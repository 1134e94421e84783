/*
 * Sends the set-out request for the current order when its button is tapped. The shared
 * activity.loaded flag guards the request, so repeated taps do nothing until SetOutCallback clears
 * the flag.
 */
package com.meldalio.artificer.activities;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.StatisticsManager;

class SetOutClickListener implements View.OnClickListener {

	final NewOrderDetailsActivity activity;

	SetOutClickListener(NewOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.loaded) {
			// The flag is set before the request is built, so taps that arrive while the request
			// is running are ignored.
			activity.loaded = true;
			StatisticsManager
			.getInstance(activity)
			.recordClick(
					"40010",
					"订单详情页",
					String.valueOf(activity.details.getId()),
					String.valueOf(3),
					"成功");
			RequestParams params = new RequestParams();
			Context context = activity.getApplicationContext();
			// The request body carries the login token and the order id from activity.details, so
			// details must be loaded first.
			params.addBodyParameter("token", LoginStatus2.getToken(context));
			com.lidroid.xutils.util.LogUtils.d(String.valueOf(activity.details.getId()));
			params.addBodyParameter("orderID", String.valueOf(activity.details.getId()));
			HttpClientUtil.sendPost("https://api.service.example/v1/personnel/setout", params, new SetOutCallback(this, activity, activity.loaded));
		}
	}
}
