/*
 * Handles the version check by hiding the indicator and parsing VersionInfo. When the status is 0,
 * it compares the server version with the installed versionCode and either offers an update or
 * says none exists. A network failure shows a toast instead.
 */
package com.meldalio.artificer.fragment;

import android.widget.Toast;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.meldalio.artificer.javabean.VersionInfo;

class VersionCallback extends RequestCallBack<String> {
	final MineFragment mineFragment;

	VersionCallback(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		mineFragment.hideProgress();
		VersionInfo info = mineFragment.parseVersionInfo(responseInfo.result);
		// Any status other than 0 shows no dialog at all.
		if (info.getStatus() == 0) {
			// The comparison is strictly greater: server 12 against installed 11 offers the
			// update, while 11 against 11 shows the no-update dialog.
			if (info.getVersion() > mineFragment.getVersionCode()) {
				new android.support.v7.app.AlertDialog.Builder(mineFragment.getActivity())
						.setTitle("更新信息")
						.setMessage("有新的版本了,点击确定更新")
						.setPositiveButton("更新",
								new UpdateDialogListener(this, info))
						.setNegativeButton("取消",
								null).create().show();
			} else {
				new android.support.v7.app.AlertDialog.Builder(mineFragment.getActivity())
						.setTitle("更新信息")
						.setMessage("还没有新的版本哦,万分感谢您的支持!")
						.setNegativeButton("取消",
								null).create().show();
			}
		}
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		mineFragment.hideProgress();
		Toast.makeText(mineFragment.getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
	}
}
