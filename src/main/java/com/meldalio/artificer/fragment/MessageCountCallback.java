/*
 * Reads the new-message count from a successful reply and stores its url on the owning
 * OrderBroadcastFragment. It shows the owner's white dot when the count is positive and
 * messageRead is false.
 */
package com.meldalio.artificer.fragment;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.meldalio.artificer.callback.ResponseCallback;
import com.meldalio.artificer.javabean.NewMsgInfo;

class MessageCountCallback extends ResponseCallback {
    final OrderBroadcastFragment owner;

    MessageCountCallback(OrderBroadcastFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onDataReceived(String data) {
        LogUtils.d("白点: " + data);
        NewMsgInfo input = owner.parseNewMsgInfo(data);
        owner.url = input.getUrl();
        int count = 0;
        // An empty count string counts as zero. Otherwise Integer.valueOf needs a plain integer:
        // "3" turns the dot on, and a non-numeric value throws NumberFormatException.
        if (input == null || input.getCount().equals("")) {
            count = 0;
        } else {
            count = Integer.valueOf(input.getCount());
        }
        if (count > 0) {
            if (!owner.messageRead)
                owner.whitePoint.setVisibility(View.VISIBLE);  //设置白色圆点可见
        }
    }
}
