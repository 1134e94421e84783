package com.meldalio.artificer.fragment;

import com.lidroid.xutils.d.a.d;
import com.lidroid.xutils.d.f;

class SettingsCallback extends d<String> {
	final MineFragment mineFragment;

	SettingsCallback(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void a(f<String> responseInfo) {
		mineFragment.hideProgress();
		mineFragment.moreInfo = mineFragment.parseMoreInfo(responseInfo.a);
		mineFragment.servicePhoneLayout.setOnClickListener(mineFragment);
		mineFragment.checkUpdateLayout.setOnClickListener(mineFragment);
		mineFragment.protocolLayout.setOnClickListener(mineFragment);
	}

	@Override
	public void a(com.lidroid.xutils.c.c error, String msg) {
		mineFragment.hideProgress();
	}
}
