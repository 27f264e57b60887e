/*
 * Uploads the statistics log on a background thread and reports the outcome to a Handler. run
 * reads the file named by LogReporter.getLogFile and wraps batches of up to 200 JSON lines with
 * header, device, app and user objects. Each batch is POSTed through sendPayload, doSend and
 * sendByMode, and the loop stops at the first failure. It posts 1026 when the file is missing or
 * empty or every batch went out, and 1027 on failure or any exception. sendByMode remembers
 * whether a direct or proxied request worked and uses that route for later sends from the same
 * instance.
 */
package com.fentenix.openid.service.logs;

import android.os.Handler;
import android.util.Log;

import com.fentenix.openid.apppaysystem.IoUtils;
import com.fentenix.openid.apppaysystem.NetworkChecker;
import com.fentenix.openid.service.network.HttpSender;
import com.fentenix.openid.service.network.ProxyAddress;
import com.fentenix.openid.service.network.ProxyMode;
import com.fentenix.openid.service.protocol.DeviceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TraceSender implements Runnable {

	protected String primaryUrl;
	protected String backupUrl;
	private Handler resultHandler = null;

	private Thread uploadThread;
	public static String serverUrl = "http://stats.example:8083/";
	private long lastSendTime = -1;
	private long lastFailTime = -1;
	private int retryCount = -1;
	private ProxyMode networkMode = ProxyMode.NeverTry;

	public TraceSender(final String url, final Handler handler) {
		this.primaryUrl = url;
		this.resultHandler = handler;
	}

	public static void send(final String url, final Handler handler) {
		new TraceSender(url, handler).start();
	}

	/**
	 * Returns false for a null or empty url. In NeverTry mode a direct request goes first. On
	 * failure, a request through the default proxy follows only when NetworkChecker.shouldUseProxy
	 * agrees. The route that succeeds becomes the mode for later calls, and a failure leaves the
	 * mode unchanged.
	 */
	private boolean sendByMode(final String url, final String referer,
			final String method, final byte[] payload) {
		boolean result = false;

		if ((url == null) || (url.length() <= 0)) {
			return false;
		}

		boolean success = false;
		switch (networkMode) {
		case NeverTry:
			int status = HttpSender.send(url, method, payload, true,
					null, 60000, 60000,
					referer);
			success = HttpSender.isSuccessCode(status);
			if (success) {
				networkMode = ProxyMode.Direct;
			} else {
				if (NetworkChecker.shouldUseProxy()) {
					int proxyStatus = HttpSender.send(url, method, payload, true,
							ProxyAddress.DEFAULT_PROXY, 60000, 60000, referer);
					success = HttpSender.isSuccessCode(proxyStatus);
					if (success)
						networkMode = ProxyMode.ViaProxy;
				} else {
					return result;
				}
			}
			break;
		case Direct:
			int directStatus = HttpSender.send(url, method, payload, true,
					null, 60000, 60000,
					referer);
			success = HttpSender.isSuccessCode(directStatus);
			break;
		case ViaProxy:
			int viaProxyStatus = HttpSender.send(url, method, payload, true,
					ProxyAddress.DEFAULT_PROXY, 60000, 60000, referer);
			success = HttpSender.isSuccessCode(viaProxyStatus);
			break;
		}
		return success;
	}

	/**
	 * Sends to the primary url and, if that fails and a backup url is set, once more to the
	 * backup. A malformed primary url returns false before anything is sent.
	 */
	private boolean doSend(final String method, final byte[] payload) {
		URI uri;
		Log.d("TraceSender", "doSend " + method);
		try {
			uri = new URI(getPrimaryUrl());
		} catch (URISyntaxException urisyntaxexception) {
			urisyntaxexception.printStackTrace();
			return false;
		}
		boolean sent = false;
		String host = null;
		if (host != null) {
			StringBuilder stringbuilder = new StringBuilder();
			stringbuilder.append("http://").append(host).append(":")
					.append(uri.getPort()).append(uri.getPath());
			sent = sendByMode(stringbuilder.toString(), null, method, payload);
		} else {
			sent = sendByMode(getPrimaryUrl(), null, method, payload);
		}
		if (!sent) {
			String url = getBackupUrl();
			if (url != null)
				sent = sendByMode(url, null, method, payload);
		}
		return sent;
	}

	/**
	 * Creates the named upload thread on first call and starts it only if it is not alive; send
	 * calls this once on a fresh instance.
	 */
	public void start() {
		if (uploadThread == null) {
			uploadThread = new Thread(this, "acme.statistics.Upload");
		}
		if (!uploadThread.isAlive())
			uploadThread.start();
	}

	/**
	 * Removes any queued message with the same code before posting, so FileTracer holds at most
	 * one pending result of each kind from this sender.
	 */
	protected void postResult(int what) {
		if (resultHandler != null) {
			if (resultHandler.hasMessages(what)) {
				resultHandler.removeMessages(what);
			}
			resultHandler.sendEmptyMessage(what);
		}
	}

	/**
	 * Exceptions from the HTTP path are logged and count as a failed send.
	 */
	protected boolean sendPayload(final byte[] payload) {
		boolean sent = false;
		try {
			sent = doSend("POST", payload);
		} catch (Exception exception) {
			Log.e("TraceSender", "Trace Send Failed", exception);
		}
		return sent;
	}

	public String getPrimaryUrl() {
		return primaryUrl;
	}

	public String getBackupUrl() {
		return backupUrl;
	}

	@Override
	public void run() {
		Log.i("TraceSender", (new StringBuilder()).append(
				"BEGIN Upload with SERVER = ").append(primaryUrl).toString());        
		
		File file = LogReporter.getLogFile();
		boolean sent = false;
		// A missing or empty file counts as success, so FileTracer clears its uploading flag and
		// deletes any file it holds.
		if (file == null || !file.exists() || file.length() == 0L) {
			postResult(1026);
		} else {

			sent = false;
			BufferedReader bufferedreader = null;
			try {
				bufferedreader = new BufferedReader(new FileReader(file));
				JSONObject jsonobject = new JSONObject();
				// The providers come from LogReporter's static fields; a null one throws here, and
				// the generic catch reports 1027.
				jsonobject.put("header",
						LogReporter.headerProvider.toJson());
				DeviceInfo device = new DeviceInfo();
				jsonobject.put("DeviceInfo", device.toJson());
				jsonobject.put("AppInfo",
						LogReporter.appInfoProvider.toJson());
				jsonobject.put("UserInfo",
						LogReporter.userInfoProvider.toJson());

				String line = null;
				do {
					JSONArray jsonarray = new JSONArray();
					
					// 每次最多发送200条记录
					for (int i = 0; i < 200 && (line = bufferedreader.readLine()) != null; i++) {
						// Each non-empty line must parse as a JSON object; a malformed line throws
						// JSONException and fails the whole upload.
						if (line.length() > 0)
							jsonarray.put(i, new JSONObject(line));
					}					
					// An empty batch is not sent; continue jumps to the while test, which ends the
					// loop at end of file and otherwise reads the next batch.
					if (jsonarray.length() <= 0)
						continue;
					jsonobject.put("EventArray", jsonarray);
					// The same envelope carries the header and info objects with every batch;
					// EventArray is removed after a successful send and replaced for the next one.
					// getBytes uses the platform default charset.
					sent = sendPayload(jsonobject.toString().getBytes());
					if (!sent)
						break;
					jsonobject.remove("EventArray");
				} while (line != null);				
				// Because the loop breaks on the first failure, true here means every non-empty
				// batch was accepted.
				if (sent) {
					postResult(1026);
					Log.i("TraceSender", "END acme statistics Upload SUCCESS!");
				} else {
					postResult(1027);
					Log.e("TraceSender", "END acme statistics Upload FAILED!");
				}
			} catch (IOException ie) {
				postResult(1027);
				Log.e("TraceSender", "END acme statistics Upload FAILED!", ie);

			} catch (JSONException je) {
				postResult(1027);
				Log.e("TraceSender", "END acme statistics Upload FAILED!", je);

			} catch (Exception e) {
				postResult(1027);
				Log.e("TraceSender", "END Exception ERROR!", e);

			} finally {
				IoUtils.closeQuietly(bufferedreader);
			}
		}
	}
}
