/*
 * Hosts the three bottom tabs: order broadcast, done orders and "mine". All three fragments are
 * added to one container once, and switching tabs only shows and hides them. Setup runs in a fixed
 * order: the Umeng push agent starts, then the radio buttons are wired, then the fragments are
 * built and a version-info request is sent. currentFragment and the tabs and fragments arrays are
 * shared between onClick, selectTab and onNewIntent, with the same index on both arrays. A type of
 * 99 in a new intent rebuilds the whole layout, and -99 jumps back to the first tab. The first
 * back press only warns, and a second press within the window sends the user to the home screen
 * without finishing the activity.
 */
package com.meldalio.artificer.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.meldalio.artificer.R;
import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.fragment.MineFragment;
import com.meldalio.artificer.fragment.OrderBroadcastFragment;
import com.meldalio.artificer.fragment.OrderDoneFragment;
import com.meldalio.artificer.javabean.VersionInfo;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.PushUtil;

import java.util.List;
import java.util.Timer;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private PushAgent mPushAgent;
    private Fragment   broadcastFragment;
    private Fragment   orderFragment;
    private Fragment   mineFragment;
    private Fragment   currentFragment;

    private FragmentManager   fragmentManager;
    /**
     * Index-aligned with tabs: 0 is broadcast, 1 is done orders, 2 is mine.
     */
    private Fragment[] fragments;

    private RadioButton[] tabs;
    private RadioButton broadcastTab;
    private RadioButton orderTab;
    private RadioButton mineTab;

    /**
     * True during the two seconds after a first back press.
     */
    Boolean exitPending = false;
    private ProgressDialog loadingDialog;

    /**
     * Creates the dialog lazily on first use and afterwards reshows the same instance only if it
     * is hidden, so repeated calls never stack dialogs.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setTitle("提示");
            loadingDialog.setMessage("加载中, 请稍候...");
            loadingDialog.show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }
    
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        LogUtils.d("devicetoken===="+PushUtil.getRegistrationId(this));
    }

    /**
     * setContentView must come before initTabs, which looks up views. initTabs must come before
     * initFragments, and selectTab later relies on both arrays.
     */
    public void initLayout() {
        setContentView(R.layout.activity_main);
        initPush();
        initTabs();
        initFragments();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int type = intent.getIntExtra("type", 0);
        // Type 99 rebuilds the layout, tabs and fragments from scratch, and this also sends
        // another version check.
        if (type == 99) {
            initLayout();
        }

        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            LogUtils.d("OnNewIntent---------3");
            if (bundle.get("types") != null && bundle.get("types").equals("99")) {
                if (broadcastFragment != null) {
                }
            }
        }
        if (type == -99) {
            selectTab(0);
        }
    }
    
    private void initPush() {  // add umeng push configuration
        mPushAgent = PushAgent.getInstance(getApplicationContext());
        mPushAgent.enable();
        mPushAgent.onAppStart();
        LogUtils.d("deviceToken=" + UmengRegistrar.getRegistrationId(getApplicationContext()));
    }
    
    /**
     * Registers this activity with Application, presumably so finishAllActivities can close it
     * along with the others.
     */
    private void initFragments() {
        Application.addActivity(this);
        broadcastFragment = new OrderBroadcastFragment();
        orderFragment     = new OrderDoneFragment();
        mineFragment      = new MineFragment();

        fragments = new Fragment[] { broadcastFragment, orderFragment, mineFragment };

        fragmentManager = getSupportFragmentManager();
        List<Fragment> list = fragmentManager.getFragments();
        // Removing every fragment the manager already holds keeps a rebuild from type 99 or a
        // recreated activity from stacking a second set on top of the old one.
        if (list != null) {
            for (Fragment fragment : list) {
                fragmentManager.beginTransaction().remove(fragment).commit();
            }
        }

        // All three fragments go into the same container, each with its own back-stack entry, and
        // broadcast is shown.
        fragmentManager.beginTransaction()
            .add(R.id.main_activity_container, broadcastFragment)
            .addToBackStack((String) null)
            .add(R.id.main_activity_container, orderFragment)
            .addToBackStack((String) null)
            .add(R.id.main_activity_container, mineFragment)
            .addToBackStack((String) null)
            .show(broadcastFragment)
            .commit();

        // A separate transaction hides the other two, so only broadcast is visible, matching the
        // tab checked in initTabs.
        fragmentManager.beginTransaction().hide(orderFragment).hide(mineFragment).commit();

        currentFragment = broadcastFragment;

        // Fires once per layout build. VersionCheckCallback gets this activity and handles the
        // reply.
        HttpClientUtil.getHttpClient().send(
            HttpMethod.GET,
            "https://api.service.example/v1/personnel/versioninfo",
            new VersionCheckCallback(this));
    }
    
    private void initTabs() {
        broadcastTab      = (RadioButton) findViewById(R.id.main_activity_order_broadcast);

        broadcastTab.setChecked(true);

        orderTab      = (RadioButton) findViewById(R.id.main_activity_order);
        mineTab       = (RadioButton) findViewById(R.id.main_activity_mine);
        tabs = new RadioButton[] {
            broadcastTab,
            orderTab,
            mineTab
        };

        broadcastTab.setOnClickListener(this);
        orderTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
    }

    /**
     * Uses one transaction per fragment: the fragment at pos is shown and checked, and every other
     * one is hidden and unchecked. For pos 1, broadcast and mine are hidden and done orders is
     * shown. A pos outside 0 to 2 hides and unchecks everything.
     */
    public void selectTab(int pos) {
        for (int i = 0; i < tabs.length; i ++) {
            if (pos == i) {
                tabs[i].setChecked(true);
                currentFragment = fragments[i];

                fragmentManager.beginTransaction()
                    .show(fragments[i])
                    .commit();
            } else {
                tabs[i].setChecked(false);
                fragmentManager.beginTransaction()
                    .hide(fragments[i])
                    .commit();
            }
        }
    }

    final VersionInfo parseVersionInfo(String jsonString) {
        final Gson gson = new Gson();
        return gson.fromJson(jsonString,  VersionInfo.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.main_activity_order_broadcast:
            // The guard skips redundant transactions when the tab already showing is tapped again.
            if (currentFragment != broadcastFragment) {
                currentFragment = broadcastFragment;
                selectTab(0);
            } 
            break;
        case R.id.main_activity_order:
            if (currentFragment != orderFragment) {
                currentFragment = orderFragment;
                selectTab(1);
            } 
            break;
        case R.id.main_activity_mine:
            if (currentFragment != mineFragment) {
                currentFragment = mineFragment;
                selectTab(2);
            } 
            break;
        default:break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Returns a fixed value of 15, the same number LoginActivity stores as "version".
     */
    public int getVersionCode() {
        return 15;
    }

    /**
     * Sends the user to the launcher instead of finishing, so this activity stays alive in the
     * background.
     */
    private void goToHome() {
        Intent mHomeIntent = new Intent();
        mHomeIntent.setAction(Intent.ACTION_MAIN);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(mHomeIntent);
    }

    private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(getApplicationContext(), "两秒内再次点击退出,返回桌面", Toast.LENGTH_LONG).show();
            // A ResetFlagTimerTask for this activity is scheduled 2000 ms later on a new Timer. A
            // second press before exitPending is cleared goes home.
            new Timer().schedule(new ResetFlagTimerTask(this), 2000);
        } else {
            goToHome();
        }
    }
    /**
     * Umeng analytics page timing is paired here in onResume and below in onPause.
     */
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
