/*
 * Exits the app from the welcome screen's dialog: it finishes the welcome activity and then calls
 * Application.finishAllActivities.
 */
package com.meldalio.artificer.activities;

import android.content.DialogInterface;

import com.meldalio.artificer.app.Application;

class WelcomeExitListener implements DialogInterface.OnClickListener {

    final WelcomeActivity activity;

    WelcomeExitListener(WelcomeActivity act){
        this.activity=act;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        activity.finish();
        Application.finishAllActivities();
    }
}
