package com.meldalio.artificer.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.h;

import com.meldalio.artificer.util.StatisticsManager;

class ModifyPasswordCallback extends com.lidroid.xutils.d.a.d<String> {

    final ModifyPasswordActivity activity;

    ModifyPasswordCallback(ModifyPasswordActivity act) {
        this.activity = act;
    }

    @Override
    public void a(com.lidroid.xutils.d.f<String> responseInfo) {

        com.lidroid.xutils.f.c.b(responseInfo.a);
        if (activity.parseResponse(responseInfo.a).getStatus() == 0) {
            StatisticsManager.getInstance(activity).recordEvent("50002", "修改密码页面",
                    "--", "--", "成功");
            SharedPreferences.Editor editor = activity.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.commit();
            h.a_2 builder = new h.a_2(activity);
            h dialog = builder.a("提示").b("密码修改成功,请重新登录").a("确定", new DialogFinishListener(this)).b();
            dialog.show();
        }

    }

    @Override
    public void a(com.lidroid.xutils.c.c httpException, String s) {
        StatisticsManager.getInstance(activity).recordEvent("50002", "修改密码页面",
                "--", "--", "失败");
    }
}
