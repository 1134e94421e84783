/*
 * Handles the reply to the request that takes the worker off duty from OrderBroadcastFragment. It
 * writes to the owner's checkInButton and hides MainActivity's loading indicator. On success it
 * shows the done-for-today toast; otherwise it shows a failure toast.
 */
package com.meldalio.artificer.fragment;

import android.graphics.Color;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.meldalio.artificer.activities.MainActivity;

/**
 * The button is re-enabled; only status 0 gives it the "take orders" label. A reply that comes
 * once the screen has closed is dropped.
 */
class FinishWorkCallback extends RequestCallBack<String> {
    final OrderBroadcastFragment owner;

    FinishWorkCallback(OrderBroadcastFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        if (owner.getActivity() == null) {
            return; // the screen has closed
        }
        ((MainActivity) owner.getActivity()).hideLoading();
        // Clickable state and white text are restored on every reply that reaches this point, so
        // the button can be pressed again after either outcome.
        owner.checkInButton.setClickable(true);
        owner.checkInButton.setTextColor(Color.WHITE);
        // Uses the owner's parser; any non-zero status keeps the current label.
        if (owner.parseResponse(stringResponseInfo.result).getStatus() == 0) {
            owner.checkInButton.setText("我要接单");
            Toast.makeText(owner.getActivity().getApplicationContext(), "收工了，好好休息!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.getActivity().getApplicationContext(), "我要失败,检查一下网络哦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // These lines run before the activity check, so the button is re-enabled even after the
        // screen has closed, unlike in onSuccess.
        owner.checkInButton.setClickable(true);
        owner.checkInButton.setTextColor(Color.WHITE);
        if (owner.getActivity() != null) {
            ((MainActivity) owner.getActivity()).hideLoading();
            Toast.makeText(owner.getActivity().getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
        }
    }
}
