package com.meldalio.artificer.activities;

import android.view.View;

class TestActivityCloseListener implements View.OnClickListener {

    TestActivity activity;

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}
