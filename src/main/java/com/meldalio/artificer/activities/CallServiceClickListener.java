package com.meldalio.artificer.activities;

import android.view.View;

class CallServiceClickListener implements android.view.View.OnClickListener {

	final NewOrderDetailsActivity activity;

	CallServiceClickListener(NewOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		(new android.support.v7.app.h.a_2(activity)).a("提示").b("点击确认拨打客服电话")
				.a("确定", new CallIntentListener(this)).b("取消", null).b().show();
	}
}
