/*
 * Decides where the welcome screen goes when its animation ends. The network is checked once when
 * the animation starts. At the end the app opens the main or login screen depending on isLoggedIn,
 * or shows a network error dialog.
 */
package com.meldalio.artificer.activities;

import android.view.animation.Animation;

import com.meldalio.artificer.util.NetworkUtils;

class WelcomeAnimationListener implements Animation.AnimationListener {

    final WelcomeActivity activity;

    WelcomeAnimationListener(WelcomeActivity act){
        this.activity=act;
    }

    @Override
    public void onAnimationStart(Animation animation) {

        // animationDone holds the network check result, which is taken at start and not rechecked
        // in onAnimationEnd.
        activity.animationDone = NetworkUtils.isNetworkAvailable(activity.getApplicationContext());
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        if (activity.animationDone) {
            if (activity.isLoggedIn) {
                activity.jumpToMain();
                com.lidroid.xutils.util.LogUtils.d("MainActivity onAnimationEnd 75");
            } else {
                activity.jumpToLogin();
            }
        } else {
            activity.showNetworkErrorDialog();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
