/*
 * Handles the response to the first balance request. It parses the body into the activity's
 * balance field and closes the progress dialog, then either fills in the amount and the detail
 * list or reports a failure. It shares all its state through BalanceActivity fields, which must
 * already hold their views when the response arrives.
 */
package com.meldalio.artificer.activities;

import android.widget.Toast;

import com.meldalio.artificer.order.BalanceAdapter;

class BalanceLoadCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String>{

    final BalanceActivity activity;

    BalanceLoadCallback(BalanceActivity act){
        this.activity=act;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {

        // The parsed result replaces activity.balance even when its status is non-zero.
        activity.balance = activity.parseBalance(responseInfo.result);
        // Cancelled before the status check, so the dialog closes on every parsed response.
        activity.progressDialog.cancel();
        if (activity.balance.getStatus() == 0) {

            activity.balanceView.setText("￥"+activity.balance.getMoney());
            // Each success builds a fresh adapter that replaces any earlier one, rather than
            // updating it.
            activity.adapter = new BalanceAdapter(activity, activity.balance.getContents());
            activity.detailsList.setAdapter(activity.adapter);
        } else {
            // Any non-zero status is logged and shown as one generic load-failure toast.
            com.lidroid.xutils.util.LogUtils.d(""+activity.balance.getStatus());
            Toast.makeText(activity.getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException httpException, String s) {

        activity.progressDialog.cancel();
        Toast.makeText(activity.getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
    }
}
