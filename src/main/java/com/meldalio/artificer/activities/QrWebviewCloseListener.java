/*
 * Closes the QR web view screen on click, by finishing the QrWebviewActivity passed to the
 * constructor.
 */
package com.meldalio.artificer.activities;

import android.view.View;

class QrWebviewCloseListener implements View.OnClickListener {

    final QrWebviewActivity activity;

    QrWebviewCloseListener(QrWebviewActivity act){
        this.activity=act;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
