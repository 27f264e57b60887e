/*
 * Posted to the UI thread by IappayTask.initAndPay; calls startPay with the task's activity and
 * the pay info fetched for this order.
 */
package com.beltetec.gamesdk.fentenix;

class StartPayRunnable implements Runnable {
    private final String payInfo;
    final IappayTask task;

    StartPayRunnable(IappayTask task, String payInfo) {
        this.task = task;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        this.task.startPay(this.task.getActivity(), this.payInfo);
    }
}
