/*
 * Clears MainActivity's exitPending flag when its timer fires; run() executes on the Timer's
 * background thread, not the UI thread.
 */
package com.meldalio.artificer.activities;

import java.util.TimerTask;

class ResetFlagTimerTask extends TimerTask {

    final MainActivity activity;

    ResetFlagTimerTask(MainActivity act){
        this.activity=act;
    }

    @Override
    public void run() {

        activity.exitPending = false;
    }
}
