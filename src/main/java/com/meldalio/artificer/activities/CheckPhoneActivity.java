/*
 * Runs a self-check screen where each tapped row tests one phone capability and reports the
 * outcome in a short toast. Tapping a row first records a statistics click, then tests one thing.
 * The network row uses NetworkUtils and the GPS row asks LocationManager whether the GPS provider
 * is on. The sound row reads three audio stream volumes. The notification row asks the server to
 * push a test message to this device. The netOk, gpsOk and voiceOk flags keep the most recent
 * result of each check, and nothing else in this class reads them.
 */
package com.meldalio.artificer.activities;

import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.meldalio.artificer.R;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.NetworkUtils;
import com.meldalio.artificer.util.PushUtil;
import com.meldalio.artificer.util.StatisticsManager;

/**
 * Registered as the click listener for the back button and all four check rows, so onClick
 * dispatches on the view id.
 */
public class CheckPhoneActivity extends AppCompatActivity implements View.OnClickListener {
	private Button backButton;
	private LinearLayout netLayout;
	private LinearLayout gpsLayout;
	private LinearLayout voiceLayout;
	private LinearLayout notificationLayout;
	/**
	 * Each flag starts false and changes only when its row is tapped.
	 */
	private boolean netOk = false;
	private boolean gpsOk = false;
	private boolean voiceOk = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_phone);
		initViews();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.checkPhone_back);
		netLayout = (LinearLayout) findViewById(R.id.checkPhone_net);
		gpsLayout = (LinearLayout) findViewById(R.id.checkPhone_gps);
		voiceLayout = (LinearLayout) findViewById(R.id.checkPhone_voice);
		notificationLayout = (LinearLayout) findViewById(R.id.checkPhone_notification);
		
		backButton.setOnClickListener(this);
		netLayout.setOnClickListener(this);
		gpsLayout.setOnClickListener(this);
		voiceLayout.setOnClickListener(this);
		notificationLayout.setOnClickListener(this);
	}

	private boolean isNetworkConnected() {
		return NetworkUtils.isNetworkAvailable(this);
	}

	/**
	 * Reports only whether the GPS provider is switched on; it does not wait for or check a
	 * position fix.
	 */
	private boolean isGpsEnabled() {
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
	}

	private void showToast(String text) {
		Toast.makeText(CheckPhoneActivity.this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The registration ID from PushUtil goes in the query string so the server knows which device
	 * to push to. The reply, and any notification, is handled by CheckPhoneCallback, so the toast
	 * in onClick only says to wait.
	 */
	private void sendTestNotification() {
		LogUtils.d("TAG DEVICE_TOKEN = " + PushUtil.getRegistrationId(this));
		HttpUtils httpClient = HttpClientUtil.getHttpClient();
		httpClient.send(
				HttpMethod.GET,
				"https://api.service.example/v1/personnel/sendTest?deviceToken="
						+ PushUtil.getRegistrationId(this), new CheckPhoneCallback(
						this));
	}

	/**
	 * Sound counts as normal only when the system, media and alarm streams are all non-zero. For
	 * example, system 5, media 8 and alarm 0 gives false, and the user is told to turn sound on.
	 */
	private boolean isVoiceNormal() {
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);  
			int systemVoice = am.getStreamVolume(AudioManager.STREAM_SYSTEM);
			int mediaVoice = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			int alarmVoice = am.getStreamVolume(AudioManager.STREAM_ALARM);
		return (alarmVoice != 0) && (systemVoice != 0) && (mediaVoice != 0);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_check_phone, menu);
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed and does nothing else; any other item falls through to the
		// superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.checkPhone_back:
		    finish();
			break;
		case R.id.checkPhone_net:
			// The recordClick call runs before the check, so a click is logged with the same
			// arguments whatever the check finds.
			StatisticsManager.getInstance(this).recordClick("50007", "手机自检页", "--", "--", "成功");
			// 检测网络
			netOk=isNetworkConnected();
				if (netOk) {
				    showToast("网络正常");
				} else {
				    showToast("请开启网络");
				}
		    break;
		case R.id.checkPhone_gps:
			StatisticsManager.getInstance(this).recordClick("50008", "手机自检页", "--", "--", "成功");
			//检测GPS
			gpsOk=isGpsEnabled();
				if (gpsOk) {
				    showToast("GPS正常");
				} else {
				    showToast("请开启GPS");
				}
		    break;
		case R.id.checkPhone_voice:
			StatisticsManager.getInstance(this).recordClick("50010", "手机自检页", "--", "--", "成功");
			//检测声音
			voiceOk = isVoiceNormal();
			if (voiceOk) {
			    showToast("声音正常");
			} else {
			    showToast("请开启声音");
			}
		    break;
		case R.id.checkPhone_notification:
			StatisticsManager.getInstance(this).recordClick("50009", "手机自检页", "--", "--", "成功");
			//检测通知
			showToast("请等待通知");
			sendTestNotification();
		}
	}
}
