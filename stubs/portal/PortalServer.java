// Stand-in for the portal server at www.portal.example: answers the version check (ApkServlet), serves the update
// file and takes inquiries (WenzhengServlet). The app reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
// Run: java stubs/portal/PortalServer.java PORT VERSION DESCRIPTION APK-FILE
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PortalServer {

	public static void main(String[] args) throws IOException {
		Path apk = Paths.get(args[3]);
		String apkPath = "/apk/" + apk.getFileName();
		String update = "{\"version\":" + quote(args[1]) + ",\"description\":" + quote(args[2])
				+ ",\"url\":" + quote("http://www.portal.example" + apkPath) + "}";
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/cms/servlet/ApkServlet", exchange -> answer(exchange, update.getBytes(UTF_8)));
		server.createContext(apkPath, exchange -> answer(exchange, Files.readAllBytes(apk)));
		server.createContext("/cms/servlet/WenzhengServlet", exchange -> {
			String form = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
			System.out.println("inquiry: " + URLDecoder.decode(form, UTF_8));
			answer(exchange, new byte[0]);
		});
		server.start();
		System.out.println("portal stand-in on port " + args[0]);
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void answer(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
