/*
 * Sends one HTTP request and reduces the outcome to an int: the response status or an ERR_
 * constant. Through a proxy, the request goes to the proxy's host:port plus the url's path, and
 * the real host is carried in an X-Online-Host header.
 */
package com.fentenix.openid.service.network;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public class HttpSender {
	/**
	 * Error results lie above the HTTP status range, which keeps them distinct from response
	 * codes.
	 */
	public static final int ERR_CONNECT = 1024;
	public static final int ERR_URL = 2048;
	public static final int ERR_CODE = 4096;

	public static final int HTTP_PREFIX_LENGTH = "http://".length();

	// Splits a url into [host, path]; both stay null when the url is too short
	public static String[] splitUrl(String url) {
		String ret[] = new String[2];
		if (url == null || url.length() < HTTP_PREFIX_LENGTH) {
			return ret;
		}
		String temp = url.toLowerCase();
		if (!temp.startsWith("http://")) {
			url = "http://" + url;
		}
		int slash = url.indexOf('/', HTTP_PREFIX_LENGTH);
		if (slash <= HTTP_PREFIX_LENGTH) {
			slash = url.length();
		}
		ret[0] = url.substring(HTTP_PREFIX_LENGTH, slash);
		if (slash < url.length())
			ret[1] = url.substring(slash, url.length());
		else
			ret[1] = "";
		return ret;
	}

	/**
	 * Accepts 200 up to 298 inclusive, since the upper bound evaluates to 299.
	 */
	public static boolean isSuccessCode(int result) {
		return (result >= 200) && (result < (100 + 199));
	}

	public static int send(String url, String method, byte[] data,
			boolean compress, ProxyAddress proxy, int connectTimeout,
			int readTimeout, String host) {
		HttpURLConnection con = null;
		String urls[] = null;
		String targetUrl = url;
		try {
			if (null != proxy) {
				urls = splitUrl(url);
				targetUrl = proxy + urls[1];
			}
			String str = targetUrl.toLowerCase();
			if (!str.startsWith("http://") && !str.startsWith("https://")) {
				targetUrl = "http://" + targetUrl;
			}
			con = (HttpURLConnection) new URL(targetUrl).openConnection();
			con.setReadTimeout(readTimeout);
			con.setConnectTimeout(connectTimeout);
			con.setUseCaches(false);
			con.setRequestMethod(method);
			con.setDoInput(true);
			if (null != host && host.length() > 0) {
				con.setRequestProperty("Host", host);
			}
			if (compress) {
				con.setRequestProperty("Content-Encoding", "gzip");
			}
			if (null != proxy) {
				con.setRequestProperty("X-Online-Host", urls[0]);
			}
			// All headers are set above because they cannot change once the output stream opens
			// the connection.
			if (null != data) {
				con.setDoOutput(true);
				OutputStream out = con.getOutputStream();
				if (compress) {
					GZIPOutputStream gzip = new GZIPOutputStream(out);
					gzip.write(data);
					gzip.flush();
					gzip.close();
				} else {
					out.write(data);
					out.flush();
					out.close();
				}
			} else {
				con.setDoOutput(false);
			}
			return con.getResponseCode();
		} catch (MalformedURLException e) {
			Log.e("HTTP", "http url not avalible", e);
			return ERR_URL;
		} catch (IOException e) {
			Log.e("HTTP", "HTTP CONNECT ERROR", e);
			return ERR_CONNECT;
		} catch (Exception e) {
			Log.e("HTTP", "HTTP CODE ERROR", e);
			return ERR_CODE;
		} finally {
			if (con != null)
				con.disconnect();
		}
	}
}
