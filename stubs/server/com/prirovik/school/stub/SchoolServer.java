// Stand-in for the school's REST server and its upload servlets (the real one can't be had): a small
// working replacement on the JDK's HTTP server. Every answer is computed from the request and the
// data it holds, which starts from the seed files in stubs/seed/ and keeps what is posted.
// Start: mvn -q test-compile exec:java -Dexec.mainClass=com.prirovik.school.stub.SchoolServer -Dexec.classpathScope=test -Dexec.args=8080
package com.prirovik.school.stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SchoolServer {

	private final HttpServer http;
	public final Store db;
	private final Api[] apis;

	public SchoolServer(int port, File seedDir) throws Exception {
		db = new Store(seedDir);
		apis = new Api[] { new CoreApi(db), new HomeApi(db), new AttendanceApi(db), new ExamApi(db), new LeaveApi(db),
				new NewsApi(db), new FeeApi(db), new GatePassApi(db), new ChatApi(db) };
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The base URL the app takes as SERVER_URL. */
	public String url() {
		return "http://127.0.0.1:" + port() + "/webresources/";
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) {
		try {
			// "/webresources/getNews" names the method getNews; "/imageUploadServlet" names imageUploadServlet;
			// what follows the method's segment goes on as the parameter "path".
			String path = ex.getRequestURI().getPath().replaceFirst("^/webresources/", "/").substring(1);
			String method = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
			Map<String, String> params = new HashMap<String, String>();
			params.put("path", path.substring(method.length()).replaceFirst("^/", ""));
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (ex.getRequestURI().getRawQuery() != null) {
				parseForm(ex.getRequestURI().getRawQuery(), params);
			}
			if (type != null && type.startsWith("multipart/form-data")) {
				Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9).replaceFirst(";.*", ""), params);
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			}
			Object reply = call(method, params);
			byte[] out = reply instanceof byte[] ? (byte[]) reply
					: reply == null ? "Not found".getBytes() : reply.toString().getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "text/plain; charset=UTF-8");
			ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private Object call(String name, Map<String, String> params) throws Exception {
		for (Api api : apis) {
			Method m;
			try {
				m = api.getClass().getMethod(name, Map.class);
			} catch (NoSuchMethodException e) {
				continue;
			}
			try {
				synchronized (db) {
					return m.invoke(api, params);
				}
			} catch (InvocationTargetException e) {
				throw (Exception) e.getCause();
			}
		}
		return null;
	}

	private static void parseForm(String form, Map<String, String> params) throws Exception {
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		SchoolServer server = new SchoolServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				new File(args.length > 1 ? args[1] : "stubs/seed"));
		System.out.println("School server: " + server.url());
	}
}
