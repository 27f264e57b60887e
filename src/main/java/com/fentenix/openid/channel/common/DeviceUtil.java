/*
 * Derives a terminal id for the device as an MD5 hash of system identifiers. It keeps the id
 * stable across calls through a JSON cache file named .terminal, stored under .fentenix_openid on
 * external storage when that is mounted and in app-private storage otherwise. getTerminalId
 * computes a fresh id, then reads the cache with readExternalFile or readFile. An empty cache is
 * written and the fresh id returned; a cache that differs from the current values wins and is
 * reported once per process; an unparsable cache is deleted so the next call writes a new one.
 */
package com.fentenix.openid.channel.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.fentenix.openid.channel.SessionManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备工具类
 * 
 */
public class DeviceUtil {
	private final static String TAG = DeviceUtil.class.getSimpleName();

	/**
	 * Set after the first mismatch so Statistics receives event 12001 at most once per process,
	 * however often getTerminalId runs.
	 */
	private static boolean mismatchReported = false;

	/**
	 * 返回终端号
	 * 
	 * @return 终端号
	 */
	public static String getTerminalId() {
		// These three values are what gets stored in the cache and compared with it; the hash
		// below reads the identifiers again through separate calls.
		String mac = NetworkUtil.getMacAddress(SessionManager.getInstance()
				.getContext());
		String androidid = NetworkUtil.getAndroidId(SessionManager
				.getInstance().getContext());
		String imei = NetworkUtil.getImei(SessionManager.getInstance()
				.getContext());

		Context context = SessionManager.getInstance().getContext();
		// 两次读取的IMEI一致时才用IMEI计算终端号
		String imeiFirst = NetworkUtil.getImei(context);
		String imeiSecond = NetworkUtil.getImei(context);
		String terminalId;
		// Two reads that agree, or two nulls, select the IMEI-based hash; otherwise the CPU serial
		// takes the IMEI's place. A null part is concatenated as the text "null", so the hash
		// always has input.
		if (imeiFirst != null && imeiFirst.equals(imeiSecond)
				|| imeiFirst == null && imeiSecond == null) {
			terminalId = Md5Util.md5(NetworkUtil.getImei(context)
					+ NetworkUtil.getAndroidId(context)
					+ NetworkUtil.getMacAddress(context));
		} else {
			terminalId = Md5Util.md5(NetworkUtil.getCpuSerial()
					+ NetworkUtil.getAndroidId(context)
					+ NetworkUtil.getMacAddress(context));
		}

		// This one storage choice drives reading, writing and deleting, so a single call never
		// mixes the external and internal cache.
		boolean externalMounted = NetworkUtil.isSdCardMounted();

		String terminalFileContent = null;

		if (externalMounted) {
			terminalFileContent = readExternalFile(".terminal");
		} else {
			terminalFileContent = readFile(SessionManager.getInstance()
					.getContext(), ".terminal");
		}

		Logger.logInfo(TAG, "cache terminal file:" + terminalFileContent);
		// A missing or unreadable file (null) and an empty file both count as no cache.
		if (TextUtils.isEmpty(terminalFileContent)) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("mac", mac);
				jsonObject.put("androidid", androidid);
				jsonObject.put("imei", imei);
				// The key is spelled terminlid here and in the read-back below, so both places
				// must change together.
				jsonObject.put("terminlid", terminalId);

				// 是否保存到sd卡
				if (externalMounted) {
					String content = jsonObject.toString();
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						try {
							File sd = Environment.getExternalStorageDirectory();
							File destDir = new File(sd.getAbsolutePath()
									+ File.separator + ".fentenix_openid");
							File terminalFile = new File(sd.getAbsolutePath()
									+ File.separator + ".fentenix_openid"
									+ File.separator + ".terminal");
							// Creates the folder and file on first use. Write failures are only
							// logged, and the fresh id is returned either way.
							if (!destDir.exists()) {
								destDir.mkdir();
								terminalFile.createNewFile();
							} else if (!terminalFile.exists()) {
								terminalFile.createNewFile();
							}
							// Opening without append truncates the file, so the cache always holds
							// exactly one JSON object.
							try (FileOutputStream fos = new FileOutputStream(
									terminalFile)) {
								fos.write(content.getBytes());
							}
						} catch (Exception e1) {
							Logger.logError(TAG, e1.getLocalizedMessage());
						}
					}
				} else {
					String content = jsonObject.toString();
					Context mContext = SessionManager.getInstance()
							.getContext();
					try {
						try (FileOutputStream fos = mContext.openFileOutput(
								".terminal", Context.MODE_PRIVATE)) {
							fos.write(content.getBytes());
						}
					} catch (Exception e1) {
						Logger.logError(TAG, e1.getLocalizedMessage());
					}
				}

				Logger.logInfo(TAG, "return terminal info1:" + terminalId);
				return terminalId;
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		try {
			JSONObject jsonObject = new JSONObject(terminalFileContent);
			// getString throws JSONException for an absent key, so a cache lacking any of the four
			// fields is treated like unparsable content and deleted.
			String oldMac = jsonObject.getString("mac");
			String oldAndroidId = jsonObject.getString("androidid");
			String oldImei = jsonObject.getString("imei");
			String oldTerminalId = jsonObject.getString("terminlid");

			// A current value of null never equals the stored text, so a missing identifier counts
			// as a change.
			boolean unchanged = true;
			if (!oldMac.equals(mac)) {
				unchanged = false;
			} else if (!oldAndroidId.equals(androidid)) {
				unchanged = false;
			} else if (!oldImei.equals(imei)) {
				unchanged = false;
			} else if (!oldTerminalId.equals(terminalId)) {
				unchanged = false;
			}

			// 缓存与当前设备信息不一致时上报一次，并沿用缓存的终端号
			if (!unchanged) {
				if (!mismatchReported) {

					HashMap<String, String> eValues = new HashMap<String, String>();
					eValues.put("mac", mac);
					eValues.put("androidid", androidid);
					eValues.put("imei", imei);
					eValues.put("terminlid", terminalId);

					eValues.put("old_mac", oldMac);
					eValues.put("old_androidid", oldAndroidId);
					eValues.put("old_imei", oldImei);
					eValues.put("old_terminlid", oldTerminalId);

					// The map carries current and cached values side by side, for example mac and
					// old_mac, so the report shows which field moved.
					Statistics.logEvent("12001", eValues);
					mismatchReported = true;
				}

				Logger.logInfo(TAG, "return terminal info2:" + oldTerminalId);
				return oldTerminalId;
			}
		} catch (JSONException e) {
			// 缓存内容无法解析，删除缓存
			if (externalMounted) {
				try {
					if (Environment.getExternalStorageState()
							.equals(Environment.MEDIA_MOUNTED)) {
						// 获取sd卡路径
						File sd = Environment.getExternalStorageDirectory();
						File terminalFile = new File(sd.getAbsolutePath()
								+ File.separator + ".fentenix_openid"
								+ File.separator
								+ ".terminal");
						// Only the file is removed; the next call finds no cache and writes a
						// fresh one.
						if (terminalFile.exists()) {
							terminalFile.delete();
						}
					}
				} catch (Exception e2) {
					Logger.logError(TAG, e2.getLocalizedMessage());
				}
			} else {
				Context mContext = SessionManager.getInstance().getContext();
				try {
					File dirFile = mContext.getFileStreamPath(".terminal");
					if (dirFile != null && dirFile.exists())
						dirFile.delete();
				} catch (Exception ex) {
					Logger.logError(TAG, ex.getLocalizedMessage());
				}
			}
			e.printStackTrace();
		}

		// Reached when the cache matched the current values, in which case this equals the cached
		// id, or after an unparsable cache was deleted.
		Logger.logInfo(TAG, "return terminal info3:" + terminalId);
		return terminalId;
	}

	/**
	 * 从文件中读取内容
	 * 
	 * @param fileName
	 *            文件名
	 * @param mContext
	 *            Context对象
	 * @return 文件消息
	 */
	private static String readFile(Context mContext, String fileName) {
		String readStr = null;
		try {
			// openFileInput throws when the file does not exist; the catch turns that, like any
			// read error, into a null result.
			try (FileInputStream fs = mContext.openFileInput(fileName)) {
				int len = -1;
				ByteArrayOutputStream bs = new ByteArrayOutputStream();
				// available() only sizes the buffer, with 1024 used when it reports zero; the loop
				// reads to end of stream whatever that size is.
				int alLen = fs.available();
				if (alLen == 0) {
					alLen = 1024;
				}
				byte[] bb = new byte[alLen];
				while ((len = fs.read(bb)) != -1) {
					bs.write(bb, 0, len);
				}
				bs.close();
				readStr = bs.toString();
			}
		} catch (Exception e) {
			Logger.logError(TAG, e.getLocalizedMessage());
		}
		return readStr;
	}

	/**
	 * 读取扩展内存终端号
	 * 
	 */
	private static String readExternalFile(String fileName) {
		// Returns null when storage is not mounted, the file is missing or reading fails. An
		// existing file holding only blank lines yields an empty string.
		String result = "";
		String status = android.os.Environment.getExternalStorageState();
		try {
			if (status.equals(android.os.Environment.MEDIA_MOUNTED)) {
				File sd = Environment.getExternalStorageDirectory();
				File keyFile = new File(sd.getAbsolutePath() + File.separator
						+ ".fentenix_openid" + File.separator + fileName);
				if (keyFile.exists()) {
					try (FileInputStream is = new FileInputStream(keyFile)) {
						InputStreamReader ir = new InputStreamReader(is);
						BufferedReader br = new BufferedReader(ir);
						String data = null;
						// Non-blank lines are joined without separators, so JSON split over
						// several lines comes back as one line.
						while ((data = br.readLine()) != null) {
							if (data.trim().length() > 0)
								result += data;
						}
					}
				} else {
					result = null;
				}
			} else {
				result = null;
			}
		} catch (Exception e) {
			Logger.logError(TAG, e.getLocalizedMessage());
			result = null;
		}
		return result;
	}



}
