/*
 * Shows the worker's name and avatar from the ArtificerInfo passed in the "userinfo" extra. It
 * offers a back button and a row that opens the password change screen. A statistics click is
 * recorded when the screen opens and again when the modify row is tapped.
 */
package com.meldalio.artificer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldalio.artificer.R;
import com.meldalio.artificer.javabean.ArtificerInfo;
import com.meldalio.artificer.util.StatisticsManager;

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {
	private ImageView headIcon;
	private TextView nameText;
	private Button backButton;
	private RelativeLayout modifyLayout;
	private ArtificerInfo info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		bindViews();
	}

	private void bindViews(){
		StatisticsManager.getInstance(this).recordClick("50001", "用户中心页", "--", "--", "成功");
		headIcon = (ImageView) findViewById(R.id.personal_headicon);
		nameText = (TextView) findViewById(R.id.personal_name);
		backButton = (Button) findViewById(R.id.personal_back);
		backButton.setOnClickListener(this);
		modifyLayout = (RelativeLayout) findViewById(R.id.personal_modify);
		modifyLayout.setOnClickListener(this);
		// The "userinfo" extra must be present, because info is used right away without a null
		// check.
		info = (ArtificerInfo) getIntent().getSerializableExtra("userinfo");
		// The avatar is loaded only when there is an image URL; AvatarLoadCallback receives the
		// load result.
		if(!TextUtils.isEmpty(info.getImage())){
			com.lidroid.xutils.BitmapUtils bitmapUtils = new com.lidroid.xutils.BitmapUtils(this);
			com.lidroid.xutils.util.LogUtils.d(info.getImage());
			bitmapUtils.display(headIcon, info.getImage(),new AvatarLoadCallback(this));
		}
		nameText.setText(info.getName());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.personal_back:
			finish();
			break;

		case R.id.personal_modify:
			StatisticsManager.getInstance(this).recordClick("50002", "用户中心页", "--", "--", "成功");
			startActivity(new Intent(PersonalCenterActivity.this,ModifyPasswordActivity.class));
			// Finishing here means that leaving the password screen does not come back to this
			// page.
			finish();
			break;
		default:
			break;
		}
		
	}

}
