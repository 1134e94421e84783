/*
 * Loads the account info for a cash-out and fills in the account name, the bank number and a hint
 * with the daily limit. Only after that does it install the amount watcher, which depends on that
 * info.
 */
package com.meldalio.artificer.activities;

import android.widget.Toast;

class CashOutInfoCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String>{

    final CashOutActivity activity;

    CashOutInfoCallback(CashOutActivity act){
        this.activity=act;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {

        activity.accountInfo = activity.parseAccountInfo(responseInfo.result);
        activity.nameView.setText(activity.accountInfo.getBankAccountName());
        activity.bankNumberView.setText(activity.accountInfo.getBankAccount());
        activity.amountInput.setHint("您今天还能提现"+activity.accountInfo.getMaxMoney()+"元");
        // Added after accountInfo is assigned, because the watcher reads getMaxMoney on every
        // keystroke; a failed request adds no watcher.
        activity.amountInput.addTextChangedListener(new CashOutAmountWatcher(this));

    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException httpException, String s) {
        Toast.makeText(activity.getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
    }
}
