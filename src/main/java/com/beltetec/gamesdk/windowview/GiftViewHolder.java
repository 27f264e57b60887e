/*
 * Caches the five child views of one gift row, each looked up once by resource name against the
 * owner's context, so GiftAdapter can rebind recycled rows without searching the view tree again.
 */
package com.beltetec.gamesdk.windowview;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltetec.gamesdk.tools.ResourceUtils;

class GiftViewHolder {
    final GiftAdapter adapter;
    TextView nameView;
    TextView descView;
    Button button;
    TextView timeView;
    TextView okView;

    public GiftViewHolder(GiftAdapter adapter, View view) {
        this.adapter = adapter;
        // findViewById returns null when the row layout lacks a view with that id, and the adapter
        // would then fail on that field when binding.
        nameView = (TextView) view.findViewById(ResourceUtils.getResourceId("tv_gift_name", adapter.owner.context));
        descView = (TextView) view.findViewById(ResourceUtils.getResourceId("tv_gift_desc", adapter.owner.context));
        button = (Button) view.findViewById(ResourceUtils.getResourceId("btn_get_gift", adapter.owner.context));
        timeView = (TextView) view.findViewById(ResourceUtils.getResourceId("tv_over_time", adapter.owner.context));
        okView = (TextView) view.findViewById(ResourceUtils.getResourceId("oacg_game_sdk_tv_get_ok", adapter.owner.context));
    }
}
