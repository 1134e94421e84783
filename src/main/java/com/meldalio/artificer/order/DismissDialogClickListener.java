/*
 * Closes a dialog and restores the MainActivity window alpha to 1.0, undoing the dimming applied
 * while the dialog was open. owner.context must be a MainActivity, or the cast throws
 * ClassCastException.
 */
package com.meldalio.artificer.order;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.meldalio.artificer.activities.MainActivity;

class DismissDialogClickListener implements View.OnClickListener {
    final NewOrderAdapter owner;
    final Dialog dialog;
    final WindowManager.LayoutParams layoutParams;

    DismissDialogClickListener(NewOrderAdapter owner, Dialog dialog, WindowManager.LayoutParams layoutParams) {
        this.owner = owner;
        this.dialog = dialog;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        layoutParams.alpha = 1.0f;
        ((MainActivity) owner.context).getWindow().setAttributes(layoutParams);
    }
}
