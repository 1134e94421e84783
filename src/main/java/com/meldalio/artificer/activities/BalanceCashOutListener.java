/*
 * Opens the cash-out screen from the balance screen and removes the balance screen from the back
 * stack.
 */
package com.meldalio.artificer.activities;

import android.content.Intent;
import android.view.View;

class BalanceCashOutListener implements View.OnClickListener {

    final BalanceActivity activity;

    BalanceCashOutListener(BalanceActivity act){
        this.activity=act;
    }
    @Override
    public void onClick(View view) {

        Intent intent = new Intent(activity, CashOutActivity.class);
        activity.startActivity(intent);
        // Finishing after startActivity means back from the cash-out screen does not return here.
        activity.finish();
    }
}
