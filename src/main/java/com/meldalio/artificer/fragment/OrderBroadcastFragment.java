/*
 * Builds the craftsman's order screen: four day pages in a ViewPager under a row of indicator dots
 * and a day title, a message button that opens a web page, and a check-in button that toggles work
 * status. onAttach keeps the context, onCreateView inflates the layout and sends the user to login
 * when no token is stored, and onViewCreated builds the pages and indicator. Each onResume fires
 * asynchronous message and status queries, with callbacks that are handed this fragment. Starting
 * or stopping work first sends a sign-in with the last known location, then posts the new status.
 * The check-in button's text is the state that decides which action a tap takes.
 */
package com.meldalio.artificer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.meldalio.artificer.R;
import com.meldalio.artificer.activities.LoginActivity;
import com.meldalio.artificer.activities.MainActivity;
import com.meldalio.artificer.activities.WebViewActivity;
import com.meldalio.artificer.app.ApiEndpoints;
import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.listener.PageIndicatorListener;
import com.meldalio.artificer.javabean.NewMsgInfo;
import com.meldalio.artificer.javabean.Response;
import com.meldalio.artificer.javabean.WorkingState;
import com.meldalio.artificer.order.OrderPagerAdapter;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.StatisticsManager;

import java.util.ArrayList;
import java.util.Date;

/**
 * 工匠端订单列表
 */
public class OrderBroadcastFragment extends Fragment implements View.OnClickListener{
    /**
     * The four day pages in display order, so a list index equals the ViewPager position that
     * PageIndicatorListener uses to pick the dot and the title.
     */
    private ArrayList<Fragment> pages;
    private TodayFragment todayPage;
    private TomorrowFragment tomorrowPage;
    private ThirdDayFragment dayAfterPage;
    private IndexForthdayFragment threeDaysPage;

    private TextView titleView;
    private LinearLayout circleLayout;

    ViewPager viewPager;
    /**
     * Set in onAttach; used to build the indicator dots and to look up the location service.
     */
    Context context;
    private Button messageButton;
    ImageView whitePoint;

    /**
     * Its visible text doubles as the work state: onClick compares it with the two labels to
     * choose startWork or endWork.
     */
    Button checkInButton;

    /**
     * Page opened by the message button; a null or empty value makes the tap show a toast instead
     * of navigating.
     */
    String url = "";
    /**
     * Becomes true once the message button is tapped while the dot is showing; nothing in this
     * class resets it.
     */
    boolean messageRead = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInestanceState) {
        super.onCreate(savedInestanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.fragment_orderbroadcast, container, false);

        circleLayout = (LinearLayout)root.findViewById(R.id.index_header_circles);
        viewPager = (ViewPager)root.findViewById(R.id.order_index_viewpager);
        titleView = (TextView)root.findViewById(R.id.order_index_title);
        messageButton = (Button)root.findViewById(R.id.fragment_order_index_message);
        whitePoint = (ImageView)root.findViewById(R.id.fragment_order_index_message_white_point);

        // The unread dot starts hidden on every view creation.
        whitePoint.setVisibility(View.GONE);

        // With no stored token the login screen is started and the host activity finished; the
        // inflated view is still returned so the framework receives a non-null view.
        String token = LoginStatus2.getToken(getActivity());
        if(TextUtils.isEmpty(token)){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            getActivity().finish();
        }

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews needs the finished view because it looks up the check-in button through root.
        initViews(view);
    }

    private void queryStatus(){
        FragmentActivity activity = getActivity();
        String token = LoginStatus2.getToken(getActivity().getApplicationContext());
        // The token travels as a query parameter, and the log gets a masked copy: "...?token=abc"
        // is logged as "...?token=***".
        String queryUrl = "https://api.autocare.example/v1/personnel/getPersonnelStatus?token=" + token;
        // token不写入日志
        LogUtils.d("queryUrl = " + queryUrl.replace("token=" + token, "token=***"));
        ((MainActivity)(getActivity())).showLoading();
        if (activity != null){
            // Runs asynchronously; the reply goes to WorkStatusCallback, which receives this
            // fragment.
            HttpClientUtil.getHttpClient().send(HttpRequest.HttpMethod.GET, queryUrl, new WorkStatusCallback(this));
        }

    }

    /**
     * Maps a JSON body onto WorkingState with a new Gson; a malformed body makes Gson throw
     * JsonSyntaxException.
     */
    WorkingState parseWorkingState(String state){
        Gson gson = new Gson();
        WorkingState workingState = gson.fromJson(state, WorkingState.class);
        return workingState;
    }

    private void initViews(View root){
        messageButton.setOnClickListener(this);

        checkInButton = (Button)root.findViewById(R.id.broadcastorder_checkIn);
        // Starts invisible; PageIndicatorListener toggles it on later page changes, showing it
        // only on the first page.
        checkInButton.setVisibility(View.INVISIBLE);
        checkInButton.setOnClickListener(this);

        todayPage = new TodayFragment();
        tomorrowPage = new TomorrowFragment();
        dayAfterPage = new ThirdDayFragment();
        threeDaysPage = new IndexForthdayFragment();

        pages = new ArrayList<>();
        pages.add(todayPage);
        pages.add(tomorrowPage);
        pages.add(dayAfterPage);
        pages.add(threeDaysPage);

        OrderPagerAdapter adapter = new OrderPagerAdapter(getActivity().getSupportFragmentManager(), pages);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);

        // One dot per page; addCircles fills the array, and the same array goes to the listener so
        // it can recolour the dots.
        ImageView[] circles = new ImageView[4];
        addCircles(circles, circleLayout);
        PageIndicatorListener listener = new PageIndicatorListener(circles, titleView, checkInButton);

        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * Each dot is a square one-fiftieth of the screen width with a third of that as side margins,
     * e.g. 1080 px wide gives 21 px dots with 7 px margins; dot 0 starts focused to match the
     * first page.
     */
    private void addCircles(ImageView[] circles, LinearLayout circleLayout)
    {

        for(int i = 0; i < circles.length; i++)
        {
            ImageView circle = new ImageView(context);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int w = dm.widthPixels / 50;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
            params.setMargins(w / 3, 0, w / 3, 0);
            circle.setLayoutParams(params);

            if(i == 0)
            {
                circle.setBackgroundResource(R.drawable.circle_banner_focus);
            }
            else
            {
                circle.setBackgroundResource(R.drawable.circle_banner_default);
            }

            circles[i] = circle;
            circleLayout.addView(circle);
        }

        circleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page record under the name "OrderBroadcast" each time the fragment
        // pauses.
        MobclickAgent.onPageEnd("OrderBroadcast");
    }

    /**
     * 按钮事件
     * @param view
     */
    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.fragment_order_index_message://点击消息按钮
                // The dot is cleared and messageRead set only if the dot was showing; the tap is
                // still recorded and navigation still attempted either way.
                if(whitePoint.getVisibility() == View.VISIBLE) {
                    messageRead = true;
                    whitePoint.setVisibility(View.GONE);
                }

                // Recorded before the url check, so the tap is counted even when no page opens.
                StatisticsManager.getInstance(getActivity()).recordClick("20002", "首页", "--", "--", "成功");

                if(url != null && !url.equals("")) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", url);
                    getActivity().startActivity(intent);
                } else{
                    Toast.makeText(getActivity(), "获取url失败", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.broadcastorder_checkIn://工匠服务状态按钮
                // Checks run in order: a known location comes first because sendSignIn reads its
                // latitude and longitude, then the GPS provider must be enabled.
                if(Application.getLastLatLng() == null) {
                    Toast.makeText(getActivity(), "位置获取中", Toast.LENGTH_SHORT).show();
                    break;
                }

                if(!isGpsEnabled()){
                    Toast.makeText(getActivity(), "请检测定位功能是否开启", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Button text other than the two labels falls through and does nothing.
                String status = checkInButton.getText().toString();
                if(status.equals("我要接单")){
                    startWork();
                    // The click is recorded after the request has been queued, not after it
                    // succeeds.
                    StatisticsManager.getInstance(getActivity()).recordClick("30001", "首页", "--", "--", "成功");
                } else if(status.equals("我要休息")){
                    endWork();
                    StatisticsManager.getInstance(getActivity()).recordClick("30002", "首页", "--", "--", "成功");
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Both queries repeat every time the fragment returns to the foreground, so message count
        // and work status are refreshed on each resume.
        queryNewMessages();

        queryStatus();
    }


    /**
     * Mirrors startWork: the same endpoint with status "off", preceded by a sign-in. It requires
     * Application.getLastLatLng() to be non-null, which onClick checks first.
     */
    private void endWork(){
        // Greyed out and made unclickable so that repeated taps cannot post again while the
        // request is pending.
        checkInButton.setClickable(false);
        checkInButton.setTextColor(Color.GRAY);

        sendSignIn();

        String endUrl = "https://api.autocare.example/v1/personnel/startwork";
        String token = LoginStatus2.getToken(getActivity().getApplicationContext());
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("status", "off");

        ((MainActivity)(getActivity())).showLoading();
        HttpClientUtil.getHttpClient().send(HttpRequest.HttpMethod.POST, endUrl, params, new FinishWorkCallback(this));
    }

    /**
     * Maps a reply body onto Response with a new Gson.
     */
    final Response parseResponse(String response){
        Gson gson = new Gson();
        Response res = gson.fromJson(response, Response.class);
        return res;
    }

    /**
     * 工匠签到，上传地理位置
     */
    private void sendSignIn(){
        String signinUrl ="https://api.autocare.example/v1/personnel/sign";
        StringBuilder url = new StringBuilder(signinUrl);
        LatLng latLng = Application.getLastLatLng();
        // The query holds the token, lat, lng, phoneInfo as "android_" plus brand and model with
        // spaces removed (brand "A B" and model "C 1" give android_ABC1), and createTime as the
        // current epoch milliseconds.
        url.append("?token=").append(LoginStatus2.getToken(getActivity())).append("&lat=").append(latLng.latitude).append("&lng=")
                .append(latLng.longitude).append("&phoneInfo=android_").append(Build.BRAND.replace(" ", "")).append(Build.MODEL.replace(" ", "")).append("&createTime=")
                .append(new Date().getTime());

        // The reply goes to BlankResponseCallback, which is given this fragment and its activity.
        BlankResponseCallback handler = new BlankResponseCallback(this, getActivity());
        HttpClientUtil.getHttpClient().send(HttpRequest.HttpMethod.GET, url.toString(), handler);
    }

    /**
     * Sends the sign-in first, then posts status "on"; the reply goes to StartWorkCallback with
     * this fragment.
     */
    private void startWork(){
        checkInButton.setClickable(false);
        checkInButton.setTextColor(Color.GRAY);

        sendSignIn();

        String startUrl = "https://api.autocare.example/v1/personnel/startwork";
        String token = LoginStatus2.getToken(getActivity().getApplicationContext());
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("status", "on");

        ((MainActivity)(getActivity())).showLoading();
        HttpClientUtil.getHttpClient().send(HttpRequest.HttpMethod.POST, startUrl, params, new StartWorkCallback(this));

    }

    /**
     * Returns false when the fragment is detached, before the stored context is used; otherwise
     * only the GPS provider counts, so network-only location is treated as off.
     */
    private boolean isGpsEnabled() {
        if(!this.isAdded()){
            return false;
        }

        LocationManager manager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Posts the token to ApiEndpoints.msgUrl; MessageCountCallback receives this fragment and its
     * activity.
     */
    private void queryNewMessages(){
        String messageUrl = ApiEndpoints.msgUrl;
        String token = LoginStatus2.getToken(getActivity());
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        HttpClientUtil.sendPost(messageUrl, params, new MessageCountCallback(this, getActivity()));
    }

    /**
     * Maps a JSON body onto NewMsgInfo with a new Gson.
     */
    final NewMsgInfo parseNewMsgInfo(String data){
        Gson gson = new Gson();
        NewMsgInfo newMsgInfo = gson.fromJson(data, NewMsgInfo.class);
        return newMsgInfo;
    }
}
