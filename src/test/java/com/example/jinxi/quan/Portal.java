/*
 * Gives tests a local portal server and a way to wait until that server's replies show up in the
 * UI.
 */
package com.example.jinxi.quan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.File;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/** Starts the portal stand-in in-process and points the app's HTTP proxy at it. */
final class Portal {

	static void start(String version, File apk) throws Exception {
		int port;
		// Binding port 0 picks a free port, which is closed again so the server can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// The server class is loaded by name. Its main returns once the server is started, because
		// requests are handled on the server's own threads.
		Class.forName("PortalServer").getMethod("main", String[].class)
				.invoke(null, (Object) new String[] {"" + port, version, "新功能", apk.getPath()});
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	static boolean await(BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about ten seconds. Idling the main looper each round lets
		// posted UI work such as toasts run.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Returns the final check, so callers can assert on a timeout.
		return done.getAsBoolean();
	}
}
