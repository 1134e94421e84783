/*
 * Loads the list of service options, selects the first one by default and wires the list view to
 * an adapter and a click listener. The adapter and the listener share one selection array: the
 * adapter draws from it and MinusItemClickListener rewrites it.
 */
package com.meldalio.artificer.activities;

import android.widget.Toast;

import com.meldalio.artificer.order.MinusItemAdapter;
import com.meldalio.artificer.javabean.MinusItem;

class MinusLoadCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String>{

    final MinusActivity activity;

    MinusLoadCallback(MinusActivity act){
        this.activity=act;
    }
    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {

        com.lidroid.xutils.util.LogUtils.d(responseInfo.result);
        activity.progressDialog.cancel();
        activity.minusService = activity.parseMinusService(responseInfo.result);
        if (activity.minusService.getStatus() == 0) {

            int minusSize = activity.minusService.getContents().size();
            // Sized from the contents, so every list position indexes a valid entry.
            int[] selected = new int[minusSize];
            // The first item is selected by default
            for (int i = 0; i < minusSize; i++) {
                // With empty contents the loop never runs, and serviceType keeps its previous
                // value.
                if (i == 0) {
                    selected[i] = 1;
                    activity.serviceType = ((MinusItem) activity.minusService.getContents().get(i)).getIndex();
                } else {
                    selected[i] = 0;
                }
            }
            // The adapter is created before the click listener and setAdapter, so both see the
            // same array.
            activity.paymentAdapter = new MinusItemAdapter(activity, activity.minusService.getContents(), selected);
            activity.listView.setOnItemClickListener(new MinusItemClickListener(this,selected));
            activity.listView.setAdapter(activity.paymentAdapter);
        } else {

            // A non-zero status gets the same network-error toast as a failed request.
            Toast.makeText(activity, "网络错误", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException httpException, String s) {

        activity.progressDialog.cancel();
        Toast.makeText(activity, "网络错误", Toast.LENGTH_LONG).show();
        com.lidroid.xutils.util.LogUtils.d("TAG");
    }
}
