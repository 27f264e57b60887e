/*
 * Gathers identifiers and connection facts about the running device: a terminal key from
 * DeviceUtil, the telephony device id, the CPU serial, the Android id, the Wi-Fi MAC address and
 * the first IPv4 address. It also checks for mounted external storage and an active network. Every
 * method is static and independent, sharing only the log tag. The identifier getters return an
 * empty string or a fixed default instead of null, so callers can concatenate or compare results
 * without null checks.
 */
package com.fentenix.openid.channel.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtil {
    /**
     * Tag passed to Logger when reading the CPU serial or listing network interfaces fails.
     */
    private static final String TAG = NetworkUtil.class.getSimpleName();

    /**
     * Needs no Context because the value comes entirely from DeviceUtil.
     */
    public static String getDeviceKey() {
        return DeviceUtil.getTerminalId();
    }

    /**
     * Returns "" instead of null when no device id is available, or when reading it is not
     * permitted (without READ_PHONE_STATE, and for every ordinary app from Android 10 on).
     */
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String str;
        try {
            str = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            str = null;
        }
        if (str != null) {
            return str;
        }
        return "";
    }

    // Reads the "Serial" line of /proc/cpuinfo, falling back to zeros.
    public static String getCpuSerial() {
        // Sixteen zero characters, returned unchanged when no matching line is found, the output
        // ends early, or starting the process throws IOException.
        String str = "0000000000000000";
        try {
            Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // Reads at most 99 lines, so a matching line further down is not seen and the default
            // is kept.
            for (int i = 1; i < 100; i++) {
                String line = input.readLine();
                if (line != null) {
                    // Case-sensitive substring test on the whole line; the first line containing
                    // "Serial" anywhere wins.
                    if (line.indexOf("Serial") >= 0) {
                        // Keeps the trimmed text after the first colon, so "Serial : 00ab" gives
                        // "00ab"; a line with no colon gives indexOf -1 + 1 = 0, which keeps the
                        // whole trimmed line.
                        str = line.substring(line.indexOf(":") + 1, line.length()).trim();
                        break;
                    }
                } else {
                    break;
                }
            }
            input.close();
            pp.destroy();
        } catch (IOException e) {
            Logger.logError(TAG, e.toString());
        }
        return str;
    }

    public static String getAndroidId(Context context) {
        // A null from the settings lookup becomes "".
        String str = Settings.System.getString(context.getContentResolver(), "android_id");
        if (str != null) {
            return str;
        }
        return "";
    }

    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo;
        // A missing WifiManager or connection info leaves str as "", and a null from getMacAddress
        // is also turned into "" below.
        if (wifiManager == null) {
            wifiInfo = null;
        } else {
            wifiInfo = wifiManager.getConnectionInfo();
        }
        String str = "";
        if (wifiInfo != null) {
            str = wifiInfo.getMacAddress();
        }
        if (str != null) {
            return str;
        }
        return "";
    }

    /**
     * The first non-loopback IPv4 address of the device, or "" when there is none.
     */
    public static String getClientIp() {
        try {
            // Interfaces and their addresses are visited in the order the platform lists them, so
            // the first qualifying address is the one returned.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte raw address selects IPv4; 16-byte IPv6 addresses and loopback
                    // addresses are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while listing interfaces is logged, and the method then returns "".
            Logger.logError(TAG, e.toString());
        }
        return "";
    }

    public static boolean isSdCardMounted() {
        // True only for MEDIA_MOUNTED, so a read-only mount counts as not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isNetworkConnected(Context context) {
        // A null context reports not connected instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that exists but is not connected, counts as offline.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;
    }

}
