/*
 * Handles the profile response for MineFragment by hiding the loading indicator and storing the
 * parsed ArtificerInfo in the fragment. It then fills the name, rating, balances and service
 * phone, enables the performance row and starts the avatar load through AvatarCallback. A failure
 * only hides the indicator.
 */
package com.meldalio.artificer.fragment;

import android.text.TextUtils;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

class InfoCallback extends RequestCallBack<String> {
	final MineFragment mineFragment;

	InfoCallback(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		com.lidroid.xutils.util.LogUtils.d("info" + responseInfo.result);
		mineFragment.hideProgress();
		mineFragment.artificerInfo = mineFragment.parseArtificerInfo(responseInfo.result);
		if (mineFragment.artificerInfo != null) {
			mineFragment.nameText.setText(mineFragment.artificerInfo.getName());
			mineFragment.ratingBar.setRating(mineFragment.artificerInfo.getStar());
			// Amounts get a 元 suffix, so a money value of 35 shows as 35元.
			mineFragment.alreadyClearText.setText(mineFragment.artificerInfo
					.getMoney() + "元");
			mineFragment.notClearText.setText(mineFragment.artificerInfo
					.getOrderBill() + "元");
			mineFragment.servicePhoneText.setText(mineFragment.artificerInfo.getServicePhone());
			// Wired only here, after info exists, because the performance click reads its URL from
			// artificerInfo.
			mineFragment.performanceLayout.setOnClickListener(mineFragment);
		}

        BitmapUtils bitmapUtils = new BitmapUtils(mineFragment.getActivity());
        // Skipped when parsing gave null or the profile has no image URL, which leaves the avatar
        // as it was.
        if (mineFragment.artificerInfo != null && !TextUtils.isEmpty(mineFragment.artificerInfo.getImage())) {
            bitmapUtils.display(mineFragment.avatarImage, mineFragment.artificerInfo.getImage(), new AvatarCallback(this));
        }
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		mineFragment.hideProgress();
	}
}
