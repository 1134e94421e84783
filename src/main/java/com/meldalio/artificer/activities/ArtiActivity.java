/*
 * Shows the signed-in user's QR code screen. Creation records a click statistic, binds the views
 * and shows a progress dialog, then posts the QR request. The activity and that dialog are handed
 * to QrCodeCallback, so the response can be handled against both. The dialog is dismissed when the
 * activity is destroyed.
 */
package com.meldalio.artificer.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.meldalio.artificer.R;
import com.meldalio.artificer.javabean.Erweima;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.StatisticsManager;

public class ArtiActivity extends BaseActivity {

    ImageView qrView;
    TextView nameView,codeView,discountCodeView;
    private ProgressDialog progressDialog;
    ImageView iconView;
    Erweima qrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arti);
        StatisticsManager.getInstance(this).recordClick("50005","我的二维码","--","--","成功");
        // initViews must run first because it creates progressDialog, which loadQrCode passes into
        // the callback; reversing the two calls would hand the callback a null dialog.
        initViews();
        loadQrCode();
    }

    private void loadQrCode() {
        RequestParams params = new RequestParams();
        // The token travels in the query string, and the POST body is an empty RequestParams.
        HttpClientUtil.sendPost("https://api.service.example/v1/personnel/personnelQr?token="+LoginStatus2.getToken(ArtiActivity.this), params, new QrCodeCallback(ArtiActivity.this,this,progressDialog));
    }


    private void initViews() {
        progressDialog = ProgressDialog.show(this,"提示","正在加载中,请稍后");
        nameView = (TextView) findViewById(R.id.arti_name);
        codeView = (TextView) findViewById(R.id.arti_code);
        iconView = (ImageView) findViewById(R.id.arti_icon);
        discountCodeView = (TextView) findViewById(R.id.arti_youhuima);
        qrView = (ImageView) findViewById(R.id.arti_erweima);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed leaks its window, which can happen
        // if the request has not answered yet.
        if(null != progressDialog) {
            progressDialog.dismiss();
        }
    }
}
