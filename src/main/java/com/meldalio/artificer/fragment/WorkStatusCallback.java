/*
 * Sets the check-in button from the worker state fetched by OrderBroadcastFragment. A JSON reply
 * with status 0 and a content status of "0" labels the button by isWork, and shows it only when
 * the ViewPager is on its first page. Any other top-level status hides the button. MainActivity's
 * loading indicator is hidden on every reply.
 */
package com.meldalio.artificer.fragment;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.artificer.activities.MainActivity;
import com.meldalio.artificer.javabean.WorkingState;
import com.meldalio.artificer.util.JsonUtil;

/**
 * 获取工作状态的回调
 */
class WorkStatusCallback extends RequestCallBack<String> {

    final OrderBroadcastFragment owner;

    WorkStatusCallback(OrderBroadcastFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        LogUtils.d(stringResponseInfo.result);
        ((MainActivity) owner.getActivity()).hideLoading();
        String content = stringResponseInfo.result;
        // A non-JSON body stops here with a toast and leaves the button as it was.
        if (!JsonUtil.isValidJson(content)) {
            Toast.makeText(owner.context, "返回数据异常", Toast.LENGTH_SHORT).show();
            return;
        }
        WorkingState state = owner.parseWorkingState(content);
        if (state.getStatus() == 0) {
            // A content status other than "0" changes neither the button's visibility nor its
            // label.
            if (state.getContent().getStatus().equals("0")) {
                // On other pages visibility is left alone, but the label below is still updated.
                if (owner.viewPager.getCurrentItem() == 0) {
                    owner.checkInButton.setVisibility(View.VISIBLE);
                }
                String isWork = state.getContent().getIsWork();
                // These are the same labels the start and finish callbacks set: "0" gets the
                // take-orders label and "1" gets the rest label. Any other value keeps the current
                // label.
                if ("0".equals(isWork)) {
                    owner.checkInButton.setText("我要接单");
                } else if ("1".equals(isWork)) {
                    owner.checkInButton.setText("我要休息");
                }
            }
        } else {
            owner.checkInButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
        ((MainActivity) owner.getActivity()).hideLoading();
    }
}
