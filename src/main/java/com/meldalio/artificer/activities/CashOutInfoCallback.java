package com.meldalio.artificer.activities;

import android.widget.Toast;

class CashOutInfoCallback extends com.lidroid.xutils.d.a.d<String>{

    final CashOutActivity activity;

    CashOutInfoCallback(CashOutActivity act){
        this.activity=act;
    }

    @Override
    public void a(com.lidroid.xutils.d.f<String> responseInfo) {

        activity.accountInfo = activity.parseAccountInfo(responseInfo.a);
        activity.nameView.setText(activity.accountInfo.getBankAccountName());
        activity.bankNumberView.setText(activity.accountInfo.getBankAccount());
        activity.amountInput.setHint("您今天还能提现"+activity.accountInfo.getMaxMoney()+"元");
        activity.amountInput.addTextChangedListener(new CashOutAmountWatcher(this));

    }

    @Override
    public void a(com.lidroid.xutils.c.c httpException, String s) {
        Toast.makeText(activity.getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
    }
}
