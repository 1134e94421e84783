/*
 * Splash screen that decides where the app starts. It enables push messaging, checks for a saved
 * login token and shows the logo and version. It then either goes straight to MainActivity or
 * first runs a two-second logo animation whose listener continues the flow. The static firstLaunch
 * flag, cleared by both jump methods, makes later visits in the same process skip the animation
 * while logged in.
 */
package com.meldalio.artificer.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.meldalio.artificer.R;
import com.meldalio.artificer.util.VersionHelper;

public class WelcomeActivity extends BaseActivity {

	private ImageView logoView;
	private TextView versionView;
	boolean animationDone;
	boolean isLoggedIn;

	/**
	 * Because it is static, it lasts as long as the process and stays true until jumpToMain or
	 * jumpToLogin runs.
	 */
	public static boolean firstLaunch = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUmeng();
		// requestWindowFeature has to run before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		isLoggedIn = hasLogin();
		setContentView(R.layout.activity_welcome);
		logoView = (ImageView) findViewById(R.id.welcom_image);
		versionView = (TextView) findViewById(R.id.version_name);
		versionView.setText(VersionHelper.getVersionName(this));
		com.lidroid.xutils.util.LogUtils.d("MainActivity before init");
		routeNext();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void routeNext() {
		// The animation runs on the first launch in a process and whenever no token is saved; only
		// a repeat visit while logged in skips it.
		if (!firstLaunch && isLoggedIn) {
			jumpToMain();
		} else
			startAnimation();
	}

	private void startAnimation() {
		com.lidroid.xutils.util.LogUtils.d("MainActivity start_animation");
			// Alpha stays at 1 from start to end, so nothing fades; the 2000 ms duration only
			// delays the listener's callbacks.
			Animation animation = new AlphaAnimation(1, 1);
			animation.setDuration(2000);
			animation.setAnimationListener(new WelcomeAnimationListener(this));
			logoView.setAnimation(animation);
			animation.start();
	}

	final void jumpToMain() {
		com.lidroid.xutils.util.LogUtils.d("TAG");
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		firstLaunch = false;
		// finish removes the splash screen, so pressing Back on the next screen does not return
		// here.
		finish();
	}

	final void jumpToLogin() {
		com.lidroid.xutils.util.LogUtils.d("MainActivity jumpToLogin");
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		firstLaunch = false;
		finish();
	}

	final void showNetworkErrorDialog() { // 网络失败提示
		com.lidroid.xutils.util.LogUtils.d("MainActivity showDialog");
		new android.support.v7.app.AlertDialog.Builder(this).setTitle("网络错误").setMessage("当前无网络链接,请打开网络链接后重试")
				.setPositiveButton("确定", new WelcomeExitListener(this)).create().show();
	}

	private boolean hasLogin() {
		com.lidroid.xutils.util.LogUtils.d("MainActivity hasLogin");
		SharedPreferences sharedPreferences = getSharedPreferences("login_status", MODE_PRIVATE);
		String token = sharedPreferences.getString("token", "");
		// A missing or empty token counts as logged out.
		return !TextUtils.isEmpty(token);
	}

	private void initUmeng() {
		com.lidroid.xutils.util.LogUtils.d("MainActivity initUmeng");
		PushAgent.getInstance(getApplicationContext()).enable();
		// 统计应用启动数据
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		com.lidroid.xutils.util.LogUtils.d("deviceToken=" + UmengRegistrar.getRegistrationId(getApplicationContext()));
	}

}
