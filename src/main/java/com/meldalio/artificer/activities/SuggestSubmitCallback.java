package com.meldalio.artificer.activities;

import android.widget.Toast;

import com.meldalio.artificer.util.StatisticsManager;

class SuggestSubmitCallback extends com.lidroid.xutils.d.a.d<String>{

    final SuggestActivity activity;

    SuggestSubmitCallback(SuggestActivity act){
        this.activity=act;
    }

    @Override
    public void a(com.lidroid.xutils.d.f<String> responseInfo) {

        if (activity.parseResponse(responseInfo.a).getStatus() == 0) {
            Toast.makeText(activity, "万分感谢您的建议!", Toast.LENGTH_SHORT).show();
            StatisticsManager.getInstance(activity).recordClick("50012", "问题反馈页", "--", "--", "成功");
            activity.finish();
        } else {
            StatisticsManager.getInstance(activity).recordClick("50012", "问题反馈页", "--", "--", "失败");
        }

    }

    @Override
    public void a(com.lidroid.xutils.c.c httpException, String s) {

        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
        StatisticsManager.getInstance(activity).recordClick("50012", "问题反馈页", "--", "--", "失败");
    }
}
