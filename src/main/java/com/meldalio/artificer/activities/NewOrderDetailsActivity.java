/*
 * Shows one service order to a technician and drives its next step. loadOrderDetails picks an
 * order id from the launching intent and requests the details over HTTP, handing this activity to
 * OrderDetailsCallback. updateActionsByType then reads the details field to choose one show
 * method, which sets the state label, the three function buttons and which fragment fills the
 * shared container. The map and rating fragments take turns in that container and are kept in
 * fields, so they can be reused while their arguments still match. RoutePlanEvent values from
 * EventBus fill the distance and time views between onCreate and onDestroy.
 */
package com.meldalio.artificer.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meldalio.artificer.R;
import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.events.RoutePlanEvent;
import com.meldalio.artificer.fragment.CommentFragment;
import com.meldalio.artificer.fragment.RoutePlanMapFragment;
import com.meldalio.artificer.javabean.Details;
import com.meldalio.artificer.javabean.Order;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.StatisticsManager;

import de.greenrobot.event.EventBus;

public class NewOrderDetailsActivity extends android.support.v7.app.AppCompatActivity
{

	/**
	 * Static, so every instance of this activity shares one id and the last load overwrites it;
	 * openPriceDiffPage reads it later.
	 */
	static String orderId = "";
	TextView orderContentView, locationView, memoView, prefixView;
	private TextView distanceView, distanceFillView, requiredTimeView;
	TextView carInfoView, paidView, orderTimeView, serviceDeadlineView;
	TextView orderNumberView, orderStateView;
	private Button function1Button;
	private Button function2Button;
	private Button function3Button, callServiceButton;
	private Fragment ratingFragment, mapFragment;
	private FrameLayout container;
	boolean loaded = false;
	/**
	 * Not assigned within this class; every show method and getStatusText read it, so none of them
	 * may run before it has been set.
	 */
	Details details;
	private LinearLayout distanceLayout;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_order_details);
		bindViews();
		Application.addActivity(this);
		// Views are bound first so that later updates find them. If no id is found, this calls
		// finish(), yet registration below still runs; it is paired with unregister in onDestroy.
		loadOrderDetails();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent replaces the stored intent so that loadOrderDetails reads the new extras
		// rather than those of the first launch.
		setIntent(intent);
		loadOrderDetails();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void bindViews() {
		orderContentView = (TextView) findViewById(R.id.orderdetails_orderContent);
		distanceView = (TextView) findViewById(R.id.orderdetails_distance);
		requiredTimeView = (TextView) findViewById(R.id.orderdetails_required_time);
		carInfoView = (TextView) findViewById(R.id.orderdetails_carInfo);
		paidView = (TextView) findViewById(R.id.orderdetails_paid);
		orderTimeView = (TextView) findViewById(R.id.orderdetails_orderTime);
		serviceDeadlineView = (TextView) findViewById(R.id.orderdetails_serviceDeadline);
		orderStateView = (TextView) findViewById(R.id.orderdetails_order_state);
		orderNumberView = (TextView) findViewById(R.id.orderdetails_orderNumber);

		container = (FrameLayout) findViewById(R.id.orderdetails_container);
		function1Button = (Button) findViewById(R.id.orderdetails_function1);
		function2Button = (Button) findViewById(R.id.orderdetails_function2);
		function3Button = (Button) findViewById(R.id.orderdetails_function3);
		progressBar = (ProgressBar) findViewById(R.id.orderdetails_progress);
		distanceFillView = (TextView) findViewById(R.id.orderdetails_distance_fill);
		distanceLayout = (LinearLayout) findViewById(R.id.orderdetails_distanceLayout);
		locationView = (TextView) findViewById(R.id.orderdetails_location);
		memoView = (TextView) findViewById(R.id.orderdetails_memo);

		prefixView = (TextView) findViewById(R.id.orderdetails_prefix);
		callServiceButton = (Button) findViewById(R.id.orderdetails_call_service);
		// Only this button's listener is fixed once; the three function buttons get their text and
		// listener per order state.
		callServiceButton.setOnClickListener(new CallServiceClickListener(this));
	}

	private void loadOrderDetails() {
		// Id precedence: the orderID extra first, then the id of a serialized order_new extra,
		// then orderID from the extras bundle. For example, with both extras present, the id of
		// order_new is replaced again by orderID.
		orderId = getIntent().getStringExtra("orderID");
		Order temp = (Order) getIntent().getSerializableExtra("order_new");
		if (temp != null) {
			orderId = temp.getId();
		}
		Bundle pushBundle = getIntent().getExtras();
		// an explicit "orderID" extra (e.g. from a push) wins over the passed order
		if (pushBundle != null && pushBundle.getString("orderID") != null) {
			orderId = pushBundle.getString("orderID");
		}

		// A null or empty id closes the screen without a request. Token and id are URI-encoded so
		// that reserved characters in them cannot split the query.
		if (!TextUtils.isEmpty(orderId)) {
			HttpClientUtil.sendGet("https://api.carservice.example/v1/personnel/orderdetails?token=" +
					Uri.encode(LoginStatus2.getToken(this))
					+ "&&orderID=" + Uri.encode(orderId), new OrderDetailsCallback(this,
					this));
		} else {
			finish();
		}
	}

	// sets up the state text, buttons and fragments for the loaded order's type
	final void updateActionsByType() {
		// Types without a case (for instance 1, 2, 4, 5 or 16) leave buttons and fragments as they
		// were. Every handled case ends with the tertiary button visible, because each show method
		// sets it.
		switch (details.getOrderType()) {
			case 17:
				showArrived();
				break;
			case 8:
				showWaitingConfirm();
				break;
			case 10:
				showReviewed();
				break;
			case 3:
				showWaitingDeparture();
				break;

			case 7:
				showInService();
				break;

			case 11:
				showRefunding();
				break;
			case 14:
				showRefunded();
				break;
			case 9:
				showWaitingReview();
				break;
			case 12:
				showCancelled();
				break;
			case 15:
				showDeleted();
				break;
			case 13:
				showExpired();
				break;
			case 6:
				showDeparted ();
				break;
		}
	}

	private void showDeleted() {
		if (details.getComment() != null)
			showRatingFragment();
		// Same pattern as the other closed states: the rating is shown only when a comment exists,
		// the status text is emptied, and the primary and secondary buttons are hidden.
		setTertiaryButton("补全信息", new OrderStatus15Listener(this));
		showStatusText("");
		clearPrimaryButton();
		clearSecondaryButton();

	}

	Details parseDetails(String json) {
		// Gson maps JSON fields onto Details by name, and fields absent from the JSON are left
		// unset.
		return new Gson().fromJson(json, Details.class);
	}

	// display text for an order type; type 6 depends on whether the technician has arrived
	String getStatusText(int type) {
		// Example: type 6 with personnel status 1 yields the same text as type 17. Any type not
		// listed, including 0, yields an empty string. Type 6 dereferences details, so it needs a
		// loaded order.
		return type == 1 ? "未支付" :
				type == 2 ? "线下支付" :
						type == 3 ? "待出发" :
								type == 4 ? "预约成功" :
										type == 5 ? "技师安排成功" :
												type == 6 ? details
														.getPersonnel_status() == 1 ? "已到达"
														: "已出发" :
														type == 7 ? "服务中" :
																type == 8 ? "等待确认" :
																		type == 9 ? "等待评价" :
																				type == 10 ? "已评价" :
																						type == 11 ? "退款中" :
																								type == 12 ? "已取消" :
																										type == 13 ? "已过期" :
																												type == 15 ? "已删除" :
																														type == 17 ? "已到达" :
																																type == 14 ? "已退款" :
																																		type == 16 ? "已超时" : "";
	}

	private void showWaitingDeparture() {
		// The distance row is made visible before the map starts; onEventMainThread fills its
		// views with RoutePlanEvent values.
		showDistanceInfo();
		showMapFragment();
		setTertiaryButton("出发", new SetOutClickListener(this));
		setSecondaryButton("联系车主", new OrderReloadListener(this));
		orderStateView.setText("待出发");
	}

	final void showDeparted() {
		showDistanceInfo();
		com.lidroid.xutils.util.LogUtils.d("personal status" + details.getPersonnel_status());
		// With personnel status 1 the departed type renders as arrived. showArrived's
		// showStatusText then hides the distance row just shown.
		if (details.getPersonnel_status() == 1) {
			showArrived();
		} else {
			showMapFragment();
			setTertiaryButton("到达", new NewOrderArriveClickListener(this));
			setSecondaryButton("联系车主", new OrderReloadListener(this));
			orderStateView.setText("已出发");
		}
	}

	final void showInService() {
		// Unlike showArrived, this leaves the container as it is and sets all three buttons.
		orderStateView.setText("服务中");
		showStatusText("已到达");
		setSecondaryButton("联系车主", new OrderReloadListener(this));
		setTertiaryButton("完成服务", new NewOrderCompleteClickListener(this));
		setPrimaryButton("补全信息", new NewOrderDetailsCallClickListener(this));
	}

	final void showArrived() {
		orderStateView.setText("已到达");
		// The removed map fragment stays referenced in mapFragment, so a later showMapFragment can
		// reuse it.
		hideMapFragment();
		showStatusText("已到达");
		setTertiaryButton("开始服务", new StartServiceClickListener(this));
		setSecondaryButton("联系车主", new OrderReloadListener(this));

	}

	final void showCallCustomerDialog() {
		// A click statistic is recorded before the dialog appears, whether or not the call is then
		// confirmed; the negative button has no listener and only dismisses.
		StatisticsManager.getInstance(this).recordClick(
				"40017",
				"订单详情页",
				String.valueOf(details.getId()),
				String.valueOf(17), "成功");
		new AlertDialog.Builder(this).setTitle("提示").setMessage("点击确认拨打客户电话").setPositiveButton("确定",
				new CallPhoneListener(this)).setNegativeButton("取消", null).create().show();

	}

	void openPriceDiffPage(int serviceType) {
		// Uses the static orderId rather than details.getId() as the id passed to MinusActivity.
		StatisticsManager.getInstance(this).recordClick("40014", "补差价",
				String.valueOf(orderId), String.valueOf(serviceType), "成功");
		Intent intent = new Intent(this, MinusActivity.class);
		intent.putExtra("id", orderId);
		startActivity(intent);
	}

	final void showWaitingConfirm() {
		showStatusText("已到达");
		orderStateView.setText("等待确认");
		setTertiaryButton("补全信息", new OrderStatus8Listener(this));
		// The price-difference button appears only when serviceID is 1; otherwise the primary slot
		// is hidden.
		if(details.getServiceID() == 1){
			setPrimaryButton("补差价", new OrderAction8Listener(this));
		}else{
			clearPrimaryButton();
		}

		setSecondaryButton("联系车主", new OrderRetryListener(this));
	}

	private void showWaitingReview() {
		showStatusText("已到达");
		setTertiaryButton("补全信息", new OrderStatus9Listener(this));
		if(details.getServiceID() == 1){
			setPrimaryButton("补差价", new OrderAction9Listener(this));
		}else{
			clearPrimaryButton();
		}
		clearSecondaryButton();
	}

	private void showReviewed() {
		orderStateView.setText("已评价");
		showStatusText("已到达");
		setTertiaryButton("补全信息", new OrderStatus10Listener(this));
		if(details.getServiceID() == 1){
			setPrimaryButton("补差价", new OrderAction10Listener(this));
		}else{
			clearPrimaryButton();
		}
		clearSecondaryButton();
		// Called without a null check, so this state relies on details.getComment() being
		// non-null.
		showRatingFragment();
	}

	private void showCancelled() {
		if (details.getComment() != null)
			showRatingFragment();
		setTertiaryButton("补全信息", new OrderStatus12Listener(this));
		showStatusText("");
		clearPrimaryButton();
		clearSecondaryButton();
	}

	private void showExpired() {
		if (details.getComment() != null)
			showRatingFragment();
		setTertiaryButton("补全信息", new OrderStatus13Listener(this));
		showStatusText("");
		clearPrimaryButton();
		clearSecondaryButton();
	}

	private void showRefunded() {
		if (details.getComment() != null)
			showRatingFragment();
		setTertiaryButton("补全信息", new OrderStatus14Listener(this));
		showStatusText("");
		clearPrimaryButton();
		clearSecondaryButton();
	}

	private void showRefunding() {
		if (details.getComment() != null)
			showRatingFragment();
		setTertiaryButton("补全信息", new OrderStatus11Listener(this));
		showStatusText("");
		clearPrimaryButton();
		clearSecondaryButton();
	}

	/**
	 * Each set method replaces both text and listener, so a button never keeps the action of a
	 * previous state.
	 */
	private void setPrimaryButton(String name, View.OnClickListener listener) {
		function1Button.setText(name);
		function1Button.setOnClickListener(listener);
		function1Button.setVisibility(View.VISIBLE);
	}

	private void setSecondaryButton(String name, View.OnClickListener listener) {
		function2Button.setText(name);
		function2Button.setOnClickListener(listener);
		function2Button.setVisibility(View.VISIBLE);
	}

	private void setTertiaryButton(String name, View.OnClickListener listener) {
		function3Button.setText(name);
		function3Button.setOnClickListener(listener);
		function3Button.setVisibility(View.VISIBLE);
	}

	private void clearPrimaryButton() {
		// INVISIBLE rather than GONE keeps the button's space, so the remaining buttons do not
		// shift.
		function1Button.setText("");
		function1Button.setOnClickListener(null);
		function1Button.setVisibility(View.INVISIBLE);
	}

	private void clearSecondaryButton() {
		function2Button.setText("");
		function2Button.setOnClickListener(null);
		function2Button.setVisibility(View.INVISIBLE);
	}

	public void onEventMainThread(RoutePlanEvent event) {
		// EventBus delivers to this method on the main thread because of its onEventMainThread
		// name, so the views can be updated directly. The values are shown as bare numbers with no
		// units.
		requiredTimeView.setText(event.getRequiredTime() + "");
		distanceView.setText(event.getDistance() + "");
	}

	private void showDistanceInfo() {
		// showDistanceInfo and showStatusText toggle the same two views in opposite ways, so only
		// one of the distance row and the status text is visible at a time.
		distanceFillView.setVisibility(View.GONE);
		distanceLayout.setVisibility(View.VISIBLE);
	}

	private void showStatusText(String text) {
		distanceFillView.setVisibility(View.VISIBLE);
		distanceLayout.setVisibility(View.GONE);
		distanceFillView.setText(text);
	}

	private void showMapFragment() {
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		// A fragment is built when there is none or its lat and lng are not those of the loaded
		// details (the screen reused for another order); otherwise it is reused.
		if (mapFragment == null || mapFragment.getArguments().getDouble("lat") != details.getLat()
				|| mapFragment.getArguments().getDouble("lng") != details.getLng()) {
			mapFragment = new RoutePlanMapFragment();
			Bundle args = new Bundle();
			args.putDouble("lat", details.getLat());
			args.putDouble("lng", details.getLng());
			mapFragment.setArguments(args);
			t.replace(R.id.orderdetails_container, mapFragment).commit();
		} else {
			// The reused fragment is put back into the container, which a rating fragment or
			// hideMapFragment may have emptied or taken over.
			t.replace(R.id.orderdetails_container, mapFragment).commit();
		}
	}

	final void openCompleteInfoPage() {
		Intent intent = new Intent(this, WebViewActivity.class);
		// The URL and id come from the loaded details, not from the static orderId.
		intent.putExtra("url", details.getComplete_info_url());
		intent.putExtra("id", details.getId());
		startActivity(intent);
	}

	private void hideMapFragment() {
		// Null when no map has been shown yet, in which case nothing is removed.
		if (mapFragment != null)
			getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
	}

	private void showRatingFragment() {

		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		// Building the fragment reads the comment, so details.getComment() must be non-null. A
		// fragment is built when there is none or its rating and text are not the loaded ones.
		if (ratingFragment == null || ratingFragment.getArguments().getInt("rating") != details.getComment().getC1()
				|| !TextUtils.equals(ratingFragment.getArguments().getString("comment"), details.getComment().getMsg())) {
			ratingFragment = new CommentFragment();

			Bundle args = new Bundle();
			args.putInt("rating", details.getComment().getC1());
			args.putString("comment", details.getComment().getMsg());
			ratingFragment.setArguments(args);
			t.replace(R.id.orderdetails_container, ratingFragment).commit();
		} else {
			t.replace(R.id.orderdetails_container, ratingFragment).commit();
		}
	}
}
