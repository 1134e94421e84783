/*
 * Handles the reply to a cancel-order request. It reaches the button, dialog, window attributes,
 * adapter and row position through the CancelOrderClickListener that sent the request. Both
 * outcomes re-enable the button, close the dialog and undim the MainActivity window. Only success
 * also shows a toast and removes the row.
 */
package com.meldalio.artificer.order;

import android.widget.Toast;

import com.meldalio.artificer.activities.MainActivity;

class CancelOrderCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
    final CancelOrderClickListener holder;
    CancelOrderCallback(CancelOrderClickListener listener) {
        holder = listener;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> stringResponseInfo) {
        holder.cancelButton.setClickable(true);
        holder.dialog.dismiss();
        holder.layoutParams.alpha = 1.0f;
        ((MainActivity) holder.owner.context).getWindow().setAttributes(holder.layoutParams);
        Toast.makeText(holder.owner.context, "取消订单发送成功", Toast.LENGTH_SHORT).show();
        // The size check keeps the remove from throwing when the list has shrunk below the stored
        // position since the dialog opened.
        if(holder.owner.orders.size() > holder.position) {
            holder.owner.orders.remove(holder.position);
            holder.owner.notifyDataSetChanged();
        }
        com.lidroid.xutils.util.LogUtils.d(stringResponseInfo.result);
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String message) {
        holder.cancelButton.setClickable(true);
        holder.dialog.dismiss();
        holder.layoutParams.alpha = 1.0f;
        ((MainActivity) holder.owner.context).getWindow().setAttributes(holder.layoutParams);
    }


}
