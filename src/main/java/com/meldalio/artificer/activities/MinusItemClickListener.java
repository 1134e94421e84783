/*
 * Applies a single choice in the service list. It marks the tapped row in a selection array shared
 * with the list adapter, stores that item's index as the activity's service type and asks the
 * adapter to redraw.
 */
package com.meldalio.artificer.activities;

import android.view.View;
import android.widget.AdapterView;

import com.meldalio.artificer.javabean.MinusItem;

class MinusItemClickListener implements AdapterView.OnItemClickListener {

    final MinusLoadCallback callback;
    final int[] selected;

    MinusItemClickListener(MinusLoadCallback callback,int[] array){
        this.callback=callback;
        this.selected=array;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Clearing every entry first keeps exactly one 1 in the array; with three rows, tapping
        // position 2 gives [0, 0, 1].
        for (int j = 0; j < selected.length; j++) {
            selected[j] = 0;
        }
        selected[position] = 1;
        callback.activity.serviceType = ((MinusItem) callback.activity.minusService.getContents().get(position)).getIndex();
        com.lidroid.xutils.util.LogUtils.d("TAG " + callback.activity.serviceType);
        callback.activity.paymentAdapter.notifyDataSetChanged();
    }
}
