/*
 * Buffers event lines in memory, writes them to a log file on a dedicated handler thread, and
 * hands that file to TraceSender for upload. Callers append through writeLine into the active one
 * of two LogBuffers. On message 1024 the worker thread swaps the buffers under the object lock and
 * writes the now idle buffer to the file while holding a file lock. Message 1025 flushes and
 * starts an upload, and TraceSender posts 1026 or 1027 back to clear the uploading flag, with 1026
 * also deleting the file. Flush and upload reschedule themselves after each run.
 */
package com.fentenix.openid.service.logs;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.fentenix.openid.apppaysystem.AppContext;
import com.fentenix.openid.apppaysystem.StorageInfo;
import com.fentenix.openid.service.protocol.EventEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileLock;
import java.util.Map;

public class FileTracer extends BaseTracer implements Handler.Callback {

	private TracerConfig config;
	private File logFile;
	private FileOutputStream outputStream;
	/**
	 * Guards flushBuffer against re-entry; only the worker thread sets or clears it.
	 */
	private volatile boolean flushing;
	/**
	 * Set when an upload starts and cleared by 1026, by 1027, or when there is nothing to send;
	 * while it is set, flush messages only reschedule, so the file is not appended to during an
	 * upload.
	 */
	boolean uploading;

	private volatile LogBuffer bufferA;
	private volatile LogBuffer bufferB;
	/**
	 * Writers append to activeBuffer while idleBuffer is drained to disk; both always point at
	 * bufferA or bufferB, and only swapBuffers exchanges them.
	 */
	private volatile LogBuffer activeBuffer;
	private volatile LogBuffer idleBuffer;

	/**
	 * Scratch array of bufferChars length, reused by every LogBuffer.writeTo call to batch writes.
	 */
	private char[] charBuffer;
	private Handler workerHandler;
	private HandlerThread workerThread;

	public FileTracer(final int levelMask, final boolean enabled, final DefaultPolicy policy, final TracerConfig config) {
		super(levelMask, enabled, policy);
		flushing = false;

		setConfig(config);
		bufferA = new LogBuffer();
		bufferB = new LogBuffer();
		activeBuffer = bufferA;
		idleBuffer = bufferB;

		charBuffer = new char[config.getBufferChars()];

		// With logFile still null, openLogStream takes the config's file as a new target and opens
		// it in append mode.
		openLogStream();

		workerThread = new HandlerThread(config.getThreadName(), config.getThreadPriority());
		if (workerThread != null) {
			workerThread.start();
		}

		if (workerThread.isAlive()) {
			// handleMessage runs on the worker thread through this handler; the schedule calls
			// below need it to exist.
			workerHandler = new Handler(workerThread.getLooper(), this);
		}

		scheduleFlush();
		scheduleUpload();
	}

	public FileTracer(final TracerConfig config) {
		this(0x3f, true, DefaultPolicy.instance, config);
	}
	
	private void scheduleFlush() {
		// The delay is in milliseconds, and handleMessage posts the next flush after each one.
		workerHandler.sendEmptyMessageDelayed(1024, getConfig().getFlushInterval());
	}

	private void scheduleUpload() {
		workerHandler.sendEmptyMessageDelayed(1025, getConfig().getUploadInterval());
	}

	private void flushBuffer() {
		// Only the worker thread may flush, keeping file writes and buffer clearing on one thread;
		// calls from any other thread return without doing anything.
		if (Thread.currentThread() != workerThread) {
			return;
		} else if (flushing) {
			return;
		}

		flushing = true;
		FileLock lock = null;
		// Swapping first lets writers continue into the other buffer during the write. The idle
		// buffer is cleared in finally even when no stream was available or the write failed, so
		// those lines are not kept.
		swapBuffers();
		try {
			FileOutputStream stream = openLogStream();
			if (stream != null) {
				// Takes an exclusive lock on the file's channel, blocking until it is granted;
				// finally releases it.
				lock = stream.getChannel().lock();
				OutputStreamWriter writer = new OutputStreamWriter(stream);
				if (writer != null) {
					idleBuffer.writeTo(writer, charBuffer);
				}
			}
		} catch (Exception ex) {
			Log.e("FileTracer", "flushBuffer fail!", ex);
		} finally {
			if (lock != null) {
				try {
					lock.release();
                } catch (Exception ex) {
                    
                }
			}
			idleBuffer.clear();
		}
		flushing = false;
	}

	/**
	 * Returns the stream to append to, or null when the current file is longer than maxFileLength,
	 * free space on the chosen storage is below spaceThreshold, or the file cannot be opened. If
	 * the previous file vanished or became unwritable while external storage is in use but no
	 * longer mounted, the config is moved to the app data directory first.
	 */
	private FileOutputStream openLogStream() {
		FileOutputStream os = null;
		boolean changed = false;
		File configFile = getConfig().getLogFile();
		File targetFile = configFile;
		if ((logFile != null)
				&& ((!logFile.exists()) || (!logFile.canWrite()))) {
			// 如果使用外部空间，但是外部空间不正常
			if (TracerManager.getUseExternal()
					&& TracerManager.getExternalStorageInfo() == null) {
				getConfig().setDirectory(AppContext.getDataDir());
				targetFile = getConfig().getLogFile();
				TracerManager.setUseExternal(false);
			}
			changed = true;
		}

		// Once the file passes maxFileLength nothing more is written until a successful upload
		// deletes it and sets logFile back to null.
		if (logFile == null || logFile.length() <= getConfig().getMaxFileLength()) {
			if (TracerManager.useExternal) {
				StorageInfo storageInfo = TracerManager
						.getExternalStorageInfo();
				if (storageInfo != null) {
					if (storageInfo.getAvailableBytes() < TracerManager.spaceThreshold) {
						return null;
					}
				}
			} else {
				StorageInfo storageInfo = TracerManager
						.getInternalStorageInfo();
				if (storageInfo != null) {
					if (storageInfo.getAvailableBytes() < TracerManager.spaceThreshold) {
						return null;
					}
				}
			}

			// The stream is reopened only when the target changed; otherwise the existing
			// outputStream is reused.
			if ((changed) || ((targetFile != null)
					&& (!targetFile.equals(logFile)))) {
				logFile = targetFile;
				closeStream();
				os = null;
				try {
					outputStream = new FileOutputStream(logFile, true);
				} catch (IOException ex) {
					return os;
				}
			}

			os = outputStream;
		}
		return os;
	}
	private void closeStream() {
		try {
			if (outputStream != null) {
				outputStream.flush();
				outputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void swapBuffers() {
		synchronized (this) {
			if (activeBuffer == bufferA) {
				activeBuffer = bufferB;
				idleBuffer = bufferA;
			} else {
				activeBuffer = bufferA;
				idleBuffer = bufferB;
			}
		}
	}

    /**
     * Replaces any pending delayed flush with an immediate one; handleMessage then schedules the
     * next periodic flush from there.
     */
    public void requestFlush() {
        if (workerHandler.hasMessages(1024)) {
        	workerHandler.removeMessages(1024);
        }
        workerHandler.sendEmptyMessage(1024);
    }

    /**
     * Same pattern for uploads: any pending 1025 is removed and a single one is posted after delay
     * milliseconds.
     */
    public void requestUpload(long delay) {
        if (this.workerHandler.hasMessages(1025)) {
        	this.workerHandler.removeMessages(1025);
        }
        this.workerHandler.sendEmptyMessageDelayed(1025, delay);
    }


	public void setConfig(TracerConfig config) {
		this.config = config;
	}

	@Override
	protected void writeLine(String line) {
        // Under the swap's lock, so a line never lands in a buffer that is being flushed.
        synchronized (this) {
            activeBuffer.append(line);
        }
        // The length is read outside the lock, so the threshold is approximate. With bufferChars
        // 200, a 60-char line followed by a 150-char line totals 210 and requests an early flush.
        if (activeBuffer.getLength() >= getConfig().getBufferChars()){
            requestFlush();
        }
	}

	@Override
	protected void writeEvent(String eventId, String groupId, Map attributes) {
        // TraceSender reads the file back line by line and parses each non-empty line as a JSON
        // object.
        writeLine(new EventEntry(eventId, groupId, attributes).toJson());
	}

	public TracerConfig getConfig(){
        return config;
    }

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1024:
            // While an upload runs, the flush is postponed rather than performed, leaving the file
            // unchanged under TraceSender.
            if (uploading){
                scheduleFlush();
                return true;
            }
            flushBuffer();
            scheduleFlush();
            break;
		case 1025:
            if (uploading){
                Log.i("FileTracer", "uploading the statistics log");
                scheduleUpload();
            }else{
                // Set before flushing so pending lines land in the file about to be sent. With no
                // file or an empty one nothing is sent and the flag is cleared here, because no
                // result message will arrive.
                uploading = true;
                flushBuffer();
                if ((logFile == null) || (logFile.length() <= 0)){
                    uploading = false; //不去成功的回调中将这个标志位置为false
                }else{
                    // TraceSender runs on its own thread and reports back through workerHandler
                    // with 1026 or 1027.
                    TraceSender.send(TraceSender.serverUrl, workerHandler);
                }
                scheduleUpload();
            }
            break;
		case 1026: //上传成功后在成功回调留出的通知
            uploading = false;
            if (logFile != null){
                // The next openLogStream sees logFile as null and starts a fresh file.
                logFile.delete();
                logFile = null;
            }
            break;
		case 1027: //上传失败后在失败回调留出的通知
            Log.e("FileTracer", "upload the statistics fail!!!");
            // The file is kept, so its lines go out again with the next upload.
            uploading = false;
            break;
		}
		
		return true;
	}
}
