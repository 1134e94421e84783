/*
 * Closes the test screen on click, by finishing the TestActivity it was constructed with.
 */
package com.meldalio.artificer.activities;

import android.view.View;

class TestActivityCloseListener implements View.OnClickListener {

    TestActivity activity;

    TestActivityCloseListener(TestActivity act){
        this.activity=act;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}
