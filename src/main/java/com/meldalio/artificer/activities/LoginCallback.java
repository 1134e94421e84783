/*
 * Handles the login response. After closing the progress dialog it checks that the body is JSON,
 * parses it and branches on the status code. Status 0 records a success event, saves the login
 * state with the account given to the constructor, opens MainActivity and closes the login screen.
 * The known error codes record a failure event and show a matching toast.
 */
package com.meldalio.artificer.activities;

import android.content.Intent;
import android.widget.Toast;

import com.meldalio.artificer.javabean.LoginStatus;
import com.meldalio.artificer.util.JsonUtil;
import com.meldalio.artificer.util.StatisticsManager;

class LoginCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

    final LoginActivity activity;
    /**
     * The account entered for this attempt; on success saveLoginStatus stores it together with the
     * parsed status.
     */
    final String account;

    LoginCallback(LoginActivity act,String account){
        this.activity=act;
        this.account=account;
    }
    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {

        com.lidroid.xutils.util.LogUtils.d(responseInfo.result);
        // Cancelled first, so the dialog closes whatever the body contains.
        activity.progressDialog.cancel();
        // A non-JSON body skips parsing and shows a data-error toast without recording any
        // statistic.
        if (JsonUtil.isValidJson(responseInfo.result)) {
            LoginStatus status = activity.parseLoginStatus(responseInfo.result);

            // Any status other than 0, -2, -4 and -101 falls through with no toast and no event.
            if (status.getStatus() == 0) {
                StatisticsManager.getInstance(activity).recordClick("60003", "登录页面",
                        "--", "--", "成功");
                activity.saveLoginStatus(status,account);
                Toast.makeText(activity.getApplicationContext(), "登录成功"
                        , Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity, MainActivity.class);
                com.lidroid.xutils.util.LogUtils.d("TAG");
                intent.getIntExtra("type",99);
                activity.startActivity(intent);
                // Finishing after MainActivity starts removes the login screen from the back
                // stack.
                activity.finish();
            } else if (status.getStatus() == -2) {
                StatisticsManager.getInstance(activity).recordClick("60003", "登录页面",
                        "--", "--", "失败");
                Toast.makeText(activity.getApplicationContext(), "手机号码格式错误", Toast.LENGTH_LONG).show();
            } else if (status.getStatus() == -4) {
                StatisticsManager.getInstance(activity).recordClick("60003", "登录页面",
                        "--", "--", "失败");
                Toast.makeText(activity.getApplicationContext(), "错误的用户名或密码", Toast.LENGTH_LONG).show();
            } else if (status.getStatus() == -101) {
                StatisticsManager.getInstance(activity).recordClick("60003", "登录页面",
                        "--", "--", "失败");
                Toast.makeText(activity.getApplicationContext(), "数据库错误", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "返回数据错误", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException httpException, String s) {
        // A network failure does record a failure event, unlike the invalid-JSON path.
        activity.progressDialog.cancel();
        StatisticsManager.getInstance(activity).recordClick("60003", "登录页面",
                "--", "--", "失败");
        Toast.makeText(activity.getApplicationContext(), "网络异常",
                Toast.LENGTH_SHORT).show();
    }
}
