/*
 * Routes debug, info and error messages either to Logcat or to an append-only file
 * outdebuginfo.log under .fentenix_openid on external storage. Each public method first asks
 * shouldLogToFile, which may also create the folder or delete an old log. When it answers true,
 * the message goes to writeLogFile and nothing reaches Logcat. Otherwise the message is prefixed
 * with the file, line and method of a stack frame and passed to android.util.Log at the matching
 * level.
 */
package com.fentenix.openid.channel.common;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具类
 */
public final class Logger {

    /**
     * 输出Debug日志
     *
     * @param TAG
     *            标签
     * @param msg
     *            日志信息
     */
    public static void logDebug(final String TAG, final String msg) {
        if (shouldLogToFile()) {
            // Class and method names are passed empty, so a file line reads the timestamp, four
            // spaces, ------ and the message.
            writeLogFile("", "", msg);
            return;
        }
        // Empty or null messages are skipped only on the Logcat path; the file path still writes a
        // line for them.
        if (!TextUtils.isEmpty(msg)) {
            StackTraceElement[] stalist = Thread.currentThread().getStackTrace();
            // The prefix describes the frame at index 3, so adding or removing a call level
            // between the public method and getStackTrace changes which frame is reported.
            StackTraceElement ste = stalist[3];
            String str = ste.getFileName() + "(" + ste.getLineNumber() + ") " + ste.getMethodName()
                    + ": ";
            Log.d(TAG, str + msg);
        }

    }

    /**
     * 写入日志到sdcard
     *
     * @param cn
     *            类名
     * @param mn
     *            方法名
     * @param msg
     *            日志信息
     */
    private static void writeLogFile(String cn, String mn, String msg) {
        // Writes nothing when external storage is not mounted, and every exception is swallowed so
        // logging never throws to the caller.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        try {
            if (sdCardExist) {
                File sd = Environment.getExternalStorageDirectory();
                File appFolder = new File(sd.getAbsolutePath() + File.separator + ".fentenix_openid");
                File debugFile = new File(sd.getAbsolutePath() + File.separator + ".fentenix_openid"
                        + File.separator + "outdebuginfo.log");
                if (!appFolder.exists()) {
                    appFolder.mkdir();
                    debugFile.createNewFile();
                } else {
                    if (!debugFile.exists()) {
                        debugFile.createNewFile();
                    }
                }
                // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
                // thread-safe.
                SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault());
                String logString = sf1.format(new Date());
                if (TextUtils.isEmpty(msg)) {
                    logString += "    " + cn + "---" + mn + "\r\n";
                } else {
                    logString += "    " + cn + "---" + mn + "---" + msg + "\r\n";
                }
                // Append mode keeps earlier lines; the file grows until shouldLogToFile deletes
                // it.
                try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                        debugFile, true)))) {
                    bw.write(logString);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 判断是否将日志写入文件（返回true时不输出到控制台）
     */
    private static boolean shouldLogToFile() {
        // Returns true in two cases: storage is not mounted, or the folder and the outdebug marker
        // both exist. Without the folder it creates it and returns false. Without the marker it
        // deletes outdebuginfo.log and returns false, so removing the marker also clears the old
        // log on the next call.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        boolean debug = false;
        if (sdCardExist) {
            try {
                File sd = Environment.getExternalStorageDirectory();
                File appFolder = new File(sd.getAbsolutePath() + File.separator + ".fentenix_openid");
                File debugFile = new File(sd.getAbsolutePath() + File.separator + ".fentenix_openid"
                        + File.separator + "outdebug");
                File infoFile = new File(sd.getAbsolutePath() + File.separator + ".fentenix_openid"
                        + File.separator + "outdebuginfo.log");
                if (!appFolder.exists()) {
                    appFolder.mkdir();
                    return debug;
                }
                if (!debugFile.exists()) {
                    if (infoFile.exists()) {
                        infoFile.delete();
                    }
                    return debug;
                }
            } catch (Exception e) {
                // Any failure while checking the files falls back to Logcat output.
                return debug;
            }
        }
        return true;
    }

    /**
     * 输出Error日志
     *
     * @param TAG
     *            标签
     * @param msg
     *            日志信息
     */
    public static void logError(final String TAG, final String msg) {
        if (shouldLogToFile()) {
            writeLogFile("", "", msg);
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            StackTraceElement[] stalist = Thread.currentThread().getStackTrace();
            StackTraceElement ste = stalist[3];
            String str = ste.getFileName() + "(" + ste.getLineNumber() + ") " + ste.getMethodName()
                    + ": ";
            Log.e(TAG, str + msg);
        }
    }

    /**
     * 输出Info日志
     *
     * @param TAG
     *            标签
     * @param msg
     *            日志信息
     */
    public static void logInfo(final String TAG, final String msg) {
        if (shouldLogToFile()) {
            writeLogFile("", "", msg);
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            StackTraceElement[] stalist = Thread.currentThread().getStackTrace();
            StackTraceElement ste = stalist[3];
            String str = ste.getFileName() + "(" + ste.getLineNumber() + ") " + ste.getMethodName()
                    + ": ";
            Log.i(TAG, str + msg);
        }
    }
}
