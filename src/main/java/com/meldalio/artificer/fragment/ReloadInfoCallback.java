/*
 * Handles the profile response when MineFragment had to fetch its client again. It hides the
 * loading indicator, stores the parsed ArtificerInfo and fills the same labels as InfoCallback. It
 * then loads the avatar through ReloadAvatarCallback. Unlike InfoCallback, it does not attach the
 * performance row's click handling.
 */
package com.meldalio.artificer.fragment;

import android.text.TextUtils;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

class ReloadInfoCallback extends RequestCallBack<String> {
	final MineFragment mineFragment;

	ReloadInfoCallback(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		mineFragment.hideProgress();
		mineFragment.artificerInfo = mineFragment.parseArtificerInfo(responseInfo.result);
		if (mineFragment.artificerInfo != null) {
			mineFragment.nameText.setText(mineFragment.artificerInfo.getName());
			mineFragment.ratingBar.setRating(mineFragment.artificerInfo.getStar());
			mineFragment.alreadyClearText.setText(mineFragment.artificerInfo
					.getMoney() + "元");
			mineFragment.notClearText.setText(mineFragment.artificerInfo
					.getOrderBill() + "元");
			mineFragment.servicePhoneText.setText(mineFragment.artificerInfo.getServicePhone());
		}

        BitmapUtils bitmapUtils = new BitmapUtils(mineFragment.getActivity());
        // No avatar request is made when parsing gave null or the image URL is empty; otherwise
        // the URL is logged before loading.
        if (mineFragment.artificerInfo != null && !TextUtils.isEmpty(mineFragment.artificerInfo.getImage())) {
            com.lidroid.xutils.util.LogUtils.d(mineFragment.artificerInfo.getImage());
            bitmapUtils.display(mineFragment.avatarImage, mineFragment.artificerInfo.getImage(), new ReloadAvatarCallback(this));
        }
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		mineFragment.hideProgress();
	}
}
