/*
 * Feedback screen. The user types a message, and on commit it is posted with the login token, the
 * app version and device details through the shared HTTP client, with SuggestSubmitCallback
 * handling the reply. Opening the page is recorded with StatisticsManager, and the back button
 * just finishes the activity.
 */
package com.meldalio.artificer.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.HttpUtils;
import com.meldalio.artificer.R;
import com.meldalio.artificer.javabean.Response;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.StatisticsManager;
import com.meldalio.artificer.util.VersionHelper;

public class SuggestActivity extends BaseActivity implements View.OnClickListener {

	private Button commitButton;
	private Button backButton;
	private EditText editText;
	private HttpUtils requestHelper;
	private String version;
	 /**
	  * These device values are read once from android.os.Build when the activity object is
	  * constructed.
	  */
	 private String deviceModel = Build.MODEL; 
	 private String systemVersion = String.valueOf(android.os.Build.VERSION.RELEASE);
	 private String deviceName = Build.DEVICE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_suggest);
		StatisticsManager.getInstance(this).recordClick("50011", "问题反馈页", "--", "--", "成功");
		initViews();
	}

	private void initViews() {
		commitButton = (Button) findViewById(R.id.suggest_commit);
		backButton = (Button) findViewById(R.id.suggest_back);
		editText = (EditText) findViewById(R.id.suggest_edit);
		// The version name is read once here and reused for every submission.
		version = VersionHelper.getVersionName(this);

		commitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		requestHelper = HttpClientUtil.getHttpClient();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.suggest_back:
			finish();
			break;
		case R.id.suggest_commit:
			String info = editText.getText().toString().trim();
			// The text is trimmed first, so input made only of spaces is rejected with a toast and
			// no request is sent.
			if (TextUtils.isEmpty(info)) {
				Toast toast = Toast.makeText(this, "信息不能为空啊~", Toast.LENGTH_SHORT);

				toast.show();
				return;
			}
			// The keys deviceName, phoneVersion and phoneModel are filled from Build.MODEL,
			// Build.VERSION.RELEASE and Build.DEVICE respectively.
			RequestParams params = new RequestParams();
			params.addBodyParameter("token", LoginStatus2.getToken(this));
			params.addBodyParameter("version", version);
			params.addBodyParameter("msg", info);
			//机型
			params.addBodyParameter("deviceName",deviceModel);
			//安卓版本
			params.addBodyParameter("phoneVersion",systemVersion);
			//手机型号
			params.addBodyParameter("phoneModel",deviceName);
			requestHelper.send(HttpRequest.HttpMethod.POST, "https://api.service.example/v1/personnel/feedback", params,
					new SuggestSubmitCallback(this));
			break;
		default:
			break;
		
		}
	}

	/**
	 * Parses a JSON reply into a Response with a new Gson instance on each call. Its package
	 * access lets other classes in this package call it.
	 */
	final Response parseResponse(String json) {
		Gson gson = new Gson();
		Response response = gson.fromJson(json, Response.class);
		return response;
	}

	

}
