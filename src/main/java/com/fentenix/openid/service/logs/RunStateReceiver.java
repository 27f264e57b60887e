/*
 * Broadcast handler that records a LogReporter pause when the screen turns off and a resume when
 * it turns on, and passes connectivity changes to NetworkChecker.
 */
package com.fentenix.openid.service.logs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.fentenix.openid.apppaysystem.NetworkChecker;

/**
 * 运行状态：屏幕关闭/打开时记录暂停/恢复时间，网络变化时通知NetworkChecker。
 */
final class RunStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            LogReporter.recordPauseTime();
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            LogReporter.recordResumeTime();
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkChecker.onNetworkChanged();
        }
    }
}
