/*
 * Process-wide hub kept mostly in static state. On creation it starts the push, analytics, map and
 * location SDKs. Each location fix is stored, uploaded, handed to one callback and posted on the
 * event bus. Push messages fan out to the registered order and reply listeners; custom messages
 * are handed to CustomMessageRunnable on the main thread, which reads the same listener sets and
 * the handler's params map. The class also owns the download and new-order notifications, the
 * alert sound and the repeating vibration. showDownloadNotification must run before
 * updateDownloadProgress, because it creates the notification and manager that method uses.
 */
package com.meldalio.artificer.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.meldalio.artificer.R;
import com.meldalio.artificer.activities.MainActivity;
import com.meldalio.artificer.events.LocationEvent;
import com.meldalio.artificer.callback2.LocationListener;
import com.meldalio.artificer.callback2.ResponseListener;
import com.meldalio.artificer.callback2.StatusListener;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.StatisticsManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class Application extends android.app.Application implements BDLocationListener {

	/**
	 * Assigned by showDownloadNotification or showNewOrderNotification and null until one of them
	 * runs; ApkDownloadCallback cancels id 0 through it.
	 */
	static NotificationManager notificationManager;
	/**
	 * Order screens that want new-order messages. CustomMessageRunnable notifies, vibrates and
	 * plays the sound only while this set is non-empty.
	 */
	static HashSet<ResponseListener> orderListeners = new HashSet();
	// weak, so a destroyed screen is not kept
	private static Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
	/**
	 * When false, fixes are still stored and broadcast but not posted to the server.
	 */
	public static boolean locationUploadEnabled = true;
	/**
	 * Latest fix from onReceiveLocation; null until the first fix arrives.
	 */
	private static LatLng lastLatLng;
	/**
	 * A single subscriber slot: setting a new listener replaces the old one, and null stops the
	 * callbacks.
	 */
	private static LocationListener locationCallback;
	/**
	 * Built by showDownloadNotification and then updated in place by updateDownloadProgress.
	 */
	private static android.app.Notification downloadNotification;
	/**
	 * Created only in the main process by initSdks and null in any other process, which is why
	 * onTerminate checks it.
	 */
	public static LocationClient locationClient = null;
	private static MediaPlayer mediaPlayer;
	/**
	 * Keeps playSound to one player at a time. stopSound and PlaybackCompletionListener clear it.
	 */
	static boolean soundPlaying = false;
	static android.os.CountDownTimer vibrationTimer; // timer that repeats the vibration
	/**
	 * Obtained at the end of initSdks. startVibration does nothing while it is null.
	 */
	public static Vibrator vibrator;

	/**
	 * Listeners told about reply messages (flag "1") for an order.
	 */
	static HashSet<StatusListener> orderReplyListeners = new HashSet();
	private PushAgent pushAgent; // Umeng push SDK instance
	
	/**
	 * Stops further ticks of the repeating timer; does nothing if no timer was ever started.
	 */
	public static void cancelVibration() {
		if (vibrationTimer != null) {
			vibrationTimer.cancel();
		}
	}
	
	/**
	 * Creates a VibrateTimer of 60000 ms with a 1000 ms interval. That gives about 60 ticks, each
	 * starting a one-second pulse, so the device buzzes for roughly a minute.
	 */
	public static void startVibration() {
		if (vibrator != null) {
				vibrationTimer = new VibrateTimer(60000L, 1000L);
				vibrationTimer.start();
			}
	}
	
	
	public static void setLocationCallback(
			LocationListener locationlistener) {
		locationCallback = locationlistener;
	}

	/**
	 * The listener collections are sets, so adding the same listener twice keeps one entry, and
	 * removing one that is absent does nothing.
	 */
	public static void addOrderListener(ResponseListener orderlistener) {
		orderListeners.add(orderlistener);
	}

	public static void addOrderReplyListener(StatusListener orderreplylistener) {
		orderReplyListeners.add(orderreplylistener);
	}

	public static void removeOrderReplyListener(
			StatusListener orderreplylistener) {
		orderReplyListeners.remove(orderreplylistener);
	}

	public static void removeOrderListener(ResponseListener orderlistener) {
		orderListeners.remove(orderlistener);
	}

	/**
	 * Registers a screen so that finishAllActivities can close it later.
	 */
	public static void addActivity(Activity activity1) {
		activities.add(activity1);
	}

	private List<Activity> activityList;

	public Application() {
		this.activityList = new LinkedList();
	}

	/**
	 * Stops and releases the player only while it is playing, because a player that finished was
	 * already released by PlaybackCompletionListener. On every path the slot is dropped and the
	 * finally block clears soundPlaying, so the next playSound can start.
	 */
	public static void stopSound() {
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					mediaPlayer.release();
				}
				mediaPlayer = null;
				soundPlaying = false;
			}
		} catch (IllegalStateException illegalstateexception) {
			illegalstateexception.printStackTrace();
			soundPlaying = false;
		} finally {
			soundPlaying = false;
		}
	}

	/**
	 * Calls finish on every tracked activity; DialogFinishListener uses this to close the whole
	 * app.
	 */
	public static void finishAllActivities() {
		for (Activity activity : activities) {
			activity.finish();
		}

	}

	/**
	 * Returns the most recent fix, or null before the first location update.
	 */
	public static LatLng getLastLatLng() {
		if (lastLatLng != null) {
			return lastLatLng;
		} else {
			return null;
		}
	}

	/**
	 * Saves into the "apkCache" disk cache directory under the last path segment of the URL: a URL
	 * ending in /update/app.apk is stored as app.apk in that directory. ApkDownloadCallback then
	 * reports progress and installs the file.
	 */
	public static void downloadApk(String url, Context context) {
		String cacheDir = (new StringBuilder()).append(com.lidroid.xutils.util.OtherUtils.getDiskCacheDir(context, "apkCache"))
				.append(File.separator).toString();
		String target = new StringBuilder(String.valueOf(cacheDir)).append(
				url.substring(url.lastIndexOf(File.separator) + 1)).toString();
		HttpClientUtil.getHttpClient().download(url, target, true, false,
				new ApkDownloadCallback(context));
	}

	/**
	 * Opens the system package installer only for archives that hasOwnSignature accepts; anything
	 * else returns silently. NEW_TASK is required because the context may not be an activity.
	 */
	static void installApk(File file, Context context) {
		if (!hasOwnSignature(file, context)) {
			return;
		}
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Accepts the archive only if it parses, declares this app's package name and carries a
	 * signature array that Arrays.equals finds equal, element by element, to the installed app's.
	 * An unparsable file, another package, missing signatures or a failed lookup of this app all
	 * give false.
	 */
	private static boolean hasOwnSignature(File file, Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return own.signatures != null
					&& Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Redraws notification 0 at the given percent: 25 puts the bar at 25 of 100 and the text at
	 * "25%". It relies on the notification and manager created by showDownloadNotification.
	 */
	static void updateDownloadProgress(int progress) {
		downloadNotification.contentView.setProgressBar(
				R.id.notification_progressbar, 100, progress, false);
		downloadNotification.contentView.setTextViewText(
				R.id.notification_progresstext,
				new StringBuilder(String.valueOf(progress)).append("%").toString());
		notificationManager.notify(0, downloadNotification);
	}

	/**
	 * Creates the download notification with a custom layout starting at 0%; tapping it opens
	 * MainActivity in a new task. It is posted under id 0, the same id that updateDownloadProgress
	 * re-posts and ApkDownloadCallback cancels.
	 */
	static void showDownloadNotification(Context context) {
		downloadNotification = new android.app.Notification(
				R.drawable.ic_launcher, "安途汽服更新",
				System.currentTimeMillis());
		RemoteViews remoteviews = new RemoteViews(context.getPackageName(),
				R.layout.layout_notification_download);
		downloadNotification.contentView = remoteviews;
		downloadNotification.contentView.setProgressBar(
				R.id.notification_progressbar, 100, 0, false);
		Intent intent = new Intent(context, MainActivity.class);
		LogUtils.d("TAG");
		LogUtils.d("MainActivity app: 189");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingintent = PendingIntent.getActivity(context, 0,
				intent, 0);
		downloadNotification.contentIntent = pendingintent;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(0, downloadNotification);
	}

	/**
	 * Posted under id 1, so it never replaces the download notification. FLAG_UPDATE_CURRENT
	 * refreshes the pending intent each time, and auto-cancel removes the notification once it is
	 * tapped.
	 */
	public static void showNewOrderNotification(Context context) {
		Notification notification = new Notification(R.drawable.ic_launcher,
				"有新订单了", System.currentTimeMillis());
		RemoteViews remoteviews = new RemoteViews(context.getPackageName(),
				R.layout.new_order_notification);
		notification.contentView = remoteviews;
		Intent intent = new Intent(context, MainActivity.class);
		LogUtils.d("TAG");
		LogUtils.d("MainActivity app: 204");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingintent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = pendingintent;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(1, notification);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.initSdks();
	}

	/**
	 * Finds this process's name by matching its pid in the running-process list. When no entry
	 * matches it returns "", so the main-process checks then fail.
	 */
	private String getCurrentProcessName(Context context) {
		int pid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo runningappprocessinfo : ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
			if (runningappprocessinfo.pid == pid) {
				return runningappprocessinfo.processName;
			}
		}
		return "";
	}

	/**
	 * Runs on every 60th location fix. If the statistics database already exists, its pending
	 * events are uploaded; otherwise an event with code "10001" is recorded.
	 */
	private void syncDatabaseStatus() {
		if (StatisticsManager.dbExists()) {
			LogUtils.d("db 已存在");
			StatisticsManager.getInstance(getApplicationContext())
					.uploadPendingEvents();
		} else {
			LogUtils.d("db 不存在");
			StatisticsManager.getInstance(getApplicationContext()).recordClick(
					"10001", "--", "--", "--", "成功");
		}
	}

	/**
	 * The push, analytics, logging and map SDK setup runs in every process that creates this
	 * Application. The location client is started only in the process named after the package, so
	 * other processes receive no fixes and upload nothing.
	 */
	private void initSdks() {
		pushAgent = PushAgent.getInstance(getApplicationContext());
		pushAgent.setDebugMode(false);
		pushAgent.setMessageHandler(new PushMessageHandler());
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.updateOnlineConfig(getApplicationContext());
		LogUtils.setAllowLog(false);
		SDKInitializer.initialize(getApplicationContext());
		if (getCurrentProcessName(getApplicationContext()).equals(
				"com.meldalio.artificer")) {
			locationClient = new LocationClient(getApplicationContext());
			LocationClientOption locationclientoption = new LocationClientOption();
			locationclientoption
					.setLocationMode(com.baidu.location.LocationClientOption.LocationMode.Hight_Accuracy);
			locationclientoption.setCoorType("bd09ll");
			// A fix arrives about every 30000 ms, so the 60-fix counter in onReceiveLocation
			// triggers a statistics sync roughly every 30 minutes.
			locationclientoption.setScanSpan(30000);
			locationClient.setLocOption(locationclientoption);
			locationClient.registerLocationListener(this);
			locationClient.start();
		}
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	}

	/**
	 * Records an event with code "10002", stops location updates if the client was created, and
	 * tells analytics the process is ending.
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
		StatisticsManager.getInstance(this).recordClick("10002", "--", "--",
				"--", "成功");
		if (locationClient != null) {
			locationClient.stop();
		}
		MobclickAgent.onKillProcess(getApplicationContext());
	}

	/**
	 * Fixes counted since the last statistics sync; reset to 0 when it reaches 60.
	 */
	private int locationUpdateCount = 0;

	/**
	 * For each fix, in order: store lastLatLng, sync statistics on every 60th fix in the main
	 * process, pass latitude, longitude and radius to the single callback, post a LocationEvent,
	 * then POST the token, lat and lng unless uploads are disabled. NoopStringCallback discards
	 * the reply.
	 */
	@Override
	public void onReceiveLocation(BDLocation bdlocation) {
		locationUpdateCount++;
		LogUtils.d((new StringBuilder()).append(locationUpdateCount).toString());
		lastLatLng = new LatLng(bdlocation.getLatitude(),
				bdlocation.getLongitude());
		if (getCurrentProcessName(getApplicationContext()).equals(
				"com.meldalio.artificer")
				&& locationUpdateCount == 60) {
			locationUpdateCount = 0;
			syncDatabaseStatus();
		}
		if (locationCallback != null) {
			locationCallback.onLocationChanged(bdlocation.getLatitude(),
					bdlocation.getLongitude(), bdlocation.getRadius());
		}
		EventBus.getDefault().post(
				new LocationEvent(bdlocation.getLatitude(), bdlocation
						.getLongitude()));
		RequestParams requestparams = new RequestParams();
		requestparams.addBodyParameter("token", LoginStatus2
				.getToken(getApplicationContext()));
		requestparams
				.addBodyParameter("lat", (new StringBuilder()).append(bdlocation.getLatitude())
						.toString());
		requestparams.addBodyParameter("lng",
				(new StringBuilder()).append(bdlocation.getLongitude())
						.toString());
		// The parameters are built even when upload is off; only the send is skipped.
		if (locationUploadEnabled) {
			HttpClientUtil.getHttpClient().send(
					HttpRequest.HttpMethod.POST,
					"https://api.autoservice.example/v1/personnel/location",
					requestparams, new NoopStringCallback(this));
		}
	}

	/**
	 * Ignored while another sound is playing. The flag is set first, so a second call cannot
	 * create a second player. PlaybackCompletionListener releases the player and clears the flag
	 * when the sound ends.
	 */
	public static void playSound(Context context, int resId) {
		if (!soundPlaying) {
			soundPlaying = true;
			mediaPlayer = MediaPlayer.create(context, resId);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer
					.setOnCompletionListener(new PlaybackCompletionListener());
			mediaPlayer.start();
			LogUtils.d((new StringBuilder()).append("playing....").append(
					soundPlaying).toString());
		}
	}

	/**
	 * Calls onSuccess on each registered order listener. Push messages whose "types" extra is "99"
	 * trigger it, from both the custom-message and the notification path.
	 */
	public static void notifyOrderListeners() {

		Iterator<ResponseListener> iterator = orderListeners.iterator();
		while (iterator.hasNext()) {
			ResponseListener orderlistener = iterator.next();
			orderlistener.onSuccess();
		}
	}
	
	/**
	 * Umeng push handler. Both paths ignore messages while no login token is stored. Custom
	 * messages are processed on the main thread by CustomMessageRunnable; notification messages
	 * are handled inline after the default display.
	 */
	public class PushMessageHandler extends UmengMessageHandler {
		
		/**
		 * Shared with CustomMessageRunnable, which clears and refills it. Each message's extras
		 * replace the previous contents.
		 */
		Map<String, String> params = new HashMap<>();

		// used by CustomMessageRunnable to reach the application instance
		final Application application = Application.this;

		@Override
		public void dealWithCustomMessage(final Context context, final com.umeng.message.entity.UMessage message) {
			// Posting to the main looper makes the listener callbacks, sound and notification work
			// in CustomMessageRunnable run on the UI thread.
			if (!TextUtils.isEmpty(LoginStatus2
					.getToken(Application.this))) {
				(new Handler(getMainLooper())).post(new CustomMessageRunnable(this, message, context));
			}
		}

		@Override
		public void dealWithNotificationMessage(Context context,
				com.umeng.message.entity.UMessage msg) {
			super.dealWithNotificationMessage(context, msg);
			LogUtils.d("TAG");
			if (!TextUtils.isEmpty(LoginStatus2
					.getToken(getApplicationContext()))) {
				// 保存消息附带的键值对
				params.clear();
				for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					params.put(key, value);
					LogUtils.d((new StringBuilder("TAG key===")).append(key)
							.append("-----value===").append(value).toString());
				}
				// types为99时振动、通知监听者并打开主界面
				if (params.get("types") != null
						&& params.get("types").toString().equals("99")) {
					// Vibrates in one 120000 ms stretch rather than in startVibration's one-second
					// pulses. MainActivity is then opened in a new task with the extra "type" set
					// to -99; the new task is needed because this code runs outside an activity.
					vibrator.vibrate(120000L);
					notifyOrderListeners();
					Intent intent = new Intent(getApplicationContext(),
							MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("type", -99);
					startActivity(intent);
				}
			}
		}
	}
}
