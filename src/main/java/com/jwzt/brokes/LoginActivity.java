// 登录的替身: 不知道登录服务器, 任何非空的用户名和密码都能登录
package com.jwzt.brokes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.example.jinxi.quan.Appcontents;
import com.example.jinxi.quan.R;
import com.example.tengzhouplay.test.untils.UserToast;

public class LoginActivity extends Activity {

	private EditText et_name;
	private EditText et_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		et_name = findViewById(R.id.et_name);
		et_password = findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	/**
	 * Checks only that both fields are filled. The password is read for that test alone and is not
	 * kept.
	 */
	private void login() {
		String name = et_name.getText().toString();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(et_password.getText())) {
			UserToast.toSetToast(this, "请输入用户名和密码");
			return;
		}
		Appcontents app = (Appcontents) getApplication();
		// Both values go to the shared Appcontents, where EditActivity later takes the name for
		// its post.
		app.setLoginflag(true);
		app.setLoginName(name);
		// Calling equals on the constant lets a null flag fall through to a plain finish.
		if ("2".equals(app.getFlagsactivity())) {// 登录后进入网上问政编辑
			startActivity(new Intent(this, EditActivity.class));
		}
		// Finishing in every branch takes the login screen off the back stack, so pressing Back in
		// the editor does not return here.
		finish();
	}
}
