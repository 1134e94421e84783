/*
 * Carries everything the cancel-order dialog needs and sends the cancellation when its button is
 * pressed. A click records a statistic and undims the window, then checks the reason text. An
 * empty reason shows a toast and keeps the dialog open. Otherwise it disables the button and sends
 * a GET with the token, order ID and reason. CancelOrderCallback reads this listener's fields
 * back.
 */
package com.meldalio.artificer.order;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.meldalio.artificer.activities.MainActivity;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.StatisticsManager;

class CancelOrderClickListener implements View.OnClickListener{

    final NewOrderAdapter owner;
    final String orderId;
    final Button cancelButton;
    final WindowManager.LayoutParams layoutParams;
    final EditText reasonInput;
    final Dialog dialog;
    final int position;

    CancelOrderClickListener(NewOrderAdapter owner, String orderId, Button cancelButton,
                             WindowManager.LayoutParams layoutParams, EditText reasonInput, Dialog dialog, int position) {
        this.owner = owner;
        this.orderId = orderId;
        this.cancelButton = cancelButton;
        this.layoutParams = layoutParams;
        this.reasonInput = reasonInput;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StatisticsManager.getInstance(owner.context).recordClick("40005", "首页", orderId, "--", "成功");
        // The window is undimmed before the reason is checked, so it returns to full brightness
        // even when the dialog stays open for an empty reason.
        layoutParams.alpha = 1.0f;
        ((MainActivity) owner.context).getWindow().setAttributes(layoutParams);
        String cancelReason = reasonInput.getText().toString();
        // Only a truly empty string is rejected; a reason of just spaces passes through.
        if(cancelReason.equals("") || cancelReason == null) {
            Toast.makeText(owner.context, "亲，请填写拒单理由", Toast.LENGTH_LONG).show();
        } else {
            // Blocks repeated taps while the request is in flight; CancelOrderCallback enables the
            // button again on both success and failure.
            cancelButton.setClickable(false);
            // Uri.encode percent-encodes the order ID and the free-text reason, so spaces or an &
            // typed in the reason cannot split the query string.
            String url = "https://api.service.example/v1/personnel/cancelOrder?token=" + LoginStatus2.getToken(owner.context) + "&orderID="
                    + Uri.encode(orderId) + "&description=" + Uri.encode(cancelReason);
            // the token is masked so it does not end up in the log
            com.lidroid.xutils.util.LogUtils.d("url = " + url.replaceFirst("token=[^&]*", "token=***"));
            HttpClientUtil.getHttpClient().send(HttpRequest.HttpMethod.GET, url, new CancelOrderCallback(this));
        }
    }
}
