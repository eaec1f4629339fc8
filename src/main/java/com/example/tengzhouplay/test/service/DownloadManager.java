/*
 * Copies a URL's body to the root of external storage in 1 KB reads and moves the given progress
 * dialog forward by the bytes written so far. It blocks on the network, so it must run off the UI
 * thread.
 */
package com.example.tengzhouplay.test.service;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

	// 下载APK到外部存储, 进度条显示下载进度
	public static File downloadApk(String path, ProgressDialog pb) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		// The maximum is the Content-Length header, so a 5000-byte body ends at 5000 of 5000.
		pb.setMax(conn.getContentLength());
		// The file is named after the last path segment of the URL, and an existing file of that
		// name is overwritten.
		File file = new File(Environment.getExternalStorageDirectory(), path.substring(path.lastIndexOf('/') + 1));
		InputStream in = conn.getInputStream();
		FileOutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		int len;
		int total = 0;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
			total += len;
			pb.setProgress(total);
		}
		out.close();
		in.close();
		return file;
	}
}
