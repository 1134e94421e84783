/*
 * Handles a repeated balance request. Like the first load, it parses into activity.balance and
 * refills the amount and the list. It also sets the label text and a grey amount colour, and on
 * errors it only closes the progress dialog.
 */
package com.meldalio.artificer.activities;

import com.meldalio.artificer.R;
import com.meldalio.artificer.order.BalanceAdapter;

class BalanceRefreshCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String>{

    final BalanceActivity activity;

    BalanceRefreshCallback(BalanceActivity act){
        this.activity=act;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {

        activity.balance = activity.parseBalance(responseInfo.result);
        activity.progressDialog.cancel();
        if (activity.balance.getStatus() == 0) {

            // The amount is joined to the yuan sign by string concatenation, so a money value of
            // 12.5 shows as "￥12.5".
            activity.balanceView.setText("￥" + activity.balance.getMoney());
            activity.checkedView.setText("未结算金额(元)");
            activity.balanceView.setTextColor(activity.getResources().getColor(R.color.grey_text));
            activity.adapter = new BalanceAdapter(activity, activity.balance.getContents());
            activity.detailsList.setAdapter(activity.adapter);
        } else {
            // A non-zero status is only logged; this path shows no toast.
            com.lidroid.xutils.util.LogUtils.d(""+activity.balance.getStatus());
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException httpException, String s) {

        activity.progressDialog.cancel();
    }
}
