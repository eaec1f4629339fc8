/*
 * Sends form-encoded POSTs. sendPost writes the parameters and returns the connection unread, and
 * getInputStreamByPost reads the version reply from that connection into an UpdateInfo.
 */
package com.example.tengzhouplay.test.service;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

public class UpdateInfoService {

	// 提交版本请求, 读取服务器返回的 {"version","description","url"}
	public static UpdateInfo getInputStreamByPost(String path, Map<String, String> params, String encoding) throws Exception {
		HttpURLConnection conn = sendPost(path, params, encoding);
		// Any status other than 200 gives null rather than an exception, so callers must test for
		// null; network failures still throw.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return null;
		}
		// The \A delimiter makes Scanner return the whole body as one token. An empty body makes
		// next throw, and a missing key makes getString throw.
		JSONObject json = new JSONObject(new Scanner(conn.getInputStream(), encoding).useDelimiter("\\A").next());
		return new UpdateInfo(json.getString("version"), json.getString("description"), json.getString("url"));
	}

	// 以表单方式POST参数
	public static HttpURLConnection sendPost(String path, Map<String, String> params, String encoding) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			// An & goes only between pairs, so a=1 and b=x y give a=1&b=x+y. Values are encoded,
			// keys are sent as they are, and pairs follow the map's iteration order.
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), encoding));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes(encoding));
		out.close();
		return conn;
	}
}
