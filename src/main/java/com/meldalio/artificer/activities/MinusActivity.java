/*
 * Lets a technician pick Alipay or WeChat to pay a price difference on the order whose id arrives
 * in the "id" extra. onCreate loads the QR service list from the server behind a progress dialog,
 * and MinusLoadCallback handles the reply. The two payment rows act as a pair of radio options
 * held in alipaySelected and wxSelected, with Alipay selected at start. Confirm builds the
 * matching QR payment URL from the login token, serviceType and orderId, then opens it in
 * QrWebviewActivity. Nothing is opened while serviceType still equals NO_SERVICE_TYPE.
 */
package com.meldalio.artificer.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.meldalio.artificer.R;
import com.meldalio.artificer.javabean.MinusService;
import com.meldalio.artificer.order.MinusItemAdapter;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.StatisticsManager;

public class MinusActivity extends BaseActivity implements View.OnClickListener {

  private RelativeLayout alipayLayout, wxLayout;
  private ImageButton alipayButton, wxButton;

  private Button backButton;
  private Button confirmButton;
  
  private HttpUtils httpClient;
  ProgressDialog progressDialog;

  ListView listView;
  /**
   * Exactly one of the two flags is true at any time, because onClick only flips them as a pair.
   */
  private boolean alipaySelected = true, wxSelected = false;
  MinusItemAdapter paymentAdapter;
  
  MinusService minusService = new MinusService();
  private String orderId;
  private static int selectedServiceType = -1;
  /**
   * Starts at the NO_SERVICE_TYPE sentinel. Both pay methods refuse to continue while it holds
   * that value.
   */
  int serviceType = NO_SERVICE_TYPE;
  
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_minus);
    initViews();
    loadQrList();
  }
  
  private void initViews(){
    orderId = getIntent().getStringExtra("id");
    listView = (ListView)findViewById(R.id.minus_lv);
    httpClient = HttpClientUtil.getHttpClient();
    backButton = (Button) findViewById(R.id.minus_back);
    alipayButton = (ImageButton) findViewById(R.id.minus_alipay_bt);
    wxButton = (ImageButton) findViewById(R.id.minus_wx_bt);
    alipayLayout = (RelativeLayout) findViewById(R.id.minus_alipay);
    wxLayout = (RelativeLayout) findViewById(R.id.minus_wx);
    confirmButton = (Button) findViewById(R.id.minus_confirm_payment);
    
    confirmButton.setOnClickListener(this);
    alipayLayout.setOnClickListener(this);
    wxLayout.setOnClickListener(this);
    backButton.setOnClickListener(this);
  }
  /**
   * Decodes the QR list JSON into a MinusService with a fresh Gson.
   */
  final MinusService parseMinusService(String jsonString) {
    final Gson gson = new Gson();
    return gson.fromJson(jsonString, MinusService.class);
  }

  private static final int NO_SERVICE_TYPE = -999;
  /**
   * The progress dialog is stored in the package-visible field so the callback can reach it.
   */
  private void loadQrList(){
    LogUtils.d("TAG");
    progressDialog = ProgressDialog.show(MinusActivity.this, "提示", "正在拼命加载中...");
    httpClient = HttpClientUtil.getHttpClient();
    httpClient.send(
        HttpMethod.GET,
        "https://api.service.example/v1/personnel/getQrList",
        new MinusLoadCallback(this));
  }
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.minus_back:
      finish();
    	break;
    case R.id.minus_alipay:
        LogUtils.d("TAG");
        // Switches only when WeChat is currently selected. Tapping the already-selected Alipay row
        // does nothing. Drawable quan marks the chosen option and quan2 the other.
        if(!alipaySelected && wxSelected){
          alipaySelected = !alipaySelected;
          wxSelected = wxSelected==true ? false : true;
          alipayButton.setBackgroundResource(R.drawable.quan);
          wxButton.setBackgroundResource(R.drawable.quan2);
        }
        break;
    case R.id.minus_wx:
        LogUtils.d("TAG");
        // The mirror of the Alipay case: switches only when Alipay is currently selected.
        if(alipaySelected && !wxSelected){
          alipaySelected = !alipaySelected;
          wxSelected = wxSelected==true ? false : true;
          alipayButton.setBackgroundResource(R.drawable.quan2);
          wxButton.setBackgroundResource(R.drawable.quan);
        }
      break;
    case R.id.minus_confirm_payment:
      StatisticsManager.getInstance(this).recordClick("40015", "补差价页", String.valueOf(orderId), "--", "成功");
        // The Alipay flag is checked first. Because the flags are exclusive, the WeChat branch
        // runs only when Alipay is off.
        if(alipaySelected){
          LogUtils.d("TAG 阿里 "+serviceType);
          payByAlipay();
        }else{
          if(wxSelected){
            LogUtils.d("TAG 微信 "+serviceType);
            payByWeixin();
          }
        }
      break;
    default:break;
    }
  }
  /**
   * Builds the WeChat QR URL from the token, the chosen serviceType and the source order id.
   * Without a chosen service it shows the "please choose a service" toast instead.
   */
  private void  payByWeixin(){
    if(serviceType != NO_SERVICE_TYPE){
      openQrWebview("https://api.service.example/v1/personnel/qrpayweixin?token="+LoginStatus2.getToken(this)+"&serviceType="+serviceType+"&fromOrderId="+orderId);
    }else{
      Toast.makeText(this, "请选择服务", Toast.LENGTH_LONG).show();
    }
  }
  
  /**
   * The order id is passed as text through String.valueOf, so a missing "id" extra arrives as the
   * string "null".
   */
  private void openQrWebview(String url){
    Intent intent = new Intent(this, QrWebviewActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("orderId", String.valueOf(orderId));
    startActivity(intent);
  }
  
  /**
   * Same as payByWeixin but for the Alipay QR endpoint.
   */
  private void payByAlipay(){
    if(serviceType != NO_SERVICE_TYPE){
      openQrWebview("https://api.service.example/v1/personnel/qrCodeP?token="+LoginStatus2.getToken(this)+"&serviceType="+serviceType+"&fromOrderId="+orderId);
    }else{
      Toast.makeText(this, "请选择服务", Toast.LENGTH_LONG).show();
    }
  }
  
}
