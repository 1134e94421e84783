package com.meldalio.artificer.order;

import android.content.DialogInterface;

class RemoveItemListener implements DialogInterface.OnClickListener {
    final AcceptCallback parent;

    RemoveItemListener(AcceptCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (parent.listener.adapter.orders.size() > parent.listener.position) {
            parent.listener.adapter.orders.remove(parent.listener.position);
            parent.listener.adapter.notifyDataSetChanged();
        }
    }
}
