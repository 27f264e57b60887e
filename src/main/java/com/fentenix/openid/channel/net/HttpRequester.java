/*
 * Posts a JSON string to the login server with Apache HttpClient, either directly or through a
 * proxy host. request builds the URL and picks direct or proxy. postJson sends the body with
 * 30-second connect and read timeouts and returns the body text only for status 200. Each post
 * builds a new client and shuts its connection manager down afterwards. The instance fields hold
 * the post and response of the latest call.
 */
package com.fentenix.openid.channel.net;

import android.text.TextUtils;
import android.util.Log;

import com.fentenix.openid.service.network.ProxyAddress;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 
 * @category 数据网络请求
 * 
 */
public class HttpRequester {
		
	private static final String TAG = HttpRequester.class.getSimpleName();
	
    private HttpClient client = null;
    
    private HttpPost post = null;
    
    private HttpResponse response = null;

    /**
     * Returns the response body for status 200 and null for any other status. Any failure while
     * sending is rethrown as RuntimeException. When host is non-empty it is sent in an
     * x-online-host header.
     */
    private String postJson(String url, String json, String host) {
		Log.d(TAG, "url:" + url);
		post = new HttpPost(url);
		HttpParams params = new BasicHttpParams();
		params.setParameter("charset",
				"UTF-8");
		HttpConnectionParams.setConnectionTimeout(params, 30000);// 设置连接超时和
																	// Socket超时
		HttpConnectionParams.setSoTimeout(params, 30000);// 设置连接超时和 Socket超时
		client = new DefaultHttpClient(params);
		try {
			if (host != null && host.length() > 0) {
				post.addHeader("x-online-host", host);
			}
			post.addHeader("Content-Type", "application/json");
			post.addHeader("charset",
					"UTF-8");

			post.setEntity(new StringEntity(json, "UTF-8"));
			response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity());
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// Runs on every path, so the connection is released even when execute throws.
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * Both branches of the path check give "abs", so every request goes to the same endpoint
	 * whatever relativeUrl is. Returns the body, or null when the body is empty or the post fails.
	 */
	public final String request(String relativeUrl, String json,
			ProxyAddress proxy) {
		String path = "abs";
		if (relativeUrl.equalsIgnoreCase("oneclickpay")) {
			path = "abs";
		}

		URI domainURI = null;
		try {
			domainURI = new URI("http://login.example:9999/");

		} catch (URISyntaxException e1) {
			e1.printStackTrace();
			return null;
		}

		String urlStr;
		String originalHost;
		// With no proxy the request goes straight to the fixed address. With a proxy, the URL uses
		// the proxy host plus the domain path, and the header carries a host string built from the
		// fixed address and its port.
		if (proxy == null) {
			urlStr = "http://login.example:9999/";
			originalHost = null;
		} else {
			urlStr = "http://" + proxy.getHost() + domainURI.getPath();
			originalHost = "http://login.example:9999/" + ":"
					+ domainURI.getPort();
		}
		urlStr += path;
		// These checks throw IllegalArgumentException to the caller, unlike post failures, which
		// are caught below.
		if (urlStr.indexOf("://") == -1) {
			throw new IllegalArgumentException(urlStr
					+ " is not an right http url,no '://'");
		}
		if (!urlStr.startsWith("http")) {
			throw new IllegalArgumentException(urlStr
					+ " is not an right http url,no \"http\"");
		}
		String resp = null;
		try {
			resp = postJson(urlStr, json, originalHost);
			if (!TextUtils.isEmpty(resp)) {
				return resp;
			} else {
				return null;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return resp;
		}
	}
}
