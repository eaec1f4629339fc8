/*
 * Bridges page JavaScript and Java. After every load the client injects a script that defines
 * window.WebViewJavascriptBridge, whose calls pass JSON to the WVJBInterface object. Java routes
 * each message by handlerName to a registered handler or the default one. A handler's answer goes
 * back through evaluateJavascript to the page callback stored under the message's callbackId.
 */
package com.jwzt.jsbrigt;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 页面与应用之间的消息桥: 页面经 WVJBInterface.send(JSON) 发消息, 应用经 evaluateJavascript 回答
public class WVJBWebViewClient extends WebViewClient {

	/**
	 * The early return keeps a second injection from wiping pending callbacks. Callbacks are keyed
	 * cb_1, cb_2 and so on, and each is deleted when its answer arrives, so it fires at most once.
	 */
	private static final String BRIDGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
			+ "var callbacks={},uniqueId=0;"
			+ "function send(message,callback){if(callback){message.callbackId='cb_'+(++uniqueId);callbacks[message.callbackId]=callback;}"
			+ "WVJBInterface.send(JSON.stringify(message));}"
			+ "window.WebViewJavascriptBridge={send:function(data,callback){send({data:data},callback);},"
			+ "callHandler:function(handlerName,data,callback){send({handlerName:handlerName,data:data},callback);},"
			+ "_handleMessageFromJava:function(response){var callback=callbacks[response.responseId];"
			+ "if(callback){delete callbacks[response.responseId];callback(response.responseData);}}};})();";

	private final WebView webView;
	private final WVJBHandler messageHandler;
	/**
	 * Registering a name again replaces its earlier handler.
	 */
	private final Map<String, WVJBHandler> messageHandlers = new HashMap<String, WVJBHandler>();

	public interface WVJBHandler {
		void request(Object data, WVJBResponseCallback jsCallback);
	}

	public interface WVJBResponseCallback {
		void callback(Object data);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public WVJBWebViewClient(final WebView webView, WVJBHandler messageHandler) {
		this.webView = webView;
		this.messageHandler = messageHandler;
		webView.getSettings().setJavaScriptEnabled(true);
		// The name WVJBInterface must match the one the injected script calls.
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void send(final String message) {
				// Interface methods run on a WebView background thread, so dispatch is posted to
				// the UI thread, where handlers may touch views.
				webView.post(new Runnable() {
					@Override
					public void run() {
						dispatch(message);
					}
				});
			}
		}, "WVJBInterface");
	}

	public void registerHandler(String handlerName, WVJBHandler handler) {
		messageHandlers.put(handlerName, handler);
	}

	private void dispatch(String message) {
		try {
			JSONObject json = new JSONObject(message);
			// A message without handlerName looks up the empty string, so it reaches the default
			// handler unless one was registered under that name.
			WVJBHandler handler = messageHandlers.get(json.optString("handlerName"));
			// Without a callbackId this is null. Missing or null data reaches the handler as
			// JSONObject.NULL.
			final String callbackId = json.optString("callbackId", null);
			(handler != null ? handler : messageHandler).request(
					json.isNull("data") ? JSONObject.NULL : json.get("data"), new WVJBResponseCallback() {
				@Override
				public void callback(Object data) {
					// A message sent without a callback expects no answer, so nothing is
					// evaluated.
					if (callbackId == null) {
						return;
					}
					try {
						// For id cb_1 and data ok this builds
						// {"responseId":"cb_1","responseData":"ok"}, which the script's
						// _handleMessageFromJava reads as an object literal.
						JSONObject response = new JSONObject().put("responseId", callbackId).put("responseData", data);
						webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + response + ");", null);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (JSONException e) {
			// Text that is not a JSON object is logged and dropped, and the page gets no answer.
			e.printStackTrace();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Injected after every load because navigation discards the previous page's globals.
		view.evaluateJavascript(BRIDGE_SCRIPT, null);
	}
}
