/*
 * Handles the cash-out submit response by status code. On success it opens the success screen,
 * tells every registered Reloadable to reload and closes the cash-out screen. Two known error
 * codes get their own toasts.
 */
package com.meldalio.artificer.activities;

import android.content.Intent;
import android.widget.Toast;

import com.meldalio.artificer.callback2.Reloadable;
import com.meldalio.artificer.javabean.Response;

class CashOutResultCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String>{

    final CashOutActivity activity;

    CashOutResultCallback(CashOutActivity act){
        this.activity=act;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {

        Response response = activity.parseResponse(responseInfo.result);
        // Only 0, -34 and -35 are handled; any other status gives no feedback.
        if (response.getStatus() == 0) {
            Toast.makeText(activity.getApplicationContext(), "提现成功!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, CashOutSuccessActivity.class);
            activity.startActivity(intent);
            // CashOutActivity.observers is static, so every observer registered there is retried,
            // not only those tied to this activity.
            for (Reloadable observer : CashOutActivity.observers) {
                observer.onRetry();
            }
            activity.finish();
        } else if (response.getStatus() == -34) {

            Toast.makeText(activity.getApplicationContext(), "每天只能提现一次哦!", Toast.LENGTH_SHORT).show();
        } else if (response.getStatus() == -35) {

            Toast.makeText(activity.getApplicationContext(), "您没有那么多金额可以提取哦!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException httpException, String s) {
        Toast.makeText(activity.getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
    }
}
