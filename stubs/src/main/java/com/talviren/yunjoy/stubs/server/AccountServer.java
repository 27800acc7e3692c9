/*
 * Stands for: the app's account server ("CloundSystem", base address in api/ApiClientBase, /page/... URLs
 * elsewhere), which can't be had. A small working replacement: a JDK com.sun.net.httpserver server on
 * 127.0.0.1 that answers every endpoint of api/ApiEndpoint and the /page/... web pages over the data it
 * keeps in AccountStore. The app is pointed at it with the system property yunjoy.server.
 * Run alone: java -cp <classes>:<gson.jar> com.talviren.yunjoy.stubs.server.AccountServer [port]
 */
package com.talviren.yunjoy.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AccountServer {

	/** Path prefix of the app's server (api/ApiClientBase). */
	public static final String ROOT = "/CloundSystem";

	private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private final AccountStore store;
	private HttpServer http;
	private ExecutorService pool;

	public AccountServer() {
		this.store = new AccountStore(this);
	}

	/** Starts on 127.0.0.1:port (0 = a free port) and returns the port. */
	public synchronized int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		pool = Executors.newFixedThreadPool(4);
		http.setExecutor(pool);
		http.start();
		log("listening on " + baseUrl());
		return http.getAddress().getPort();
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
			pool.shutdownNow();
			http = null;
		}
	}

	/** http://127.0.0.1:port, the value for the system property yunjoy.server. */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The stored data: users, codes, feedback, ... */
	public AccountStore store() {
		return store;
	}

	void log(String line) {
		System.out.println("[account-server] " + line);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (!path.startsWith(ROOT + "/")) {
				send(ex, 404, "text/plain", bytes("not found: " + path));
				return;
			}
			path = path.substring(ROOT.length());
			Form form = Form.read(ex);
			if (path.startsWith("/client/")) {
				Map<String, Object> answer = store.call(path, form);
				if (answer == null) {
					send(ex, 404, "text/plain", bytes("no such endpoint: " + path));
				} else {
					log(ex.getRequestMethod() + " " + path + " " + form.fields + " -> " + answer.get("reCode") + " " + answer.get("reMsg"));
					send(ex, 200, "application/json; charset=utf-8", bytes(gson.toJson(answer)));
				}
			} else if (path.startsWith("/page/")) {
				String html = store.page(path.substring("/page/".length()), form);
				send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", bytes(html == null ? "<html><body>not found</body></html>" : html));
			} else if (path.startsWith("/files/")) {
				AccountStore.StoredFile file = store.file(path.substring("/files/".length()));
				if (file == null) {
					send(ex, 404, "text/plain", bytes("no such file"));
				} else {
					send(ex, 200, file.type, file.data);
				}
			} else {
				send(ex, 404, "text/plain", bytes("not found: " + path));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", bytes(String.valueOf(e)));
		}
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		return in.readAllBytes();
	}

	/** Starts the server alone: argument = port (default 8080); stops on Ctrl-C. */
	public static void main(String[] args) throws Exception {
		AccountServer server = new AccountServer();
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Point the app at it: -Dyunjoy.server=" + server.baseUrl());
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		Thread.currentThread().join();
	}
}
