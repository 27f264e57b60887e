/*
 * Holds the application Context and a random session id in static fields. On top of them it offers
 * lookups of device, network, SIM, screen, storage and location details. init must run before any
 * getter that uses context, since those getters dereference the static field directly;
 * isInitialized reports whether it has. Each call to init replaces the session id with a fresh
 * UUID. The SIM and cell lookups catch SecurityException and return an empty string or null
 * instead.
 */
package com.fentenix.openid.apppaysystem;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;

import com.fentenix.openid.channel.common.DeviceUtil;
import com.fentenix.openid.channel.common.NetworkUtil;

import java.io.File;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 统计模块的全局上下文：应用Context、本次会话id及设备信息。
 */
public final class AppContext {

    private static Context context;
    private static String sessionId;

    public static synchronized void init(Context c) {
        // The application context is kept rather than the passed one, so the static field does not
        // hold on to an Activity.
        context = c.getApplicationContext();
        // A new UUID per init means every re-initialization starts a new session id.
        sessionId = UUID.randomUUID().toString();
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static Context getContext() {
        return context;
    }

    public static File getDataDir() {
        return context.getFilesDir();
    }

    /** statistics目录下按包名区分的子目录 */
    public static String getSubDirName() {
        return context.getPackageName();
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getDeviceId() {
        return NetworkUtil.getImei(context);
    }

    public static String getMac() {
        return NetworkUtil.getMacAddress(context);
    }

    public static String getTerminalId() {
        return DeviceUtil.getTerminalId();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getScreen() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A 1080 by 1920 display gives "1080*1920", width first.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network this returns an empty string rather than null.
        return info == null ? "" : info.getTypeName();
    }

    public static String getImsi() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    /** 数据分区可用空间(字节) */
    public static long getDiskSpace() {
        StorageInfo info = StorageInfo.of(context.getFilesDir());
        // Returns 0 both when the files directory is missing and when it has no usable space.
        return info == null ? 0 : info.getAvailableBytes();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDisplayName() {
        return Build.DISPLAY;
    }

    public static GsmCellLocation getCellLocation() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            CellLocation location = tm.getCellLocation();
            // A non-GSM cell location gives null, the same as a permission refusal.
            return location instanceof GsmCellLocation ? (GsmCellLocation) location : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    public static Location getLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Reads only the last cached fix from the network provider and triggers no new lookup; the
        // result can be null when nothing is cached.
        return lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }
}
