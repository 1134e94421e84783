/*
 * Closes the balance screen on click, by finishing the BalanceActivity passed to the constructor.
 */
package com.meldalio.artificer.activities;

import android.view.View;

class BalanceCloseListener implements View.OnClickListener {

    final BalanceActivity activity;

    BalanceCloseListener(BalanceActivity act){
        this.activity=act;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
