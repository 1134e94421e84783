/*
 * Closes the web view screen on click, by finishing the WebViewActivity passed to the constructor.
 */
package com.meldalio.artificer.activities;

import android.view.View;

class WebViewCloseListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebViewCloseListener(WebViewActivity act){
        this.activity=act;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
