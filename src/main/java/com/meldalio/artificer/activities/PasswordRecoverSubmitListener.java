package com.meldalio.artificer.activities;

import android.view.View;

import com.lidroid.xutils.d.b.c_2;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.Md5Util;

class PasswordRecoverSubmitListener implements View.OnClickListener {

    final PasswordRecoverActivity activity;

    PasswordRecoverSubmitListener(PasswordRecoverActivity act){
        this.activity=act;
    }

    @Override
    public void onClick(View view) {

        String phone = activity.phoneEdit.getText().toString().trim();
        String code = activity.codeEdit.getText().toString().trim();
        String password = activity.newPasswordEdit.getText().toString().trim();
        com.lidroid.xutils.d.e params = new com.lidroid.xutils.d.e();
        params.a("phone", phone);
        params.a("vcode", code);
        params.a("pass", Md5Util.md5(password));
        HttpClientUtil.getHttpClient().a(c_2.a_2.POST, "http://api.carservice.example/v1/personnel/resetpassword", params, new PasswordResetCallback(this));

    }
}
