/*
 * Closes the cash-out success screen on click, by finishing the CashOutSuccessActivity it holds.
 */
package com.meldalio.artificer.activities;

import android.view.View;

class CashOutSuccessCloseListener implements View.OnClickListener {

    final CashOutSuccessActivity activity;

    CashOutSuccessCloseListener(CashOutSuccessActivity act){
        this.activity=act;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
