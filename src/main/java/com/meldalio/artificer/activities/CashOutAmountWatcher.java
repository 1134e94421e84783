/*
 * Turns the cash-out confirm button on or off as the amount is typed. It compares the entered
 * value with the daily maximum in the account info that CashOutInfoCallback loaded. It reads that
 * state through the callback's activity, so it may be attached only after accountInfo is set,
 * which CashOutInfoCallback does before adding it.
 */
package com.meldalio.artificer.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meldalio.artificer.R;

class CashOutAmountWatcher implements TextWatcher {

    final CashOutInfoCallback callback;

    CashOutAmountWatcher(CashOutInfoCallback back){
        this.callback=back;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // With a maximum of 200, typing "150" enables the button, while "250" or an empty field
        // greys it out.
        String amount = charSequence.toString();
        if (!TextUtils.isEmpty(amount)) {
            float value;
            try {
                value = Float.valueOf(amount);
            } catch (NumberFormatException e) {
                value = Float.NaN; // not a number yet, such as a lone "."; NaN fails the comparison below
            }
            // A value equal to the maximum is accepted, and the activity is set again as click
            // listener on every accepted keystroke.
            if (value <= callback.activity.accountInfo.getMaxMoney()) {
                callback.activity.confirmButton.setBackgroundResource(R.drawable.selector_orange_button);
                callback.activity.confirmButton.setClickable(true);
                callback.activity.confirmButton.setOnClickListener(callback.activity);
            } else {
                // The grey state is applied only while the button is still clickable, so repeated
                // invalid input does not reset the background each time.
                if (callback.activity.confirmButton.isClickable()) {
                    callback.activity.confirmButton.setBackgroundResource(R.drawable.shape_grey_button);
                    callback.activity.confirmButton.setClickable(false);
                }
            }
        } else {
            if (callback.activity.confirmButton.isClickable()) {
                callback.activity.confirmButton.setBackgroundResource(R.drawable.shape_grey_button);
                callback.activity.confirmButton.setClickable(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
