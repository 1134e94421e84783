/*
 * Sends the start-service request for the order shown in NewOrderDetailsActivity. The activity's
 * loaded flag guards against duplicate requests: a click sets it before sending, and
 * StartServiceCallback clears it once the request succeeds, returns an error code or fails.
 */
package com.meldalio.artificer.activities;

import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.StatisticsManager;

class StartServiceClickListener implements android.view.View.OnClickListener {

	final NewOrderDetailsActivity activity;

	StartServiceClickListener(NewOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Because the flag is set here before the request is built, the loading argument passed to
		// the callback below is always true.
		if (!activity.loaded) {
			activity.loaded = true;
			StatisticsManager.getInstance(activity).recordClick("40012", "订单详情页",
					String.valueOf(activity.details.getId()),
					String.valueOf(17), "成功");
			RequestParams requestparams = new RequestParams();
			requestparams.addBodyParameter("token", LoginStatus2.getToken(activity
					.getApplicationContext()));
			requestparams.addBodyParameter("orderID", String.valueOf(activity.details
					.getId()));
			// The body carries the stored login token and the order id. A click event is recorded
			// before the request goes out.
			HttpClientUtil
					.sendPost(
							"https://api.autoservice.example/v1/personnel/startservice",
							requestparams, new StartServiceCallback(this, activity,
									activity.loaded));
		}
	}
}
