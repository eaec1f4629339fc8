/*
 * Robolectric tests of the main screen around its WebView. They cover the network toast chosen
 * from connectivity, the loading dialog and back arrows driven by page events, and Back with a
 * quit prompt. They also cover stream links handed to PlayerActivity, full-screen video and
 * reading the Wi-Fi MAC address.
 */
package com.example.jinxi.quan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.net.wifi.*;
import android.os.Looper;
import android.view.*;
import android.webkit.*;
import android.widget.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class NoJSBrightMainActivityTest {

	private NoJSBrightMainActivity activity;
	private WebView webView;

	/**
	 * Sets the Wi-Fi state before building the activity, because the network toast is chosen
	 * during setup.
	 */
	private void start(State wifi) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The arguments are: no detailed state, the Wi-Fi type, subtype 0, available, and the
		// given state.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, wifi));
		activity = Robolectric.buildActivity(NoJSBrightMainActivity.class).setup().get();
		webView = activity.findViewById(R.id.webmenu);
	}

	@Test
	public void startLoadsPortalWithUserAgentAndToastsNetwork() {
		start(State.CONNECTED);
		assertEquals("http://www.portal.example/", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getUserAgentString().endsWith(" Rong/2.0"));
		assertEquals("WIFI网络连接", ShadowToast.getTextOfLatestToast());
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// With Wi-Fi disconnected and the mobile entry cleared, the toast still names the 3G
		// network.
		start(State.DISCONNECTED);
		assertEquals("3G网络连接,请注意网络流量", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pageLoadShowsOneDialogAndBackArrowFollowsHistory() {
		start(State.CONNECTED);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		client.onPageStarted(webView, "http://www.portal.example/", null);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// A second page start while the dialog is showing must not open another dialog.
		client.onPageStarted(webView, "http://www.portal.example/", null);
		assertSame(loading, ShadowDialog.getLatestDialog());
		// History decides the arrows: with back history fanhui shows, and without it iv_back is
		// hidden.
		shadowOf(webView).setCanGoBack(true);
		client.onPageFinished(webView, "http://www.portal.example/");
		assertFalse(loading.isShowing());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fanhui).getVisibility());
		shadowOf(webView).setCanGoBack(false);
		client.onPageFinished(webView, "http://www.portal.example/");
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_back).getVisibility());
	}

	@Test
	public void backGoesBackInHistoryElseAsksToQuit() {
		start(State.CONNECTED);
		shadowOf(webView).setCanGoBack(true);
		activity.onBackPressed();
		activity.findViewById(R.id.iv_back).performClick();
		activity.findViewById(R.id.fanhui).performClick();
		// While history exists, the Back key, iv_back and fanhui each step back once.
		assertEquals(3, shadowOf(webView).getGoBackInvocations());
		shadowOf(webView).setCanGoBack(false);
		// The negative button comes first, so the loop checks that the activity survives a
		// cancelled quit before the positive button ends it.
		for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
			assertFalse(activity.isFinishing());
			activity.onBackPressed();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("请确认退出", shadowOf(dialog).getMessage().toString());
			dialog.getButton(button).performClick();
			// Lets any work posted by the click run before the next check.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void streamLinkPlaysInPlayerOtherLinksLoadInPage() {
		start(State.CONNECTED);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// An ordinary web link loads in the same WebView and opens no activity.
		client.shouldOverrideUrlLoading(webView, "http://www.portal.example/news.html");
		assertEquals("http://www.portal.example/news.html", shadowOf(webView).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// A udp stream link goes to PlayerActivity. Building that activity from the captured
		// intent proves the address travels in its path extra.
		client.shouldOverrideUrlLoading(webView, "udp://239.0.0.1:1234");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// PlayerActivity's VideoView is its whole content view, so it is the first child of
		// android.R.id.content.
		ViewGroup content = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get()
				.findViewById(android.R.id.content);
		assertEquals("udp://239.0.0.1:1234", shadowOf((VideoView) content.getChildAt(0)).getVideoPath());
	}

	@Test
	public void fullScreenVideoShowsInLineAndHidesBackToPage() {
		start(State.CONNECTED);
		WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
		View video = new View(activity);
		// An array lets the lambda set the value; it records that the hide callback was called.
		boolean[] hidden = {false};
		chrome.onShowCustomView(video, () -> hidden[0] = true);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals(View.GONE, webView.getVisibility());
		FrameLayout line = activity.findViewById(R.id.line);
		assertSame(video, line.getChildAt(0));
		// Hiding must undo all three changes and call the callback given at show time.
		chrome.onHideCustomView();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(View.VISIBLE, webView.getVisibility());
		assertEquals(0, line.getChildCount());
		assertTrue(hidden[0]);
	}

	@Test
	public void wifiReadsMacAddress() {
		start(State.CONNECTED);
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf(wifi).setConnectionInfo(info);
		wifi.addNetwork(new WifiConfiguration());
		assertEquals("aa:bb:cc:dd:ee:ff", activity.getLocalMacAddress());
		assertEquals("aa:bb:cc:dd:ee:ff", activity.getLocals());
	}
}
