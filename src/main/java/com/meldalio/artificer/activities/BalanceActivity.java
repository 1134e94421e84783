/*
 * Shows either the settled or the unsettled balance list, chosen by the intent extra "type".
 * loadBalance reads that extra, builds the request URL with the type and token, binds the views
 * and shows a progress dialog. It then configures the screen for the chosen mode and sends a GET
 * whose callback receives this activity. parseBalance turns the JSON reply into a Balance for
 * those callbacks to use.
 */
package com.meldalio.artificer.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.HttpUtils;
import com.meldalio.artificer.R;
import com.meldalio.artificer.javabean.Balance;
import com.meldalio.artificer.order.BalanceAdapter;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.view.XListView;

public class BalanceActivity extends BaseActivity {

	XListView detailsList;
	private Button cashOutButton;
    private Button backButton;
    TextView balanceView;
	TextView checkedView;
	private TextView titleView;
	private HttpUtils request;
	Balance balance;
	BalanceAdapter adapter;
	ProgressDialog progressDialog;
    private int type=1;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance);
		loadBalance();
	}

	private void loadBalance() {
        com.lidroid.xutils.util.LogUtils.d("git");
        // A missing extra yields -99. Any value other than 1 or 2 matches neither branch below, so
        // no title, listener or request is set up while the progress dialog stays shown.
        type = getIntent().getIntExtra("type",-99);
        String url="https://api.service.example/v1/personnel/mymoney?type="+type+"&token="+LoginStatus2.getToken(BalanceActivity.this);
        detailsList = (XListView) findViewById(R.id.balance_details);
		cashOutButton = (Button) findViewById(R.id.balace_cashout);
		balanceView = (TextView) findViewById(R.id.balance_text);
		// The dialog is shown before the request is sent so it covers the whole wait; dismissing
		// it is left to the callbacks.
		progressDialog = ProgressDialog.show(this, "提示", "正在拼命加载中...");
        backButton = (Button) findViewById(R.id.balance_back);
		titleView = (TextView) findViewById(R.id.balance_title);
		checkedView = (TextView) findViewById(R.id.already_checked);
        // Type 1 (settled) keeps the cash-out button and uses the close listener. Both modes turn
        // off pull-to-load and pull-to-refresh, so the list is filled once per screen.
        if(type==1) {
            titleView.setText("已结算金额");
            backButton.setOnClickListener(new BalanceCloseListener(this));
            detailsList.setPullLoadEnable(false);
            detailsList.setPullRefreshEnable(false);
            cashOutButton.setOnClickListener(new BalanceCashOutListener(this));
            request = HttpClientUtil.getHttpClient();
            request.send(HttpRequest.HttpMethod.GET, url, new BalanceLoadCallback(this));
        } else     if(type==2) {
            titleView.setText("未结算金额");
            backButton.setOnClickListener(new BalanceBackListener(this));
            detailsList.setPullLoadEnable(false);
            detailsList.setPullRefreshEnable(false);
            request = HttpClientUtil.getHttpClient();
            cashOutButton.setVisibility(View.GONE);
            request.send(HttpRequest.HttpMethod.GET, url, new BalanceRefreshCallback(this));
        }
	}

    /**
     * Gson maps the raw reply onto Balance by field name; JSON keys with no matching field are
     * skipped.
     */
    final Balance parseBalance(String para) {
        Gson gson = new Gson();
        return gson.fromJson(para, Balance.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // progressDialog is always assigned in loadBalance before this can run, so it is never
        // null here. A showing dialog is cancelled, otherwise finish is called.
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        } else {
            finish();
        }
    }
}
