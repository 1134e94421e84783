/*
 * Withdrawal screen. initViews binds the views, keeps one HttpUtils for every request and fetches
 * the account's cash info with a GET handled by CashOutInfoCallback. A confirm click posts the
 * token and the typed amount to the withdrawal endpoint, and CashOutResultCallback receives the
 * answer. parseResponse and parseAccountInfo give those callbacks Gson decoding. A static set of
 * Reloadable observers is kept alongside.
 */
package com.meldalio.artificer.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.HttpUtils;
import com.meldalio.artificer.R;
import com.meldalio.artificer.javabean.BankAccountInfo;
import com.meldalio.artificer.javabean.Response;
import com.meldalio.artificer.callback2.Reloadable;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;

import java.util.HashSet;

public class CashOutActivity extends BaseActivity implements View.OnClickListener {

    Button confirmButton;
    TextView nameView;
    TextView bankNumberView;
    EditText amountInput;
    /**
     * Static, so it is shared by every instance and outlives each activity; an observer stays
     * registered until removeObserver is called. Being a HashSet, adding the same observer twice
     * stores it once.
     */
    static HashSet<Reloadable> observers = new HashSet<>();
    private Button backButton;
    private HttpUtils request;
    BankAccountInfo accountInfo;

    public static void addObserver(Reloadable observer) {
        observers.add(observer);
    }

    public static void removeObserver(Reloadable observer) {
        observers.remove(observer);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out);
        initViews();
    }

    private void initViews() {
        confirmButton = (Button) findViewById(R.id.cashout_confirm);
        nameView = (TextView) findViewById(R.id.cashout_name);
        bankNumberView = (TextView) findViewById(R.id.cashout_bankcountnum);
        amountInput = (EditText) findViewById(R.id.cashout_edit);
        // This client is reused for the withdrawal POST in onClick, so it must be created before
        // any confirm click can arrive.
        request = HttpClientUtil.getHttpClient();
        backButton = (Button) findViewById(R.id.cashout_back);
        backButton.setOnClickListener(new CashOutCloseListener(this));
        request.send(HttpRequest.HttpMethod.GET, "https://api.service.example/v1/personnel/cashinfo?token=" + LoginStatus2.getToken(CashOutActivity.this), new CashOutInfoCallback(this));
    }

    Response parseResponse(String para) {
        Gson gson = new Gson();
        return gson.fromJson(para, Response.class);
    }

    BankAccountInfo parseAccountInfo(String para) {
        Gson gson = new Gson();
        return gson.fromJson(para, BankAccountInfo.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cashout_confirm:
                // Disabling the button before sending stops a second tap from posting a duplicate
                // withdrawal; nothing in this class enables it again.
                confirmButton.setClickable(false);
                RequestParams params = new RequestParams();
                params.addBodyParameter("token", LoginStatus2.getToken(CashOutActivity.this));
                // The amount goes out as typed after trimming, so an empty field sends an empty
                // string.
                params.addBodyParameter("money", amountInput.getText().toString().trim());
                request.send(HttpRequest.HttpMethod.POST, "https://api.service.example/v1/personnel/withdrawcash", params, new CashOutResultCallback(this));
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
