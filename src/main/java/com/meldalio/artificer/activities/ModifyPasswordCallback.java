/*
 * Handles the change-password response. On status 0 it records a success event, wipes the stored
 * login state and shows a dialog asking the user to log in again; any other status shows a failure
 * toast.
 */
package com.meldalio.artificer.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.meldalio.artificer.util.StatisticsManager;

class ModifyPasswordCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

    final ModifyPasswordActivity activity;

    ModifyPasswordCallback(ModifyPasswordActivity act) {
        this.activity = act;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {

        com.lidroid.xutils.util.LogUtils.d(responseInfo.result);
        if (activity.parseResponse(responseInfo.result).getStatus() == 0) {
            StatisticsManager.getInstance(activity).recordClick("50002", "修改密码页面",
                    "--", "--", "成功");
            // clear() empties the whole "login_status" preferences file, and commit() writes this
            // synchronously before the dialog appears.
            SharedPreferences.Editor editor = activity.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.commit();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The dialog's only button is handled by a DialogFinishListener built with this
            // callback.
            AlertDialog dialog = builder.setTitle("提示").setMessage("密码修改成功,请重新登录").setPositiveButton("确定", new DialogFinishListener(this)).create();
            dialog.show();
        } else {
            // A rejected change shows a toast but records no statistic; only a network failure
            // records the failure event.
            Toast.makeText(activity, "密码修改失败", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException httpException, String s) {
        StatisticsManager.getInstance(activity).recordClick("50002", "修改密码页面",
                "--", "--", "失败");
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
    }
}
