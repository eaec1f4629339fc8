/*
 * Robolectric tests of the bridge as NoJSBrightMainActivity wires it. Each test pushes JSON into
 * the WVJBInterface object the way the injected script would and lets the main looper run the
 * posted dispatch. It then checks the evaluated JavaScript, the next started activity or the
 * Appcontents flags.
 */
package com.example.jinxi.quan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import com.jwzt.brokes.*;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

	/**
	 * JUnit builds a new instance per test and Robolectric a new application, so login state
	 * starts cleared in every test.
	 */
	private final NoJSBrightMainActivity activity = Robolectric.buildActivity(NoJSBrightMainActivity.class).setup().get();
	private final WebView webView = activity.findViewById(R.id.webmenu);
	private final Appcontents app = (Appcontents) activity.getApplication();

	/** Sends a message as the page's bridge script does. */
	private void send(String message) throws Exception {
		Object bridge = shadowOf(webView).getJavascriptInterface("WVJBInterface");
		Method send = bridge.getClass().getMethod("send", String.class);
		// The interface object is an anonymous class, so reflection must be granted access to
		// invoke its public method.
		send.setAccessible(true);
		send.invoke(bridge, message);
		// dispatch was posted to the main looper, so it runs only once the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String started() {
		// Pops the next started intent. If nothing was started, this fails with a
		// NullPointerException.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void pageGetsBridgeAndDefaultHandlerAnswers() throws Exception {
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://www.portal.example/");
		assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge="));
		// There is no handlerName, so the default handler answers, and cb_1 ties the reply to the
		// page's callback.
		send("{\"data\":\"hello\",\"callbackId\":\"cb_1\"}");
		assertEquals("WebViewJavascriptBridge._handleMessageFromJava("
				+ "{\"responseId\":\"cb_1\",\"responseData\":\"Response for message from ObjC!\"});",
				shadowOf(webView).getLastEvaluatedJavascript());
	}

	@Test
	public void postshareOpensShareSheetWithDecodedTitle() throws Exception {
		send("{\"handlerName\":\"postshare\",\"data\":{\"title\":\"%E6%96%B0%E9%97%BB\","
				+ "\"url\":\"http://www.portal.example/1.html\",\"imgpath\":\"http://www.portal.example/1.jpg\"}}");
		// The share sheet is opened through a chooser, so the actual send intent sits in its
		// EXTRA_INTENT.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("新闻", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("新闻,详情猛戳:http://www.portal.example/1.html?islogin=false;",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void isLoginOpensLoginOrAnswersUsername() throws Exception {
		send("{\"handlerName\":\"ISlogin\",\"callbackId\":\"cb_2\"}");
		// While logged out, ISlogin opens the login screen instead of answering.
		assertEquals(LoginActivity.class.getName(), started());
		assertEquals("1", app.getFlagsactivity());
		app.setLoginflag(true);
		app.setLoginName("zhang");
		send("{\"handlerName\":\"ISlogin\",\"callbackId\":\"cb_3\"}");
		// Once logged in, it answers with the name inside a single-quoted string, not a JSON
		// object.
		assertTrue(shadowOf(webView).getLastEvaluatedJavascript()
				.contains("{\"responseId\":\"cb_3\",\"responseData\":\"{'username':'zhang'}\"}"));
	}

	@Test
	public void inquiryOpensEditorWhenLoggedInElseLogin() throws Exception {
		send("{\"handlerName\":\"toDealWith\",\"data\":{\"id\":\"10\"}}");
		assertEquals(LoginActivity.class.getName(), started());
		// Flag "2" makes LoginActivity go on to the editor after a successful login.
		assertEquals("2", app.getFlagsactivity());
		app.setLoginflag(true);
		send("{\"handlerName\":\"toDealWith\",\"data\":{\"id\":\"10\"}}");
		assertEquals(EditActivity.class.getName(), started());
	}
}
