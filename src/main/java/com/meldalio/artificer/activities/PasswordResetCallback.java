/*
 * Handles the password-reset response sent by PasswordRecoverSubmitListener and reaches the
 * activity through that listener. The body must be valid JSON before it is parsed. The status code
 * then decides between closing the screen on success and showing a specific error, and a
 * statistics event is recorded for each handled outcome.
 */
package com.meldalio.artificer.activities;

import android.widget.Toast;

import com.meldalio.artificer.javabean.Response;
import com.meldalio.artificer.util.JsonUtil;
import com.meldalio.artificer.util.StatisticsManager;

class PasswordResetCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String>{

    final PasswordRecoverSubmitListener submitListener;

    PasswordResetCallback(PasswordRecoverSubmitListener submitListener){
        this.submitListener=submitListener;
    }
    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {

        com.lidroid.xutils.util.LogUtils.d(responseInfo.result);
        if (!JsonUtil.isValidJson(responseInfo.result)) {
            Toast.makeText(submitListener.activity.getApplicationContext(), "返回数据错误", Toast.LENGTH_LONG).show();
            // Returning here skips parsing, so a non-JSON body records no statistic.
            return;
        }
        Response response = submitListener.activity.parseResponse(responseInfo.result);

        // Any status other than 0, -21 and -33 produces neither a toast nor an event.
        if (response.getStatus() == 0) {
            StatisticsManager.getInstance(submitListener.activity).recordClick("60006", "忘记密码页",
                        "--", "--", "成功");
            Toast.makeText(submitListener.activity.getApplicationContext(), "修改成功", Toast.LENGTH_LONG).show();
            submitListener.activity.finish();
        } else if (response.getStatus() == -21) {
            // For the two known error codes the result label is the numeric status itself, so -21
            // is recorded as "-21".
            StatisticsManager.getInstance(submitListener.activity).recordClick("60006", "忘记密码页",
                        "--", "--", String.valueOf(response.getStatus()));
            Toast.makeText(submitListener.activity.getApplicationContext(), "验证码错误", Toast.LENGTH_LONG).show();
        } else if (response.getStatus() == -33) {
            Toast.makeText(submitListener.activity.getApplicationContext(), "新旧密码相同", Toast.LENGTH_LONG).show();
            StatisticsManager.getInstance(submitListener.activity).recordClick("60006", "忘记密码页",
                        "--", "--", String.valueOf(response.getStatus()));
        }

    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException httpException, String s) {

        Toast.makeText(submitListener.activity.getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
        // A transport failure is recorded with a fixed failure label rather than a status code.
        StatisticsManager.getInstance(submitListener.activity).recordClick("60006", "忘记密码页",
                    "--", "--", "失败");
    }
}
