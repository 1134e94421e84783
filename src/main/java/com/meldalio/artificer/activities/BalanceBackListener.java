/*
 * Closes the balance screen when its back control is clicked, by finishing the BalanceActivity it
 * was built with.
 */
package com.meldalio.artificer.activities;

import android.view.View;

class BalanceBackListener implements View.OnClickListener {

    final BalanceActivity activity;

    BalanceBackListener(BalanceActivity act){
        this.activity=act;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
