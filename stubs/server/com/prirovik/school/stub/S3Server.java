// Stand-in for Amazon S3 (the real one can't be had), for ViewEvidenceActivity's download through the
// AWS SDK: a small working replacement that stores objects by bucket and key, starting from the
// "s3Objects" rows of the seed files ({"bucket", "key", "body": signed byte list}). The SDK speaks only
// HTTPS to <bucket>.s3.amazonaws.com, so the app reaches it through JVM settings alone: https.proxyHost
// and https.proxyPort name the small CONNECT proxy here, which passes each tunnel to the HTTPS server
// here, and javax.net.ssl.trustStore holds that server's self-signed certificate (made with keytool at
// start, into a temporary folder; nothing binary is kept in the tree). See systemProperties().
package com.prirovik.school.stub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class S3Server {

	private static final String PASSWORD = "changeit";
	/** <bucket>.s3.amazonaws.com, or a regional name such as <bucket>.s3-us-west-1.amazonaws.com (where the SDK asks for a bucket's region). */
	private static final Pattern VIRTUAL_HOST = Pattern.compile("(.+)\\.s3(?:[.-][a-z0-9-]+)?\\.amazonaws\\.com");

	private final Store db;
	private final HttpsServer https;
	private final ServerSocket proxy;
	private final File trustStore;

	public S3Server(File seedDir) throws Exception {
		db = new Store(seedDir);
		File dir = Files.createTempDirectory("s3-stand-in").toFile();
		File keyStore = new File(dir, "server.p12");
		trustStore = new File(dir, "trust.p12");
		keytool("-genkeypair", "-alias", "s3", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=s3.amazonaws.com",
				"-ext", "SAN=dns:s3.amazonaws.com,dns:*.s3.amazonaws.com,dns:s3-us-west-1.amazonaws.com,dns:*.s3-us-west-1.amazonaws.com", "-storetype", "PKCS12", "-keystore", keyStore.getPath(),
				"-storepass", PASSWORD, "-keypass", PASSWORD);
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore)) {
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyStore trust = KeyStore.getInstance("PKCS12");
		trust.load(null, null);
		trust.setCertificateEntry("s3", keys.getCertificate("s3"));
		try (OutputStream out = new FileOutputStream(trustStore)) {
			trust.store(out, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", this::handle);
		https.start();
		proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(this::acceptTunnels, "s3-proxy");
		accept.setDaemon(true);
		accept.start();
	}

	private static void keytool(String... args) throws Exception {
		String[] cmd = new String[args.length + 1];
		cmd[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
		System.arraycopy(args, 0, cmd, 1, args.length);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(SchoolServer.readAll(p.getInputStream()), "UTF-8");
		if (p.waitFor() != 0) {
			throw new IllegalStateException("keytool failed: " + out);
		}
	}

	/**
	 * The JVM settings that send the SDK's HTTPS requests here. The trust store is read once, when the JVM
	 * first makes an HTTPS connection, so they must be set before that.
	 */
	public Map<String, String> systemProperties() {
		Map<String, String> props = new LinkedHashMap<String, String>();
		props.put("https.proxyHost", "127.0.0.1");
		props.put("https.proxyPort", String.valueOf(proxy.getLocalPort()));
		props.put("javax.net.ssl.trustStore", trustStore.getPath());
		props.put("javax.net.ssl.trustStorePassword", PASSWORD);
		props.put("javax.net.ssl.trustStoreType", "PKCS12");
		return props;
	}

	/** Stores an object, as a PUT does. */
	public void put(String bucket, String key, byte[] body) throws Exception {
		JSONObject row = object(bucket, key);
		if (row == null) {
			db.rows("s3Objects").add(row = new JSONObject().put("bucket", bucket).put("key", key));
		}
		row.put("body", Api.byteList(body));
	}

	/** The stored object's bytes, or null. */
	public byte[] get(String bucket, String key) {
		JSONObject row = object(bucket, key);
		return row == null ? null : Api.bytes(row.optString("body"));
	}

	public void stop() throws Exception {
		proxy.close();
		https.stop(0);
	}

	private JSONObject object(String bucket, String key) {
		for (JSONObject row : db.rows("s3Objects")) {
			if (row.optString("bucket").equals(bucket) && row.optString("key").equals(key)) {
				return row;
			}
		}
		return null;
	}

	private boolean bucketExists(String bucket) {
		for (JSONObject row : db.rows("s3Objects")) {
			if (row.optString("bucket").equals(bucket)) {
				return true;
			}
		}
		return false;
	}

	// --- S3 over HTTPS: virtual-host style (bucket in the Host header), or path style on s3.amazonaws.com

	private void handle(HttpExchange ex) {
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "");
			String path = URLDecoder.decode(ex.getRequestURI().getRawPath().replace("+", "%2B"), "UTF-8").replaceFirst("^/", "");
			String bucket;
			String key;
			Matcher virtualHost = VIRTUAL_HOST.matcher(host);
			if (virtualHost.matches()) {
				bucket = virtualHost.group(1);
				key = path;
			} else {
				bucket = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
				key = path.substring(bucket.length()).replaceFirst("^/", "");
			}
			byte[] in = SchoolServer.readAll(ex.getRequestBody());
			String method = ex.getRequestMethod();
			synchronized (db) {
				if (key.isEmpty()) {
					// HeadBucket and the like: the bucket is there or not
					if (bucketExists(bucket)) {
						ex.getResponseHeaders().set("x-amz-bucket-region", "us-east-1");
						reply(ex, 200, new byte[0], null);
					} else {
						reply(ex, 404, error("NoSuchBucket", bucket), "application/xml");
					}
				} else if (method.equals("PUT")) {
					put(bucket, key, in);
					ex.getResponseHeaders().set("ETag", etag(in));
					reply(ex, 200, new byte[0], null);
				} else {
					byte[] body = get(bucket, key);
					if (body == null) {
						reply(ex, 404, error("NoSuchKey", key), "application/xml");
						return;
					}
					SimpleDateFormat rfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
					rfc1123.setTimeZone(TimeZone.getTimeZone("GMT"));
					ex.getResponseHeaders().set("ETag", etag(body));
					ex.getResponseHeaders().set("Last-Modified", rfc1123.format(new Date()));
					ex.getResponseHeaders().set("Accept-Ranges", "bytes");
					reply(ex, 200, method.equals("HEAD") ? null : body, "application/octet-stream");
				}
			}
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

	private static void reply(HttpExchange ex, int status, byte[] body, String type) throws Exception {
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		if (body == null) {
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		}
	}

	private static byte[] error(String code, String resource) throws Exception {
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code + "</Message><Resource>"
				+ resource + "</Resource></Error>").getBytes("UTF-8");
	}

	private static String etag(byte[] body) throws Exception {
		StringBuilder hex = new StringBuilder("\"");
		for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
			hex.append(String.format("%02x", b));
		}
		return hex.append('"').toString();
	}

	// --- the CONNECT proxy: "CONNECT host:443" gets "200 Connection established", then a tunnel to the HTTPS server

	private void acceptTunnels() {
		while (!proxy.isClosed()) {
			try {
				final Socket client = proxy.accept();
				Thread t = new Thread(() -> tunnel(client), "s3-tunnel");
				t.setDaemon(true);
				t.start();
			} catch (Exception e) {
				// closed
			}
		}
	}

	private void tunnel(Socket client) {
		try (Socket c = client) {
			InputStream in = c.getInputStream();
			StringBuilder head = new StringBuilder();
			while (!head.toString().endsWith("\r\n\r\n")) {
				int b = in.read();
				if (b < 0) {
					return;
				}
				head.append((char) b);
			}
			OutputStream out = c.getOutputStream();
			if (!head.toString().startsWith("CONNECT ")) {
				out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes("ISO-8859-1"));
				return;
			}
			try (Socket server = new Socket("127.0.0.1", https.getAddress().getPort())) {
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
				out.flush();
				Thread back = new Thread(() -> pipe(server, c), "s3-tunnel-back");
				back.setDaemon(true);
				back.start();
				pipe(c, server);
				back.join();
			}
		} catch (Exception e) {
			// the tunnel ends when either side closes
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				out.flush();
			}
			to.shutdownOutput();
		} catch (Exception e) {
			// closed
		}
	}
}
