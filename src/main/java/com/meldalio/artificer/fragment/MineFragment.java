/*
 * Shows the worker's own profile screen. onCreateView binds the views and then starts HTTP
 * requests. Each response goes to a small callback class in this package, which writes parsed data
 * back into this fragment's package-private view fields, artificerInfo and moreInfo. Several rows
 * only become clickable once a callback has run. onClick routes each row to an activity, a
 * confirmation dialog or a further request. Registrations made in onCreateView are undone in
 * onDestroyView, and the host must be a MainActivity for the loading indicator to work.
 */
package com.meldalio.artificer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.HttpUtils;
import com.meldalio.artificer.R;
import com.meldalio.artificer.activities.ArtiActivity;
import com.meldalio.artificer.activities.BalanceActivity;
import com.meldalio.artificer.activities.CashOutActivity;
import com.meldalio.artificer.activities.CheckPhoneActivity;
import com.meldalio.artificer.activities.LoginActivity;
import com.meldalio.artificer.activities.MainActivity;
import com.meldalio.artificer.activities.PersonalCenterActivity;
import com.meldalio.artificer.activities.SuggestActivity;
import com.meldalio.artificer.activities.WebViewActivity;
import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.callback2.Reloadable;
import com.meldalio.artificer.callback2.StatusListener;
import com.meldalio.artificer.javabean.ArtificerInfo;
import com.meldalio.artificer.javabean.MoreInfo;
import com.meldalio.artificer.javabean.VersionInfo;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.StatisticsManager;

/**
 * 我的界面
 */
public class MineFragment extends Fragment implements View.OnClickListener,
		Reloadable, StatusListener {
	private LinearLayout userCenterLayout;
	private LinearLayout clearSettlementLayout;
	private LinearLayout clearAlreadyLayout;
	private LinearLayout noClearLayout;
	/**
	 * Package-private so InfoCallback and ReloadInfoCallback can write the balance amounts into
	 * these labels.
	 */
	TextView alreadyClearText;
	TextView notClearText;

	/**
	 * Assigned in initViews and again in loadData; requestPersonnelInfo picks its response
	 * callback by whether this is still null.
	 */
	private HttpUtils httpClient;
	/**
	 * Protocol, update check and service phone rows are package-private because SettingsCallback
	 * attaches their click handling after the setting request succeeds.
	 */
	RelativeLayout protocolLayout;
	private RelativeLayout phoneCheckLayout;
	private RelativeLayout suggestLayout;
	RelativeLayout checkUpdateLayout;
	RelativeLayout servicePhoneLayout;
	private RelativeLayout qrCodeLayout;
	/**
	 * Gets this fragment as its click listener only from InfoCallback after a profile parses, so
	 * taps before that do nothing.
	 */
	RelativeLayout performanceLayout;

    ImageView avatarImage;
    TextView nameText;
    private TextView versionNameText;
    RatingBar ratingBar;
    TextView servicePhoneText;
    
    private Button exitButton;

    /**
     * Last parsed profile, null until an info response parses; read by onClick and
     * CallServiceListener.
     */
    ArtificerInfo artificerInfo;
    
    /**
     * Written by SettingsCallback from the setting response.
     */
    MoreInfo moreInfo;
    
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are bound before listeners are registered and data is requested, because the
		// callbacks write straight into these view fields.
		View view = inflater.inflate(R.layout.fragment_mine, container, false);
		initViews(view);
		Application.addOrderReplyListener(this);
		
		// Both static registrations are removed again in onDestroyView.
		CashOutActivity.addObserver(this);

		// On first display onResume also requests the profile, so two info requests go out.
		loadData();
		return view;
	}

    @Override
	public void onDestroyView() {
		super.onDestroyView();
		// Paired with the additions in onCreateView so the static registries stop calling into a
		// fragment whose views are destroyed.
		Application.removeOrderReplyListener(this);
		CashOutActivity.removeObserver(this);
	}

	/**
	 * Binds every view and sets click handling only for rows that need no loaded data; protocol,
	 * update, service phone and performance rows are wired later by the callbacks.
	 */
	private void initViews(View view) {
		userCenterLayout = (LinearLayout) view
				.findViewById(R.id.fragment_mine_user_center);
		clearSettlementLayout = (LinearLayout) view
				.findViewById(R.id.mine_clear_settlement);
		
		clearAlreadyLayout = (LinearLayout) view
				.findViewById(R.id.mine_clear_already);
		
//		用户类型不为1时隐藏清算
		if (LoginStatus2.getUserType(getActivity()) != 1) {
			clearSettlementLayout.setVisibility(View.GONE);    
		}
		
		avatarImage = (ImageView) view
				.findViewById(R.id.fragment_mine_image_icon);
		nameText = (TextView) view.findViewById(R.id.fragment_mine_myname);
		ratingBar = (RatingBar) view.findViewById(R.id.fragment_mine_myrating);
		alreadyClearText = (TextView) view.findViewById(R.id.mine_already_clear);
		notClearText = (TextView) view.findViewById(R.id.mine_not_clear);
		noClearLayout = (LinearLayout) view.findViewById(R.id.mine_no_clear);
		qrCodeLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_mine_erweima);
		qrCodeLayout.setOnClickListener(this);

		performanceLayout = (RelativeLayout) view
				.findViewById(R.id.more_perfermance);
		userCenterLayout.setOnClickListener(this);

		protocolLayout = (RelativeLayout) view
				.findViewById(R.id.more_protocol);
		
		phoneCheckLayout = (RelativeLayout) view.findViewById(R.id.more_phoneCheck);
		
		suggestLayout = (RelativeLayout) view
				.findViewById(R.id.more_suggest);
		
		checkUpdateLayout = (RelativeLayout) view
				.findViewById(R.id.more_checkupdate);
		
		versionNameText = (TextView) view
				.findViewById(R.id.more_version_name);
		// getVersionName catches lookup errors itself, so building this label never throws.
		String versionName = getVersionName();
		versionNameText.setText("当前版本 " + versionName);
		servicePhoneLayout = (RelativeLayout) view
				.findViewById(R.id.more_servicephone);
		
		exitButton = (Button) view.findViewById(R.id.personal_exit);
		
		servicePhoneText = (TextView) view
				.findViewById(R.id.more_sericephone_number);
		
		suggestLayout.setOnClickListener(this);
		phoneCheckLayout.setOnClickListener(this);

		exitButton.setOnClickListener(this);

		httpClient = HttpClientUtil.getHttpClient();
		clearAlreadyLayout.setOnClickListener(this);
		noClearLayout.setOnClickListener(this);
	}
	
	/**
	 * Maps the setting JSON onto MoreInfo with a fresh Gson; malformed JSON makes Gson throw
	 * inside the calling callback.
	 */
	final MoreInfo parseMoreInfo(String s) {
		Gson gson = new Gson();
		return gson.fromJson(s, MoreInfo.class);
	}
	
	/**
	 * Fetches the client before the first profile request, so requestPersonnelInfo takes the
	 * InfoCallback branch whenever a client is returned.
	 */
	private void loadData() {
		httpClient = HttpClientUtil.getHttpClient();
//		请求师傅信息
        requestPersonnelInfo();
	}
	
	/**
	 * Does nothing once detached; otherwise it casts the host to MainActivity, so any other host
	 * throws ClassCastException.
	 */
	private void showProgress() {
		if (getActivity() != null) {
			((MainActivity)getActivity()).showLoading();
		}
	}
	
	/**
	 * Package-private so every request callback can clear the indicator first, on both success and
	 * failure.
	 */
	final void hideProgress() {
		if (getActivity() != null) {
			((MainActivity)getActivity()).hideLoading();
		}
	}
	
	


	/**
	 * Sends the profile GET with the stored login token appended as a query parameter. If a client
	 * is already set, the response goes to InfoCallback. If httpClient is still null, the client
	 * is fetched again and ReloadInfoCallback is used instead; it fills the same views but leaves
	 * the performance row unwired. Nothing is sent while detached, because the token lookup needs
	 * a context.
	 */
	private void requestPersonnelInfo() {
        com.lidroid.xutils.util.LogUtils.d("get");
    	if (this.httpClient != null) {
    		Context context = getActivity();
        	if (context != null) {
        		showProgress();
        		httpClient.send(HttpRequest.HttpMethod.GET, "https://api.carservice.example/v1/personnel/info?token="
						+ LoginStatus2.getToken(context.getApplicationContext()),
						new InfoCallback(this));
        	}
    		
    	} else {
    		this.httpClient = HttpClientUtil.getHttpClient();
        	Context context = getActivity();
        	if (context != null) {
        		showProgress();
        		httpClient.send(HttpRequest.HttpMethod.GET, "https://api.carservice.example/v1/personnel/info?token="
						+ LoginStatus2.getToken(context
								.getApplicationContext()),
						new ReloadInfoCallback(this));
        	}
    	}
		
	}
	
/**
 * Same Gson mapping as parseMoreInfo, applied to the profile response.
 */
final ArtificerInfo parseArtificerInfo(String s) {
		Gson gson = new Gson();
		return gson.fromJson(s, ArtificerInfo.class);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Settings and profile are both requested on every resume, so values changed on other
		// screens appear when the user comes back.
		requestSettingInfo();
        
        // Starts analytics page tracking for this screen; onPause ends it.
        com.umeng.analytics.MobclickAgent.onPageStart("MineScreen");
        
//请求师傅信息
        requestPersonnelInfo();
	}

	/**
	 * Uses httpClient without a null check, so it relies on initViews having assigned it;
	 * onCreateView always runs before onResume.
	 */
	private void requestSettingInfo() {
		showProgress();
		httpClient.send(HttpRequest.HttpMethod.GET, "https://api.carservice.example/v1/personnel/setinginfo",
				new SettingsCallback(this));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
        com.umeng.analytics.MobclickAgent.onPageEnd("MineScreen");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// A row reaches this switch only after it has been given this listener, either in
		// initViews or by a callback.
		switch (v.getId()) {

		case R.id.more_checkupdate:
			showProgress();
			// Fetches a client for each check; VersionCallback decides which dialog to show.
			HttpClientUtil.getHttpClient().send(HttpRequest.HttpMethod.GET, "https://api.carservice.example/v1/personnel/versioninfo",
					new VersionCallback(this));
			break;

		case R.id.more_suggest:
			startActivity(new Intent(getActivity(), SuggestActivity.class));
			break;

		case R.id.more_protocol:
			StatisticsManager.getInstance(getActivity()).recordClick(
					"50003", "我的页面", "--", "--",
					"成功");
			intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("url", artificerInfo.getPersonnelHome());
			intent.putExtra("title",1);
			startActivity(intent);
			break;
			
		case R.id.more_phoneCheck:
			startActivity(new Intent(getActivity(), CheckPhoneActivity.class));
			StatisticsManager.getInstance(getActivity()).recordClick(
					"50006", "我的页面", "--", "--",
					"成功");
			break;

		case R.id.more_servicephone:
			StatisticsManager.getInstance(getActivity()).recordClick(
					"50013", "我的页面", "--", "--",
					"成功");
			// The call starts only from the dialog's positive button, through CallServiceListener.
			new android.support.v7.app.AlertDialog.Builder(getActivity())
					.setTitle("提示")
					.setMessage("点击确认拨打客服电话")
					.setPositiveButton("确定",
							new CallServiceListener(this))
					.setNegativeButton("取消",
							null).create().show();
			break;

		case R.id.fragment_mine_user_center:
			// Taps made before the profile has loaded are ignored.
			if (artificerInfo != null) {
				intent = new Intent(getActivity(), PersonalCenterActivity.class);
				intent.putExtra("userinfo", artificerInfo);
				startActivity(intent);
			}
			break;
		case R.id.mine_clear_already:
			intent = new Intent(getActivity(), BalanceActivity.class);
			// The already-cleared row opens BalanceActivity with type 1; the not-cleared row below
			// uses type 2.
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.mine_no_clear:
			intent = new Intent(getActivity(), BalanceActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.more_perfermance:
			StatisticsManager.getInstance(getActivity()).recordClick(
					"50004", "我的战绩", "--", "--",
					"成功");
			intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("url", artificerInfo.getPersonnelPerformance());
			startActivity(intent);
			break;
		case R.id.fragment_mine_erweima:
			startActivity(new Intent(getActivity(), ArtiActivity.class));
			break;
		case R.id.personal_exit:
			StatisticsManager.getInstance(getActivity()).recordClick(
					"60001", "我的页面", "--", "--",
					"成功");
			// Logout happens only after confirmation, through LogoutDialogListener.
			new android.support.v7.app.AlertDialog.Builder(getActivity())
					.setTitle("提示")
					.setMessage("点击确定退出登录")
					.setPositiveButton("确定",
							new LogoutDialogListener(this))
					.setNegativeButton("取消",
							null).create().show();
			break;

		default:
			break;
		}
	}

	/**
	 * Wipes every key in the login_status preferences. commit writes synchronously, so the stored
	 * login is gone before LoginActivity starts. getActivity still works after finish because
	 * finish only schedules the activity's teardown.
	 */
	final void logout() {
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"login_status", Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
		getActivity().finish();
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * Returns 0 if the package lookup throws. VersionCallback compares the server version against
	 * this value, so with 0 any positive server version counts as newer.
	 */
	final int getVersionCode() {
		int versionCode = 0;
		try {
			versionCode = getActivity()
					.getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	/**
	 * Keeps its initial value when the package lookup throws, so callers always get a non-null
	 * string.
	 */
	private String getVersionName() {
		String versionName = "";
		try {
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pi.versionName;
            
        } catch (Exception e) {
        	e.printStackTrace();
        }
		return versionName;
	}
	
	/**
	 * Gson mapping for the version check response, used by VersionCallback.
	 */
	final VersionInfo parseVersionInfo(String s) {
		Gson gson = new Gson();
		return gson.fromJson(s, VersionInfo.class);
	}
	

	/**
	 * A retry simply repeats the profile request.
	 */
	@Override
	public void onRetry() {
		requestPersonnelInfo();
	}

	@Override
	public void onFailed(String error,int code) {
		// Only code 9 triggers a new profile request; every other failure is ignored here.
		if (code==9) {
			requestPersonnelInfo();
		}
	}


}
