/*
 * Stores the parsed setting info in MineFragment, and only then makes the service phone, update
 * check and protocol rows clickable; after a failure those rows stay inert.
 */
package com.meldalio.artificer.fragment;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

class SettingsCallback extends RequestCallBack<String> {
	final MineFragment mineFragment;

	SettingsCallback(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		mineFragment.hideProgress();
		mineFragment.moreInfo = mineFragment.parseMoreInfo(responseInfo.result);
		// These handlers are registered here rather than in initViews, so taps before this
		// response arrives do nothing.
		mineFragment.servicePhoneLayout.setOnClickListener(mineFragment);
		mineFragment.checkUpdateLayout.setOnClickListener(mineFragment);
		mineFragment.protocolLayout.setOnClickListener(mineFragment);
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		mineFragment.hideProgress();
	}
}
