/*
 * Signs a technician in with a phone number and password and offers a path to password recovery.
 * Pressing login validates the input, hashes the password with MD5, and attaches the Umeng device
 * token and the JPush registration ID. It then POSTs to the login endpoint with a LoginCallback
 * that carries the phone number. The progress dialog is shown just before the request and left in
 * the progressDialog field, so the callback can reach it. saveLoginStatus and parseLoginStatus are
 * the helpers for storing and decoding the server's reply. Pressing back closes every activity
 * that Application tracks.
 */
package com.meldalio.artificer.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.message.UmengRegistrar;
import com.meldalio.artificer.R;
import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.javabean.LoginStatus;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.Md5Util;
import com.meldalio.artificer.util.RegexUtil;
import com.meldalio.artificer.util.StatisticsManager;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit, passwordEdit;
    private Button loginButton;
    private TextView forgotPasswordView;
    private HttpUtils httpClient;
    /**
     * Package-visible and assigned only when a login request is sent.
     */
    ProgressDialog progressDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initViews();

    }

    private void initViews() {
        loginButton      = (Button)   findViewById(R.id.login_button);
        phoneEdit        = (EditText) findViewById(R.id.login_cellphone);
        passwordEdit     = (EditText) findViewById(R.id.login_password);
        forgotPasswordView = (TextView) findViewById(R.id.login_forgot_password);

        forgotPasswordView.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        httpClient = HttpClientUtil.getHttpClient();
    }

    /**
     * Writes the session into the private "login_status" preferences: a fixed version of 15,
     * expiry, user id, token, account type and phone. commit writes synchronously, so the values
     * are on disk when this returns.
     */
    final void saveLoginStatus(LoginStatus loginStatus, String phone) {
        SharedPreferences preferences = getSharedPreferences("login_status", MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("version",15);
        editor.putInt("expires", loginStatus.getExpires());
        editor.putString("userId", loginStatus.getId());
        editor.putString("token", loginStatus.getToken());
        editor.putInt("type", loginStatus.getType());
        editor.putString("phone", phone);

        editor.commit();
    }

    /**
     * Decodes the server's JSON into a LoginStatus with a fresh Gson.
     */
    final LoginStatus parseLoginStatus(String jsonString) {
        final Gson gson = new Gson();
        return gson.fromJson(jsonString, LoginStatus.class);
    }

    /**
     * Accepts only 6 to 16 ASCII letters or digits. For example, "abc12" (5 characters) fails,
     * "Abc12345" passes, and "abc 1234" fails because of the space.
     */
    private boolean isPasswordValid(String password) {
        String pattern = "^[a-z0-9A-Z]{6,16}$";
        return RegexUtil.matches2(pattern, password);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.login_forgot_password:
            StatisticsManager.getInstance(this).recordClick("60004", "登录页面", "--", "--", "成功");
            Intent intent = new Intent(this, PasswordRecoverActivity.class);
            startActivity(intent);
            break;
        case R.id.login_button:
            String password = passwordEdit.getText().toString().trim();
            String phone    = phoneEdit.getText().toString().trim();

            // The format check runs first and clears the password field on failure. A password
            // that fails it never reaches the emptiness check below.
            if (!isPasswordValid(password)) {
               Toast.makeText(getApplicationContext(), "密码必须是6-16位的大小写字母或数字", Toast.LENGTH_LONG).show();
               passwordEdit.setText("");
               return;
            }

            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(phone)) {
                Toast.makeText(getApplicationContext(), "手机或密码不能为空", Toast.LENGTH_LONG).show();
                return;
            }

            RequestParams params = new RequestParams();
            params.addBodyParameter("phone", phone);
            // Only the MD5 hash of the password is sent, never the plain text.
            params.addBodyParameter("password", Md5Util.md5(password));
        
            String device_token  = UmengRegistrar.getRegistrationId(getApplicationContext());

            String registration_ID = JPushInterface.getRegistrationID(getApplicationContext()); 
            // Login is refused until JPush has produced a registration ID. The user is asked to
            // try again shortly, and no dialog or request is started.
            if (TextUtils.isEmpty(registration_ID)) {
                Toast.makeText(LoginActivity.this, "获取关键数据中...请稍后登录", Toast.LENGTH_SHORT).show();
                return;
            }
            
            LogUtils.d("urlhttps://api.service.example/v1/personnel/login"+"    device_token"+device_token+"    registration_ID:"+registration_ID+"  phone="+phone);
            
            params.addBodyParameter("device_token",   device_token);
            params.addBodyParameter("registration_ID",registration_ID);
            // Shown only once every check above has passed, so an early return never leaves a
            // dialog open.
            progressDialog = ProgressDialog.show(LoginActivity.this,"提示","正在拼命加载中...");
            httpClient.send(HttpMethod.POST, "https://api.service.example/v1/personnel/login",
                    params, new LoginCallback(this, phone));
            break;
        default:break;
        }
    }

    /**
     * After the default back handling, Application.finishAllActivities closes the rest of the app,
     * so back from login leaves the app entirely.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Application.finishAllActivities();
    }
}
