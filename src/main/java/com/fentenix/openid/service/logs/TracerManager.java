/*
 * Chooses where statistics logs are stored and holds the shared settings and gates for recording
 * events. resolveStorageDir prefers external storage when it is mounted and has more than
 * spaceThreshold bytes free, and falls back to internal storage. It returns null when the storage
 * it would pick reports too little space. The constructor feeds that directory into a new static
 * TracerConfig, which the LogReporter subclass gives to its FileTracer. recordEvent forwards to
 * that tracer only while the enabled and active flags are set. The static useExternal flag records
 * the choice, and FileTracer reads it when checking free space.
 */
package com.fentenix.openid.service.logs;

import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Process;

import com.fentenix.openid.apppaysystem.AppContext;
import com.fentenix.openid.apppaysystem.ChangeListener;
import com.fentenix.openid.apppaysystem.ConfigSnapshot;
import com.fentenix.openid.apppaysystem.NetworkChecker;
import com.fentenix.openid.apppaysystem.StorageInfo;

import java.io.File;
import java.util.Map;

public class TracerManager implements SharedPreferences.OnSharedPreferenceChangeListener,
		ChangeListener {

	private static TracerManager instance = null;

	public static String statisticsDir = "acme_openid" + File.separator
			+ "statistics";
	public static int maxFileLength = 0x800000;// 8M

	/**
	 * Twice maxFileLength, so 0x1000000 bytes by default. Storage must have more than this free to
	 * be chosen here and at least this much for FileTracer to write. It is computed once at class
	 * initialization, so later changes to maxFileLength do not affect it.
	 */
	public static long spaceThreshold = maxFileLength * 2;
	public static boolean useExternal = false;

	protected static TracerConfig tracerConfig = null;

	/**
	 * Instance defaults that the constructor passes into TracerConfig; bufferChars sets both
	 * FileTracer's char array size and its early-flush threshold.
	 */
	public int recordCount = 1;
	public long retentionPeriod = 0x93a80;
	public int bufferChars = 200;
	protected FileTracer fileTracer;
	private volatile boolean enabled = true;
	private volatile boolean active = true;
    private volatile boolean ready = true;
    
    public static void setInstance(TracerManager manager) {
        instance = manager;
    }  
    public static void setUseExternal(boolean external) {
            useExternal = external;
    }
    public static File resolveStorageDir() {
        
        File localFile = null;
        // A relative path, resolved below against either the external storage root or the app data
        // directory.
        String dirName = statisticsDir + File.separator+AppContext.getSubDirName();
        boolean useExt = false;
        // 获取外部存储信息
        StorageInfo externalInfo = getExternalStorageInfo();
        // 获取内部存储信息
        StorageInfo internalInfo = getInternalStorageInfo();
        // 如果外部存储不为null 则获取外部存储的可用空间
        if (externalInfo != null) {
            // 如果外部存储空间大于阈值，则使用外部存储空间，同时标识useExternal为true
            if (externalInfo.getAvailableBytes() > spaceThreshold) {
                useExt = true;
                useExternal = useExt;
            } 
            // 如果内部不为null
            else if (internalInfo != null) {
                // 如果内部存储的空间大于阈值 则使用内部同时useExternal标识为false
                // 否则返回null
                if (internalInfo.getAvailableBytes() > spaceThreshold) {
                    useExt = false;
                    useExternal = useExt;
                } else {
                    return localFile;
                }
            }
            // 外部空间不足且内部为null，返回null
            else {
                return localFile;
            }
        } 
        // 如果外部空间不存在，则判断内部空间是否存在，如果存在且空间足够则使用
        else if (internalInfo != null) {
            if (internalInfo.getAvailableBytes() > spaceThreshold) {
                useExt = false;
                useExternal = useExt;
            } else {
                return localFile;
            }
        }

        if (useExt) {
            localFile = new File(Environment.getExternalStorageDirectory(), dirName);
        } else {
            localFile = new File(AppContext.getDataDir(), dirName);  
        }
        return localFile;
    }

    public static boolean isExternalMounted() {
        
        String state = Environment.getExternalStorageState();
        // Read-only media counts as mounted here too.
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }
    
    public static StorageInfo getExternalStorageInfo() {   
        // Null when external storage is not mounted; callers treat that as unavailable.
        return !isExternalMounted() ? null : StorageInfo.of(Environment.getExternalStorageDirectory());
    }

    public static StorageInfo getInternalStorageInfo() {
        return StorageInfo.of(Environment.getDataDirectory());
    }
    
    public static boolean getUseExternal() {
        return useExternal;
    }

    @Override
    public void onChanged(ConfigSnapshot previous, ConfigSnapshot current) {
  
    }
    
	public TracerManager() {

		// A null directory here leaves the config without a log file path.
		File localFile = resolveStorageDir();
		NetworkChecker.addListener(this);
		// tracerConfig is static, so each construction replaces it; 10000 is the flush interval in
		// milliseconds.
		tracerConfig = new TracerConfig(localFile, recordCount, maxFileLength,
				bufferChars, "acme.statistcs.Tracer", 10000, Process.THREAD_PRIORITY_BACKGROUND, ".log",
				retentionPeriod);
	}

	/**
	 * Drops the event when either flag is cleared or no FileTracer exists; BaseTracer.logEvent
	 * then applies its own enabled flag as well.
	 */
	public void recordEvent(String eventId, String groupId, Map attribute) {
		if (getEnabled()) {
			if (getActive()) {
				if (fileTracer != null) {
					fileTracer.logEvent(eventId, groupId, attribute);
				}
			}
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {

	}
	
	public final boolean getEnabled() {
        return enabled;
}

	public final boolean getActive() {
        return active;
}
}
