/*
 * Inquiry editor. submit requires a title and content, then posts them with the logged-in name to
 * WENZHENG on a worker thread. It reports the result on the UI thread and closes the screen only
 * when the server answers 200.
 */
package com.jwzt.brokes;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.example.jinxi.quan.Appcontents;
import com.example.jinxi.quan.R;
import com.example.tengzhouplay.test.service.UpdateInfoService;
import com.example.tengzhouplay.test.untils.UserToast;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

// 网上问政编辑
public class EditActivity extends Activity {

	public static final String WENZHENG = "http://www.portal.example/cms/servlet/WenzhengServlet?";// 问政提交
	private EditText et_title;
	private EditText et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit);
		et_title = findViewById(R.id.et_title);
		et_content = findViewById(R.id.et_content);
		findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		String title = et_title.getText().toString();
		String content = et_content.getText().toString();
		// isEmpty is true only for null or zero length, so text made of spaces passes.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
			UserToast.toSetToast(this, "请填写标题和内容");
			return;
		}
		final Map<String, String> params = new HashMap<String, String>();
		params.put("username", ((Appcontents) getApplication()).getLoginName());
		params.put("title", title);
		params.put("content", content);
		// The POST leaves the UI thread because Android refuses network calls on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays false when sendPost throws or the status is not 200, so both cases show
				// the failure toast.
				boolean sent = false;
				try {
					sent = UpdateInfoService.sendPost(WENZHENG, params, "UTF-8").getResponseCode() == HttpURLConnection.HTTP_OK;
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean success = sent;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						UserToast.toSetToast(EditActivity.this, success ? "提交成功" : "提交失败");
						if (success) {
							// On failure the screen stays open with the typed text, so the user
							// can submit again.
							finish();
						}
					}
				});
			}
		}).start();
	}
}
