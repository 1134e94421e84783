/*
 * Shows one service order to the worker: it fetches the order details over HTTP, switches the
 * screen between order states, and draws a Baidu map route to the service location. onCreate binds
 * the views, then loadDetails sends a GET that OrderDetailsLoadCallback handles, while status
 * pushes arrive through onFailed. Both location callbacks and status pushes post numbered messages
 * to OrderDetailsHandler instead of touching views directly. The show* methods call initMap before
 * updateRoutePlan, and then notify the static refresh and state listener sets. The static orderId
 * is shared by every instance and is reset in onDestroy.
 */
package com.meldalio.artificer.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.HttpUtils;
import com.meldalio.artificer.R;
import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.javabean.Details;
import com.meldalio.artificer.javabean.Order;
import com.meldalio.artificer.javabean.Response;
import com.meldalio.artificer.callback2.CompleteListener;
import com.meldalio.artificer.callback2.LocationListener;
import com.meldalio.artificer.callback2.Reloadable;
import com.meldalio.artificer.callback2.StatusListener;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.StatisticsManager;

import java.util.HashSet;

public class OrderDetailsActivity extends BaseActivity implements OnGetRoutePlanResultListener, View.OnClickListener, StatusListener, LocationListener{

	
	/**
	 * Order passed in through the "order_new" extra; when present, its id replaces the "orderID"
	 * extra read just before.
	 */
	private  Order order;
	private LinearLayout commonLayout;
	private RatingBar ratingBar;
	
	/**
	 * Static, so all instances of this activity share it; onFailed compares incoming pushes
	 * against it.
	 */
	static String orderId = "";
	TextView timeText;
	private TextView stateHintText;
	TextView contentText;
	private Button backButton;
	TextView priceText;
	TextView locationText;
	TextView stateText;
	TextView carText;
	RoutePlanSearch routeSearch;
	private OverlayManager routeOverlay = null;
	PlanNode startNode;
	
	/**
	 * When true, each new location fix becomes the route start node.
	 */
	boolean useCurrentAsStart = true;
	PlanNode endNode;
	/**
	 * Filled in after the details request returns; showReviewed, onClick and both route callbacks
	 * read it, so they need the load to have finished.
	 */
	Details details;
	ProgressDialog progressDialog;
	HttpUtils httpUtils;
	private TextView remainText;
	private MapView mapView;
	private BaiduMap baiduMap;
	private  MyLocationData myLocation;
	private Button buchajiaButton;
	private Button mainButton;
	private TextView commonText;
	private ImageView callUserIcon;
	private RouteLine routeLine = null;

	/**
	 * Location and status callbacks post message codes here rather than changing views themselves.
	 */
	Handler handler = new OrderDetailsHandler(this);
	/**
	 * Static, so listeners outlive any single activity; a HashSet ignores a second registration of
	 * the same object.
	 */
	private static HashSet<Reloadable> refreshListeners = new HashSet<>();
	/**
	 * Adds a listener whose onRetry is called each time this screen moves to a new state; it stays
	 * until unregisterRefreshListener is called.
	 */
	public static  void registerRefreshListener(Reloadable  reloadable){
		refreshListeners.add(reloadable);
	}

	public static void unregisterRefreshListener(Reloadable reloadable){
		refreshListeners.remove(reloadable);
	}
	/**
	 * Each entry's onDone runs after most state changes.
	 */
	private static HashSet<CompleteListener> stateListeners = new HashSet<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		// Shown before the views are bound; the second true lets the user cancel it.
		progressDialog = ProgressDialog.show(OrderDetailsActivity.this, "提示","正在拼命加载中...",true,true);
		// Subscribes to status pushes, which arrive in onFailed; onDestroy removes the
		// subscription.
		Application.addOrderReplyListener(this);
		// Must run before loadDetails, because bindViews is where httpUtils is assigned.
		bindViews();
		orderId = getIntent().getStringExtra("orderID");
		order = (Order) getIntent().getSerializableExtra("order_new");
		if(order != null)
		{
			orderId = order.getId();
		}
		// Builds a GET request with the login token and the order id; OrderDetailsLoadCallback
		// handles the reply.
		loadDetails();
	}

	/**
	 * An "orderID" extra overrides any id taken from "order_new": with order id "A" and extra "B",
	 * the request uses "B". With no id at all the activity finishes.
	 */
	private void loadDetails() {
		Bundle extras = getIntent().getExtras();
		if(extras != null && extras.getString("orderID") != null){
			orderId = extras.getString("orderID");
		}
		if (!TextUtils.isEmpty(orderId)) {
			String url = "https://api.autocare.example/v1/personnel/orderdetails?token="+LoginStatus2.getToken(OrderDetailsActivity.this)+"&&orderID="+orderId;
			httpUtils.send(HttpRequest.HttpMethod.GET, url, new OrderDetailsLoadCallback(this));
		}else{
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets loadDetails read the new extras instead of the ones the
		// activity was started with.
		setIntent(intent);
		loadDetails();
	}

	private void bindViews() {
		priceText = (TextView) findViewById(R.id.activity_order_price);
		locationText = (TextView) findViewById(R.id.details_location_text);
		contentText = (TextView) findViewById(R.id.activity_order_content);
		stateText = (TextView) findViewById(R.id.activity_order_state);
		stateHintText = (TextView) findViewById(R.id.details_state_hint);
		timeText = (TextView) findViewById(R.id.activity_order_time);
		remainText = (TextView) findViewById(R.id.activity_order_remain);
		commonLayout = (LinearLayout) findViewById(R.id.details_commonlayou);
		ratingBar = (RatingBar) findViewById(R.id.details_ratingbar);
		commonText = (TextView) findViewById(R.id.details_common);
		carText = (TextView) findViewById(R.id.details_car_text);
		mainButton = (Button) findViewById(R.id.activity_order_mainbutton);
		mapView = (MapView) findViewById(R.id.bmapView);
		// Shared HTTP client used by loadDetails.
		httpUtils = HttpClientUtil.getHttpClient();
		backButton = (Button) findViewById(R.id.details_button_back);
		backButton.setOnClickListener(this);
		callUserIcon = (ImageView) findViewById(R.id.details_order_calluser);
		callUserIcon.setOnClickListener(this);
		// Makes this activity receive onLocationChanged for location fixes.
		Application.setLocationCallback(this);
		buchajiaButton = (Button) findViewById(R.id.details_button_buchajia);
	}

	/**
	 * Can run again on every state change, so any previous RoutePlanSearch is destroyed before a
	 * new one is created. The map is made visible again because the final states hide it.
	 */
	private void initMap() {
		if(mapView!=null){
			mapView.setVisibility(View.VISIBLE);
		}
		if(mapView!=null){
			baiduMap = mapView.getMap();
			baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
			baiduMap.setMyLocationEnabled(true);
		}
		if(routeSearch!=null)
			routeSearch.destroy();
		routeSearch = RoutePlanSearch.newInstance();
	}

	/**
	 * Requires initMap to have run first, because routeSearch is used without a null check. With
	 * no last known location, only the result listener is registered.
	 */
	private void updateRoutePlan() {

		LatLng lng = Application.getLastLatLng();
		if(lng!=null){
			myLocation = new MyLocationData.Builder()
			.latitude(lng.latitude)
			.longitude(lng.longitude)
			.build();
			// Message 0 follows a new location fix, and message 1 follows a new start node;
			// OrderDetailsHandler handles both.
			handler.sendEmptyMessage(0);
			if (useCurrentAsStart) {
				startNode = PlanNode.withLocation(new LatLng(lng.latitude,lng.longitude));
				handler.sendEmptyMessage(1);
			}
		}

		routeSearch.setOnGetRoutePlanResultListener(this);
	}

	/**
	 * Rebuilds the map, shows the call icon and main button, and makes a click on the main button
	 * go to OrderArriveClickListener, then notifies both listener sets.
	 */
	final void showPickupState(){
		initMap();
		updateRoutePlan();
		if(callUserIcon.getVisibility() == View.INVISIBLE || callUserIcon.getVisibility() == View.GONE){
			callUserIcon.setVisibility(View.VISIBLE);
		}
		if(stateHintText.getVisibility()==View.VISIBLE){
			stateHintText.setVisibility(View.GONE);
		}
		if(mainButton.getVisibility()==View.GONE){
			mainButton.setVisibility(View.VISIBLE);
		}
		mainButton.setBackgroundResource(R.drawable.selector_daoda);
		mainButton.setOnClickListener(new OrderArriveClickListener(OrderDetailsActivity.this));
		if(refreshListeners.size()>0){
			for(Reloadable reloadable:refreshListeners){
				reloadable.onRetry();
			}
		}
		if(stateListeners.size()>0){
			for(CompleteListener finishCallback:stateListeners)
				finishCallback.onDone();
		}
	}
	/**
	 * Same steps as showPickupState, but the main button uses the depart background and
	 * OrderSetoutClickListener.
	 */
	public void showDepartState(){
		initMap();
		updateRoutePlan();
		if(callUserIcon.getVisibility() == View.INVISIBLE || callUserIcon.getVisibility() == View.GONE){
			callUserIcon.setVisibility(View.VISIBLE);
		}
		if(stateHintText.getVisibility()==View.VISIBLE){
			stateHintText.setVisibility(View.GONE);
		}
		if(mainButton.getVisibility()==View.GONE){
			mainButton.setVisibility(View.VISIBLE);
		}
		mainButton.setBackgroundResource(R.drawable.selector_chufa);
		mainButton.setOnClickListener(new OrderSetoutClickListener(OrderDetailsActivity.this));
		if(refreshListeners.size()>0){
			for(Reloadable reloadable:refreshListeners){
				reloadable.onRetry();
			}
		}
		if(stateListeners.size()>0){
			for(CompleteListener finishCallback:stateListeners)
				finishCallback.onDone();
		}
	}
	/**
	 * The main button and call icon are hidden, and only the hint text is shown.
	 */
	public void showGrabbedState(){
		mainButton.setVisibility(View.GONE);
		stateHintText.setText("抢单成功,等待用户支付");
		stateHintText.setVisibility(View.VISIBLE);
		callUserIcon.setVisibility(View.GONE);
		if(refreshListeners.size()>0){
			for(Reloadable reloadable:refreshListeners){
				reloadable.onRetry();
			}
		}
		if(stateListeners.size()>0){
			for(CompleteListener finishCallback:stateListeners)
				finishCallback.onDone();
		}

	}
	/**
	 * Sets the service background and click listener; it notifies neither listener set.
	 */
	public void showServiceState(){
		initMap();
		updateRoutePlan();
		if(callUserIcon.getVisibility() == View.INVISIBLE || callUserIcon.getVisibility() == View.GONE){
			callUserIcon.setVisibility(View.VISIBLE);
		}
		mainButton.setBackgroundResource(R.drawable.selector_fuwu);
		mainButton.setOnClickListener(new OrderStartServiceClickListener(OrderDetailsActivity.this));
	}
	/**
	 * Notifies only the refresh listeners, not the state listeners.
	 */
	public void showCompleteState(){
		initMap();
		updateRoutePlan();
		if(callUserIcon.getVisibility() == View.INVISIBLE || callUserIcon.getVisibility() == View.GONE){
			callUserIcon.setVisibility(View.VISIBLE);
		}
		mainButton.setBackgroundResource(R.drawable.selector_wancheng);
		mainButton.setOnClickListener(new OrderCompleteClickListener(OrderDetailsActivity.this));
		if(refreshListeners.size()>0){
			for(Reloadable reloadable:refreshListeners){
				reloadable.onRetry();
			}
		}
	}

	/**
	 * INVISIBLE keeps the button's layout space while hiding it; the click listener is cleared
	 * first so it cannot fire in this state.
	 */
	final void showAwaitingConfirm(){

		if(callUserIcon.getVisibility() == View.INVISIBLE || callUserIcon.getVisibility() == View.GONE){
			callUserIcon.setVisibility(View.VISIBLE);
		}
		mainButton.setOnClickListener(null);
		mainButton.setVisibility(View.INVISIBLE);
		stateHintText.setText("等待用户确认");
		remainText.setText("");
		showBuchajiaButton();
		remainText.setVisibility(View.INVISIBLE);
		stateHintText.setVisibility(View.VISIBLE);
		mapView.setVisibility(View.INVISIBLE);
		callUserIcon.setVisibility(View.GONE);

		// The map is hidden in this state, so the route search is released here.
		if(routeSearch!=null)
		{
			routeSearch.destroy();
		}
		if(refreshListeners.size()>0){
			for(Reloadable reloadable:refreshListeners){
				reloadable.onRetry();
			}
		}
		if(stateListeners.size()>0){
			for(CompleteListener finishCallback:stateListeners)
				finishCallback.onDone();
		}
	}

	/**
	 * Shared by the confirm, review and reviewed states; a click goes to OrderMinusClickListener.
	 */
	private void showBuchajiaButton() {
		buchajiaButton.setVisibility(View.VISIBLE);
		buchajiaButton.setOnClickListener(new OrderMinusClickListener(OrderDetailsActivity.this));
	}

	final void showAwaitingReview(){
		mainButton.setOnClickListener(null);
		mainButton.setVisibility(View.INVISIBLE);
		stateHintText.setText("用户已确认,等待评价");
		remainText.setText("");
		callUserIcon.setVisibility(View.GONE);
		remainText.setVisibility(View.INVISIBLE);
		stateHintText.setVisibility(View.VISIBLE);
		mapView.setVisibility(View.INVISIBLE);
		showBuchajiaButton();
		if(refreshListeners.size()>0){
			for(Reloadable reloadable:refreshListeners){
				reloadable.onRetry();
			}
		}
		if(stateListeners.size()>0){
			for(CompleteListener finishCallback:stateListeners)
				finishCallback.onDone();
		}
	}
	/**
	 * Besides hiding the action views, it shows the comment area and fills the rating from the
	 * comment's c1 and the text from its msg. It needs details to be loaded already.
	 */
	final void showReviewed(){
		mainButton.setOnClickListener(null);
		mainButton.setVisibility(View.INVISIBLE);
		stateHintText.setText("已评价");
		remainText.setText("");
		callUserIcon.setVisibility(View.GONE);
		remainText.setVisibility(View.INVISIBLE);
		stateHintText.setVisibility(View.VISIBLE);
		showBuchajiaButton();
		mapView.setVisibility(View.INVISIBLE);
		commonLayout.setVisibility(View.VISIBLE);
		// Orders with no comment leave the rating bar and text as they were.
		if(details.getComment()!=null)
		{
			ratingBar.setRating(details.getComment().getC1());
			commonText.setText(details.getComment().getMsg());
		}
		if(refreshListeners.size()>0){
			for(Reloadable reloadable:refreshListeners){
				reloadable.onRetry();
			}
		}
		if(stateListeners.size()>0){
			for(CompleteListener finishCallback:stateListeners)
				finishCallback.onDone();
		}
	}
	/**
	 * Same layout as the other final states but without the extra button.
	 */
	final void showRefunding(){
		mainButton.setOnClickListener(null);
		mainButton.setVisibility(View.INVISIBLE);
		stateHintText.setText("正在退款中");
		callUserIcon.setVisibility(View.GONE);
		remainText.setText("");
		remainText.setVisibility(View.INVISIBLE);
		stateHintText.setVisibility(View.VISIBLE);
		mapView.setVisibility(View.INVISIBLE);
		if(refreshListeners.size()>0){
			for(Reloadable reloadable:refreshListeners){
				reloadable.onRetry();
			}
		}
		if(stateListeners.size()>0){
			for(CompleteListener finishCallback:stateListeners)
				finishCallback.onDone();
		}
	}

	final void showCancelled(){
		mainButton.setOnClickListener(null);
		mainButton.setVisibility(View.INVISIBLE);
		stateHintText.setText("订单已取消");
		callUserIcon.setVisibility(View.GONE);
		stateHintText.setVisibility(View.VISIBLE);
		remainText.setText("");
		remainText.setVisibility(View.INVISIBLE);
		mapView.setVisibility(View.INVISIBLE);
		if(refreshListeners.size()>0){
			for(Reloadable reloadable:refreshListeners){
				reloadable.onRetry();
			}
		}
		if(stateListeners.size()>0){
			for(CompleteListener finishCallback:stateListeners)
				finishCallback.onDone();
		}
	}
	final void showExpired(){
		mainButton.setOnClickListener(null);
		mainButton.setVisibility(View.INVISIBLE);
		stateHintText.setText("订单已过期");
		callUserIcon.setVisibility(View.GONE);
		stateHintText.setVisibility(View.VISIBLE);
		remainText.setText("");
		remainText.setVisibility(View.INVISIBLE);
		mapView.setVisibility(View.INVISIBLE);
		if(refreshListeners.size()>0){
			for(Reloadable reloadable:refreshListeners){
				reloadable.onRetry();
			}
		}
		if(stateListeners.size()>0){
			for(CompleteListener finishCallback:stateListeners)
				finishCallback.onDone();
		}
	}

	@Override
	public void onFailed(String orderID, int status) {
		com.lidroid.xutils.util.LogUtils.d("roger that"+orderID+"   "+orderId+"  "+status);
		// Only status pushes for the order shown here are forwarded to the UI handler
		if(String.valueOf(orderID).equals(orderId))
		{
			// Statuses 1, 2, 4 and 5 all post message 2; 3 posts 11; 6 to 13 post status minus 3,
			// so 9 posts 6; 17 posts 17. Any other status is ignored.
			switch (status) {
			case 1:
				handler.sendEmptyMessage(2);
				break;
			case 2:
				handler.sendEmptyMessage(2);
				break;
			case 3:
				handler.sendEmptyMessage(11);
				break;
			case 4:
				handler.sendEmptyMessage(2);
				break;
			case 5:
				handler.sendEmptyMessage(2);
				break;
			case 6:
				handler.sendEmptyMessage(3);
				break;
			case 7:
				handler.sendEmptyMessage(4);
				break;
			case 8:
				handler.sendEmptyMessage(5);
				break;
			case 9:
				handler.sendEmptyMessage(6);
				break;
			case 10:
				handler.sendEmptyMessage(7);
				break;
			case 11:
				handler.sendEmptyMessage(8);
				break;
			case 12:
				handler.sendEmptyMessage(9);
				break;
			case 13:
				handler.sendEmptyMessage(10);
				break;
			case 17:
				handler.sendEmptyMessage(17);
				break;
			default:
				break;
			}


		}


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further status pushes from reaching this destroyed activity.
		Application.removeOrderReplyListener(this);
		if(routeSearch!=null)
			routeSearch.destroy();
		// progressDialog is created in onCreate, so it is not null here.
		if(progressDialog.isShowing())
		{
			progressDialog.cancel();
		}
		mapView.onDestroy();
		// Clears the shared static id so a later instance does not match pushes against this
		// order.
		orderId = "";
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Baidu MapView needs its host's onResume, onPause and onDestroy forwarded to it.
		mapView.onResume();
	}


	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	/**
	 * Does nothing until initMap has set baiduMap.
	 */
	public void updateMapLocation()
	{
		if(baiduMap!=null)
		{
			baiduMap.setMyLocationData(myLocation);
		}
	}



	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	/**
	 * Uses only the first route line. The distance shown is the straight-line distance to the
	 * service point, not the route length: 2750 m becomes 2.75 km, and the int cast shows 2.
	 * Integer division turns a duration of 930 into 15.
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(getApplicationContext(), "抱歉，未找到合适的路径", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			routeLine = result.getRouteLines().get(0);
			int duration = ((WalkingRouteLine)result.getRouteLines().get(0)).getDuration();
			com.lidroid.xutils.util.LogUtils.d("remain"+duration/60+"分");
			LatLng lastestLatLng = new LatLng(Application.getLastLatLng().latitude, Application.getLastLatLng().longitude);
			LatLng serviceLatLng = new LatLng(details.getLat(),details.getLng());
			double distance = DistanceUtil.getDistance(lastestLatLng, serviceLatLng)/1000;
			remainText.setText("距离"+ (int)distance+"公里,预计"+duration/60+"分到达");
			// The overlay is kept in routeOverlay so it can be reached again outside this
			// callback.
			WalkingRouteOverlay overlay = new WalkingMarkerOverlay(baiduMap);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}

	}

	/**
	 * Same steps as the walking callback, with a driving overlay and the driving line's duration.
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(getApplicationContext(), "抱歉，未找到合适的路径", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			routeLine = result.getRouteLines().get(0);
			int duration = ((DrivingRouteLine)result.getRouteLines().get(0)).getDuration();
			com.lidroid.xutils.util.LogUtils.d("remain"+duration/60+"分");
			LatLng lastestLatLng = new LatLng(Application.getLastLatLng().latitude, Application.getLastLatLng().longitude);
			LatLng serviceLatLng = new LatLng(details.getLat(),details.getLng());
			double distance = DistanceUtil.getDistance(lastestLatLng, serviceLatLng)/1000;
			remainText.setText("距离"+ (int)distance+"公里,预计"+duration/60+"分到达");
			DrivingRouteOverlay overlay = new DrivingMarkerOverlay(baiduMap);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}

	}

	@Override
	public void onLocationChanged(double lat, double lng, float accuracy) {


		myLocation = new MyLocationData.Builder()
		.accuracy(accuracy)
		.latitude(lat)
		.longitude(lng)
		.build();

		handler.sendEmptyMessage(0);
		if (useCurrentAsStart) {
			startNode = PlanNode.withLocation(new LatLng(lat, lng));
			handler.sendEmptyMessage(1);
		}
	}





	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.details_order_calluser:
			// The statistic is recorded before the call starts. ACTION_CALL places the call
			// without a confirmation step, so it needs the call-phone permission and a loaded
			// details object.
			StatisticsManager.getInstance(this).recordClick("40017", "订单详情页", orderId, "--", "成功");
			startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+details.getPhone())));
			break;
		case R.id.details_button_back:
			finish();
			break;

		default:
			break;
		}

	}
	/**
	 * Replaces the overlay's default start and end markers with this app's icon_st and icon_en.
	 */
	private class DrivingMarkerOverlay extends DrivingRouteOverlay {

		public DrivingMarkerOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);

		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
		}
	}
	private class WalkingMarkerOverlay extends WalkingRouteOverlay {

		public WalkingMarkerOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}
		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);

		}
		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
		}
	}


	/**
	 * Maps the JSON reply onto Details with a new Gson instance each call.
	 */
	Details parseDetails(String result) {
		return new Gson().fromJson(result, Details.class);
	}

	private Response parseResponse(String result) {
		return new Gson().fromJson(result, Response.class);
	}
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.cancel();
        }else
        {
            finish();
        }
    }
}
