/*
 * Watches the verification-code field: each edit re-checks the text with isSixDigitCode, stores
 * the result in codeValid and decides whether confirmButton is usable, together with the phone and
 * password flags.
 */
package com.meldalio.artificer.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.meldalio.artificer.R;

class PasswordRecoverFormWatcher implements TextWatcher {

    final PasswordRecoverActivity activity;

    PasswordRecoverFormWatcher(PasswordRecoverActivity act){
        this.activity=act;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        String code = charSequence.toString();

        if (activity.isSixDigitCode(code)) {
            // A valid code enables the button only if the other two flags are already true;
            // otherwise the button keeps whatever state it had.
            activity.codeValid = true;
            // The button is enabled only once phone, code and password are all valid
            if (activity.passwordValid && activity.codeValid && activity.phoneValid) {
                activity.confirmButton.setClickable(true);
                activity.confirmButton.setBackgroundResource(R.drawable.selector_orange_button);
            }
        } else {
            // An invalid code disables and greys the button at once, whatever the other flags say.
            activity.codeValid = false;
            activity.confirmButton.setClickable(false);
            activity.confirmButton.setBackgroundResource(R.drawable.shape_grey_button);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
