/*
 * Callback for OrderBroadcastFragment requests whose successful body is ignored; it gets only the
 * base class's error toasts, statistics and login handling.
 */
package com.meldalio.artificer.fragment;

import android.content.Context;

import com.meldalio.artificer.callback.ResponseCallback;

class BlankResponseCallback extends ResponseCallback {

    final OrderBroadcastFragment owner;

    BlankResponseCallback(OrderBroadcastFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onDataReceived(String data) {
    }
}
