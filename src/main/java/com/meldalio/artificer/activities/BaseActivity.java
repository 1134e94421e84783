/*
 * Base screen that registers every created activity with Application.addActivity, right after the
 * framework's onCreate has run, so subclasses get the registration without extra code.
 */
package com.meldalio.artificer.activities;

import android.app.Activity;
import android.os.Bundle;

import com.meldalio.artificer.app.Application;

/**
 * Every screen registers itself, so Application.finishAllActivities() closes them all.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.addActivity(this);
    }
}
