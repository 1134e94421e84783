/*
 * Lets a user reset a password using a phone number, a six-digit SMS code and a new password. Each
 * field has its own TextWatcher built around this activity, and separate listeners handle the
 * confirm and back buttons. The three validity flags start false and sit in fields that those
 * helpers can reach. The validation helpers and parseResponse are package-visible for them to use.
 */
package com.meldalio.artificer.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.meldalio.artificer.R;
import com.meldalio.artificer.javabean.Response;
import com.meldalio.artificer.util.RegexUtil;

public class PasswordRecoverActivity extends BaseActivity {

    EditText phoneEdit, codeEdit, newPasswordEdit;
    Button confirmButton;
    Button sendCodeButton;
    /**
     * Start false, so no field counts as valid until its watcher has seen input.
     */
    boolean phoneValid = false;
    boolean codeValid = false;
    boolean passwordValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_recover);
        bindViews();
    }

    private void bindViews() {
        Button backButton = (Button) findViewById(R.id.recover_button_back);
        sendCodeButton = (Button) findViewById(R.id.recover_sentMessage);
        confirmButton = (Button) findViewById(R.id.recover_button_confirm);
        phoneEdit = (EditText) findViewById(R.id.recover_cellphone);
        codeEdit = (EditText) findViewById(R.id.recover_message_text);
        newPasswordEdit = (EditText) findViewById(R.id.recover_newpassword);
        phoneEdit.addTextChangedListener(new PasswordRecoverPhoneWatcher(this));
        codeEdit.addTextChangedListener(new PasswordRecoverFormWatcher(this));
        newPasswordEdit.addTextChangedListener(new PasswordRecoverWatcher(this));
        confirmButton.setOnClickListener(new PasswordRecoverSubmitListener(this));
        backButton.setOnClickListener(new PasswordRecoverCloseListener(this));
    }

    /**
     * Accepts exactly six digits: "123456" passes, while "12345" and "1234567" fail.
     */
    final boolean isSixDigitCode(String code) {
        return RegexUtil.matches2("^\\d{6}$", code);
    }

    // Any account text is accepted
    final boolean isAccountValid(String account) {
		return true;
    }


    /**
     * Accepts 6 to 16 ASCII letters or digits: "abc123" passes, "abc_123" fails because of the
     * underscore, and "abc12" is too short.
     */
    final boolean isPasswordValid(String password) {
        return RegexUtil.matches2("^[a-z0-9A-Z]{6,16}$", password);
    }

    /**
     * Turns a server reply into a Response with Gson.
     */
    final Response parseResponse(String result) {
        return new Gson().fromJson(result, Response.class);
    }

}
