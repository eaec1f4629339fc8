/*
 * Activity base that keeps at most one showing progress dialog. A show call while one is still up
 * does nothing, and dismiss closes the last dialog shown, if any.
 */
package com.example.jinxi.quan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class BaseActivity extends Activity {

	private ProgressDialog loadingDialog;// 页面加载对话框

	public void showLoadingDialog(Context context, String title, String message) {
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = ProgressDialog.show(context, title, message);
		}
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
