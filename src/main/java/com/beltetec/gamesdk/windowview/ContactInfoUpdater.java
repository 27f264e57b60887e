/*
 * Called through runOnUiThread after HelpInfoParseThread parses the contact data: it hides the
 * loading dialog and writes the labelled group and QQ numbers into their text views.
 */
package com.beltetec.gamesdk.windowview;

class ContactInfoUpdater implements Runnable {
    final East2dUserFeekUI ui;

    ContactInfoUpdater(East2dUserFeekUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        ui.loadingDialog.hide();
        ui.qqGroupView.setText("官方交流群：" + ui.qqGroupNumber);
        ui.qqView.setText("客服QQ号：" + ui.qqNumber);
    }
}
