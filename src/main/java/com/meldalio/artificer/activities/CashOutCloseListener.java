/*
 * Closes the cash-out screen on click, by finishing the CashOutActivity passed to the constructor.
 */
package com.meldalio.artificer.activities;

import android.view.View;

class CashOutCloseListener implements View.OnClickListener {

    final CashOutActivity activity;

    CashOutCloseListener(CashOutActivity act){
        this.activity=act;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
