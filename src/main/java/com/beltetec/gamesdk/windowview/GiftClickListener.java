/*
 * Opens the gift code screen for the tapped row, passing its position in the pos extra, but only
 * when the network is connected; otherwise it shows a toast and stops.
 */
package com.beltetec.gamesdk.windowview;

import android.content.Intent;
import android.view.View;

import com.dordario.tools.basetools.CommonUtils;

class GiftClickListener implements View.OnClickListener {
    final GiftAdapter adapter;

    GiftClickListener(GiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (!CommonUtils.getInstance().isNetworkConnected(adapter.owner.context)) {
            CommonUtils.getInstance().showToast(adapter.owner.context, "网络连接失败，请检查网络");
            return;
        }
        // The tag holds the Integer position set in GiftAdapter.getView; a button without that tag
        // would fail the cast.
        int position = (Integer) view.getTag();
        Intent intent = new Intent(adapter.owner.context, GiftCodeUI.class);
        intent.putExtra("pos", position);
        adapter.owner.startActivity(intent);
    }
}
