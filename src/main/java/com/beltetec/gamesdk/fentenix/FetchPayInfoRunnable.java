/*
 * Runs IappayTask.requestPay on the worker thread that IappayTask.execute creates, so the blocking
 * order request stays off the UI thread.
 */
package com.beltetec.gamesdk.fentenix;

class FetchPayInfoRunnable implements Runnable {
    final IappayTask task;

    FetchPayInfoRunnable(IappayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.requestPay();
    }
}
