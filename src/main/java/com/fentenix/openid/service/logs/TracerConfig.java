/*
 * Holds the tracer's settings and builds the log file path. The constructor starts from built-in
 * defaults and then overwrites each passed setting through its setter. The upload interval is not
 * a constructor argument and keeps its default of 300000 ms, five minutes. getLogFile creates the
 * directory if needed and names the file "statistics" plus the extension.
 */
package com.fentenix.openid.service.logs;

import android.os.Process;

import java.io.File;

public class TracerConfig {
	private String threadName;
	private File directory;
	private String extension;
	/**
	 * Length of FileTracer's char array, and the buffered character count that requests an early
	 * flush.
	 */
	private int bufferChars;
	/**
	 * Both in milliseconds, as FileTracer passes them to Handler.sendEmptyMessageDelayed.
	 */
	private long flushInterval, uploadInterval;
	/**
	 * maxFileLength is compared with File.length(), so it is in bytes; threadPriority is handed to
	 * FileTracer's HandlerThread.
	 */
	private int maxFileLength, maxRecordCount, threadPriority;
	private long retentionPeriod;

	public TracerConfig(final File directory, final int maxRecordCount,
			final int maxFileLength, final int bufferChars,
			final String threadName, final long flushInterval, 
			final int threadPriority, final String extension,
			final long retentionPeriod) {
		this.threadName = "Tracer.File";
		this.maxFileLength = Integer.MAX_VALUE;
		this.maxRecordCount = Integer.MAX_VALUE;
		this.bufferChars = 0x1000;
		this.flushInterval = 10000;
		this.uploadInterval = 300000;
		this.threadPriority = Process.THREAD_PRIORITY_BACKGROUND;
		this.extension = ".log";
		this.retentionPeriod = Long.MAX_VALUE;
		setDirectory(directory);
		setMaxRecordCount(maxRecordCount);
		setMaxFileLength(maxFileLength);
		setBufferChars(bufferChars);
		setThreadName(threadName);
		setFlushInterval(flushInterval);
		setThreadPriority(threadPriority);
		setExtension(extension);
		setRetentionPeriod(retentionPeriod);
	}

	/**
	 * Returns null when no directory is set, otherwise directory/statistics plus the extension,
	 * for example statistics.log with the default; the timestamp does not affect the result.
	 */
	private File buildLogFile(final long timestamp) {
		File dir = ensureDirectory(timestamp);
		if (dir != null) {
			return new File(dir, "statistics" + getExtension());
		}
		return null;
	}

	public File getLogFile() {
		return buildLogFile(0L);
	}

	/**
	 * Calls mkdirs and returns the directory whether or not creation succeeded; the result is null
	 * only when no directory is configured.
	 */
	public File ensureDirectory(final long timestamp) {
		File result = null;
		File dir = getDirectory();
		if (dir != null) {
			dir.mkdirs();
			result = dir;
		}
		return result;
	}

	public void setMaxFileLength(final int maxFileLength) {
		this.maxFileLength = maxFileLength;
	}

	/**
	 * FileTracer calls this to move logging to the app data directory when external storage goes
	 * away; the next getLogFile reflects the change.
	 */
	public void setDirectory(final File directory) {
		this.directory = directory;
	}

	public void setThreadName(final String threadName) {
		this.threadName = threadName;
	}

	public String getThreadName() {
		return threadName;
	}

	public void setExtension(final String extension) {
		this.extension = extension;
	}

	public void setMaxRecordCount(final int maxRecordCount) {
		this.maxRecordCount = maxRecordCount;
	}

	public void setFlushInterval(final long flushInterval) {
		this.flushInterval = flushInterval;
	}

	public int getMaxFileLength() {
		return maxFileLength;
	}

	public void setBufferChars(final int bufferChars) {
		this.bufferChars = bufferChars;
	}

	public void setRetentionPeriod(final long retentionPeriod) {
		this.retentionPeriod = retentionPeriod;
	}

	public int getBufferChars() {
		return bufferChars;
	}

	public void setThreadPriority(final int threadPriority) {
		this.threadPriority = threadPriority;
	}

	public long getFlushInterval() {
		return flushInterval;
	}

	public File getDirectory() {
		return directory;
	}

	public int getThreadPriority() {
		return threadPriority;
	}

	public String getExtension() {
		return extension;
	}

	public long getUploadInterval() {
		return uploadInterval;
	}
}
