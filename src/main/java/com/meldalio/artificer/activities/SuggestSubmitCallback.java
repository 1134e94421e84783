/*
 * Handles the feedback submission response. Status 0 thanks the user, records a success event and
 * closes the feedback screen, while any other outcome records a failure event.
 */
package com.meldalio.artificer.activities;

import android.widget.Toast;

import com.meldalio.artificer.util.StatisticsManager;

class SuggestSubmitCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String>{

    final SuggestActivity activity;

    SuggestSubmitCallback(SuggestActivity act){
        this.activity=act;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {

        if (activity.parseResponse(responseInfo.result).getStatus() == 0) {
            Toast.makeText(activity, "万分感谢您的建议!", Toast.LENGTH_SHORT).show();
            StatisticsManager.getInstance(activity).recordClick("50012", "问题反馈页", "--", "--", "成功");
            activity.finish();
        } else {
            // A non-zero status records failure with no toast and leaves the screen open.
            StatisticsManager.getInstance(activity).recordClick("50012", "问题反馈页", "--", "--", "失败");
        }

    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException httpException, String s) {

        // A network failure shows a toast and records the same failure event.
        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
        StatisticsManager.getInstance(activity).recordClick("50012", "问题反馈页", "--", "--", "失败");
    }
}
