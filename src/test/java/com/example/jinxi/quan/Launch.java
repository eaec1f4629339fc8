/*
 * Starts the main screen with storage mounted and prints the loaded URL, the user agent and the
 * first toast. It then waits about ten seconds for the update check's dialog or a further toast
 * and prints whichever arrives. It asserts nothing.
 */
package com.example.jinxi.quan;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The host's part: starts the app as Android would and prints what it shows. Run with -Dtest=Launch. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WebView webView = Robolectric.buildActivity(NoJSBrightMainActivity.class).setup().get().findViewById(R.id.webmenu);
		System.out.println("URL: " + shadowOf(webView).getLastLoadedUrl());
		System.out.println("User agent: " + webView.getSettings().getUserAgentString());
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		// The start-up toast already counts as one, so a count above one means a new toast
		// arrived.
		Portal.await(() -> ShadowToast.shownToastCount() > 1 || ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null) {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		} else if (ShadowToast.shownToastCount() > 1) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
