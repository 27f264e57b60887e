/*
 * Static entry point that connects the statistics pipeline to an app. init sets up AppContext,
 * registers a receiver for screen on/off and connectivity broadcasts, and stores the header, app
 * and user providers that TraceSender serializes. It then asks for an upload half a second later.
 * reportEvent passes events to the lazily built singleton, whose FileTracer is built from the
 * config that the TracerManager constructor prepares. Calls made while AppContext is not
 * initialized are ignored. recordPauseTime and recordResumeTime store wall-clock times in shared
 * preferences.
 */
package com.fentenix.openid.service.logs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.fentenix.openid.apppaysystem.AppContext;
import com.fentenix.openid.service.protocol.AppInfo;
import com.fentenix.openid.service.protocol.RequestHeader;
import com.fentenix.openid.service.protocol.UserInfo;

import java.io.File;
import java.util.Map;

public final class LogReporter extends TracerManager
{

  public static RequestHeader headerProvider = null;
  public static AppInfo appInfoProvider = null;
  public static UserInfo userInfoProvider = null;
  private static final BroadcastReceiver receiver;
  private static volatile LogReporter singleton = null;
  
  static {
      receiver = new RunStateReceiver();
  }

  protected LogReporter(){
      // tracerConfig is already set here because the TracerManager constructor runs first and
      // builds it.
      fileTracer = new FileTracer(tracerConfig);
      TracerManager.setInstance(this);
  }
  
  public static void init(final Context context, final Bundle metaData,
                          final RequestHeader header, final AppInfo appInfo, final UserInfo userInfo) {
      // Once AppContext reports initialized, repeated calls skip receiver registration and
      // provider setup, even when they pass different providers.
      if (!AppContext.isInitialized()) {
          AppContext.init(context);
          IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
          filter.addAction(Intent.ACTION_SCREEN_ON);
          filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
          AppContext.getContext().registerReceiver(receiver, filter);
          setProviders(header, appInfo, userInfo);
          // Goes through getInstance, which builds the singleton, and with it the FileTracer and
          // its worker thread, on first use.
          requestUpload(500L);
      }
  }

  public static final void setProviders(final RequestHeader header, final AppInfo appInfo, final UserInfo userInfo) {
      headerProvider = header;
      appInfoProvider = appInfo;
      userInfoProvider = userInfo;
  }

  public static void reportEvent(final String eventId, final String groupId, final Map attribute) {
      if (AppContext.isInitialized()) {
          LogReporter.getInstance().recordEvent(eventId, groupId, attribute);
      }
  }

  /**
   * Double-checked locking on a volatile field, so concurrent first callers still create a single
   * LogReporter.
   */
  public static LogReporter getInstance() {
    if (singleton == null) {
    	synchronized(LogReporter.class) {
            if (singleton == null)
            	singleton = new LogReporter();
        }
    }
    return singleton;
  }
  
  /**
   * Builds the path from the tracer's config, creating its directory, rather than from the file
   * FileTracer holds open; TraceSender reads the upload from this path.
   */
  public static File getLogFile() {
      if (AppContext.isInitialized() && LogReporter.getInstance().fileTracer != null) {
          return LogReporter.getInstance().fileTracer.getConfig().getLogFile();
      }
      return null;
  }

  public static void requestUpload(long delay) {
      if (AppContext.isInitialized()) {
          if (getInstance().fileTracer != null) {
        	  getInstance().fileTracer.requestUpload(delay);
          }
      }
  }
  
  
  static void recordPauseTime() {
      Context context = AppContext.getContext();
      if(context != null) {
          // Mode 0 is Context.MODE_PRIVATE, and commit writes synchronously on the calling thread.
          SharedPreferences.Editor editor = context.getSharedPreferences("statistics_run_time", 0).edit();
          editor.putLong("pause_time", System.currentTimeMillis());
          editor.commit();
      }
  }

  static void recordResumeTime() {
      Context context = AppContext.getContext();
      if(context != null) {
          SharedPreferences.Editor editor = context.getSharedPreferences("statistics_run_time", 0).edit();
          editor.putLong("resume_time", System.currentTimeMillis());
          editor.commit();
      }
  }

}
