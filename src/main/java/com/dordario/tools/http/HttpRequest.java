/*
 * Runs an HTTP request on a new thread and reports its progress and result to an optional
 * callback. request takes a unique id from a counter shared by all instances. The thread then
 * calls onStart and lets execute read the response while it reports progress. It ends with
 * onSuccess, carrying the UTF-8 body, or with onFailure on IOException. HttpRequester also calls
 * execute directly, with no thread and no callback.
 */
package com.dordario.tools.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步 HTTP 请求：在新线程中发送，结果交给回调（可以不设回调）。
 */
public class HttpRequest {
	/**
	 * Starts at 1 and grows across all instances. HttpRequester's synchronous calls pass 0, so
	 * that id never clashes with one handed out here.
	 */
	private static final AtomicInteger nextId = new AtomicInteger(1);

	private HttpCallback callback;

	public void setCallback(HttpCallback callback) {
		this.callback = callback;
	}

	public void setListener(HttpCallback listener) {
		setCallback(listener);
	}

	public void get(String url) {
		request(url, HttpMethod.GET, null);
	}

	public void request(final String url, final HttpMethod method, final String body) {
		final int id = nextId.getAndIncrement();
		// The callback is read once here, so a setCallback after this call affects only later
		// requests.
		final HttpCallback cb = callback;
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (cb != null)
					cb.onStart(id);
				String response;
				try {
					response = execute(url, method, body, cb, id);
				} catch (IOException e) {
					if (cb != null)
						cb.onFailure(id);
					return;
				}
				if (cb != null)
					cb.onSuccess(response, id);
			}
		}, "HttpRequest-" + id).start();
	}

	static String execute(String url, HttpMethod method, String body, HttpCallback cb, int id) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod(method.name());
			if (method == HttpMethod.POST) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				// A POST with a null body still opens the output stream and sends zero bytes.
				out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			// getContentLength gives -1 when the server sends no length, so bytesTotal in
			// onProgress can be -1.
			int total = conn.getContentLength();
			// For an HTTP error status, HttpURLConnection throws from getInputStream, so such
			// replies end in onFailure rather than onSuccess.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			// Progress is cumulative. A 10000-byte body read as 4096, 4096 and 1808 reports 4096,
			// 8192, then 10000.
			for (int n; (n = in.read(chunk)) != -1;) {
				buf.write(chunk, 0, n);
				if (cb != null)
					cb.onProgress(id, buf.size(), total);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
