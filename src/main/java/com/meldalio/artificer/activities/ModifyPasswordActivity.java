/*
 * Changes the signed-in technician's password. Confirm checks the three fields in a fixed order:
 * none may be empty, all must be 6 to 16 ASCII letters or digits, and the new password must equal
 * its confirmation. Only then is a POST sent with the MD5 hashes of the old and new passwords and
 * the stored login token. ModifyPasswordCallback handles the reply, and parseResponse is the
 * matching JSON decoder.
 */
package com.meldalio.artificer.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.meldalio.artificer.R;
import com.meldalio.artificer.javabean.Response;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.Md5Util;
import com.meldalio.artificer.util.RegexUtil;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

  private Button backButton, confirmButton;
  private EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_modify_password);
    initViews();
  }
  private void initViews() {
    backButton = (Button) findViewById(R.id.modify_back);
    confirmButton = (Button) findViewById(R.id.modify_confirm);
    
    oldPasswordEdit = (EditText) findViewById(R.id.modify_oldcode);
    newPasswordEdit = (EditText) findViewById(R.id.modify_newcode_first);
    confirmPasswordEdit = (EditText) findViewById(R.id.modify_newcode_second);
        
    backButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
  }
  /**
   * Decodes a generic Response with a fresh Gson.
   */
  final Response parseResponse(String jsonString) {
    final Gson gson = new Gson();
    return gson.fromJson(jsonString, Response.class);
  }
  private boolean isPasswordValid(String password) {
    String pattern = "^[a-z0-9A-Z]{6,16}$";
    return RegexUtil.matches2(pattern, password);
 }
  
  @Override
  public void onClick(View v) {
    switch(v.getId()) {
    case R.id.modify_back:
      finish();
    	break;
    case R.id.modify_confirm:
      String oldPassword = oldPasswordEdit.getText().toString().trim();
      String newPassword = newPasswordEdit.getText().toString().trim();
      String confirmPassword = confirmPasswordEdit.getText().toString().trim();
    	if(TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)){
    	  Toast.makeText(this, "不能为空哦", Toast.LENGTH_LONG).show();
    	}else{
        // All three fields must pass the format rule, the old password included. One bad field
        // shows the format toast, and no field is cleared.
        if(isPasswordValid(oldPassword)&&isPasswordValid(newPassword)&&isPasswordValid(confirmPassword)){
          if(newPassword.equals(confirmPassword)){
            RequestParams params = new RequestParams();
            params.addBodyParameter("currPass", Md5Util.md5(oldPassword));
            params.addBodyParameter("token", LoginStatus2.getToken(this));
            // The confirmation is the value hashed, which is safe here because equality with
            // newPassword was just checked.
            params.addBodyParameter("newPass", Md5Util.md5(confirmPassword));
            
            HttpClientUtil.getHttpClient().send(HttpMethod.POST, "https://api.service.example/v1/personnel/modifypass", params, new ModifyPasswordCallback(this));
          }else{
            Toast.makeText(this, "新密码两次输入的不一致哦", Toast.LENGTH_LONG).show();
            // On a mismatch both new-password fields are cleared, but the old password is kept so
            // the user only retypes the new one.
            newPasswordEdit.setText("");
            confirmPasswordEdit.setText("");
          }
        }else{
          Toast.makeText(this, "必须是6-16位大小写字母或数字哦", Toast.LENGTH_LONG).show();
        }
    	}
    	break;
    default:break;
    }
  }

}
