/*
 * Shows text as a short toast; call it on the UI thread.
 */
package com.example.tengzhouplay.test.untils;

import android.content.Context;
import android.widget.Toast;

public class UserToast {

	public static void toSetToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
