package com.meldalio.artificer.fragment;

import android.graphics.Color;
import android.widget.Toast;

import com.lidroid.xutils.c.c;
import com.lidroid.xutils.d.a.d;
import com.lidroid.xutils.d.f;
import com.meldalio.artificer.activities.MainActivity;

/**
 * The button gets the "rest" label before the status is checked, so it shows that label even when
 * the server returns a non-zero status.
 */
class StartWorkCallback extends d<String> {
    final OrderBroadcastFragment owner;

    StartWorkCallback(OrderBroadcastFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(f<String> stringResponseInfo) {
        ((MainActivity) owner.getActivity()).hideLoading();
        owner.checkInButton.setClickable(true);
        owner.checkInButton.setTextColor(Color.WHITE);
        owner.checkInButton.setText("我要休息");
        if (owner.parseResponse(stringResponseInfo.a).getStatus() == 0) {
            Toast.makeText(owner.getActivity().getApplicationContext(), "开工了，加油!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.getActivity().getApplicationContext(), "我要失败,检查一下网络哦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(c e, String s) {
        ((MainActivity) owner.getActivity()).hideLoading();
        // A network failure re-enables the button but leaves its label unchanged.
        owner.checkInButton.setClickable(true);
        owner.checkInButton.setTextColor(Color.WHITE);
        if (owner.getActivity() != null) {
            Toast.makeText(owner.getActivity().getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
        }
    }
}
