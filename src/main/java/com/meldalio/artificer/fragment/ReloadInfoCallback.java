package com.meldalio.artificer.fragment;

import android.text.TextUtils;

import com.lidroid.xutils.a_2;
import com.lidroid.xutils.d.a.d;
import com.lidroid.xutils.d.f;

class ReloadInfoCallback extends d<String> {
	final MineFragment mineFragment;

	ReloadInfoCallback(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void a(f<String> responseInfo) {
		mineFragment.hideProgress();
		mineFragment.artificerInfo = mineFragment.parseArtificerInfo(responseInfo.a);
		if (mineFragment.artificerInfo != null) {
			mineFragment.nameText.setText(mineFragment.artificerInfo.getName());
			mineFragment.ratingBar.setRating(mineFragment.artificerInfo.getStar());
			mineFragment.alreadyClearText.setText(mineFragment.artificerInfo
					.getMoney() + "元");
			mineFragment.notClearText.setText(mineFragment.artificerInfo
					.getOrderBill() + "元");
			mineFragment.servicePhoneText.setText(mineFragment.artificerInfo.getServicePhone());
		}

        a_2 bitmapUtils = new a_2(mineFragment.getActivity());
        if (mineFragment.artificerInfo != null && !TextUtils.isEmpty(mineFragment.artificerInfo.getImage())) {
            com.lidroid.xutils.util.LogUtils.b(mineFragment.artificerInfo.getImage());
            bitmapUtils.a(mineFragment.avatarImage, mineFragment.artificerInfo.getImage(), new ReloadAvatarCallback(this));
        }
	}

	@Override
	public void a(com.lidroid.xutils.c.c error, String msg) {
		mineFragment.hideProgress();
	}
}
