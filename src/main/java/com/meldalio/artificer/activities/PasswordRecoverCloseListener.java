/*
 * Closes the password-recovery screen on click, by finishing the PasswordRecoverActivity it holds.
 */
package com.meldalio.artificer.activities;

import android.view.View;

class PasswordRecoverCloseListener implements View.OnClickListener {

    final PasswordRecoverActivity activity;

    PasswordRecoverCloseListener(PasswordRecoverActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
