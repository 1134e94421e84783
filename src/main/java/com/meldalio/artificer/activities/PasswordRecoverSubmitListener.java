/*
 * Submits the forgotten-password form. It reads the phone number, verification code and new
 * password from the activity, hashes the password and posts all three. PasswordResetCallback
 * handles the result.
 */
package com.meldalio.artificer.activities;

import android.view.View;

import com.lidroid.xutils.http.client.HttpRequest;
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
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("vcode", code);
        // Only the MD5 hash of the trimmed password goes into this request, never the plain text.
        params.addBodyParameter("pass", Md5Util.md5(password));
        // Passing this listener lets the callback reach the activity through
        // submitListener.activity.
        HttpClientUtil.getHttpClient().send(HttpRequest.HttpMethod.POST, "https://api.carservice.example/v1/personnel/resetpassword", params, new PasswordResetCallback(this));

    }
}
