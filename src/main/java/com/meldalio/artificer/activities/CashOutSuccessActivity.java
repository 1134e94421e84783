/*
 * Confirms a withdrawal by showing the current time and the time exactly one day later, both as
 * yyyy/MM/dd HH:mm:ss. The back button closes the screen through CashOutSuccessCloseListener.
 */
package com.meldalio.artificer.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.meldalio.artificer.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CashOutSuccessActivity extends BaseActivity {

    private TextView nowTimeView;
    private TextView secondTimeView;
    private Button backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out_success);
        initViews();
    }

    private void initViews() {
        nowTimeView = (TextView) findViewById(R.id.cashoutsuccess_timenow);
        secondTimeView = (TextView) findViewById(R.id.cashoutsuccess_timesecond);
        backButton = (Button) findViewById(R.id.cashoutsuccess_back);
        backButton.setOnClickListener(new CashOutSuccessCloseListener(this));
        // One timestamp feeds both labels, so the two values are exactly 24 hours apart.
        long now = new Date().getTime();
        String nowTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(now));
        // 86400000 ms is 24 × 60 × 60 × 1000; for example, 09:30:00 now shows as 09:30:00 on the
        // next calendar day.
        String secondTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(now + 86400000L));
        nowTimeView.setText(nowTime);
        secondTimeView.setText(secondTime);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
