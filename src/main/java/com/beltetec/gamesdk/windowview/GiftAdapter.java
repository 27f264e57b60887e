/*
 * Supplies list rows for the gift screen from GiftManager's shared list, reusing row views through
 * a GiftViewHolder stored in each view's tag. Each row shows a gift's name, description and
 * formatted end time, and its button is styled for claiming or for viewing depending on whether
 * the gift was received. The button carries its row position as a tag, which GiftClickListener
 * reads to open the gift code screen for that gift.
 */
package com.beltetec.gamesdk.windowview;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordario.tools.basetools.DateUtils;
import com.beltetec.gamesdk.data.GiftInfo;
import com.beltetec.gamesdk.manage.GiftManager;
import com.beltetec.gamesdk.tools.ResourceUtils;

class GiftAdapter extends BaseAdapter {
    final GiftUI owner;

    GiftAdapter(GiftUI owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // The count is read from GiftManager on each call; no copy of the list is kept here.
        return GiftManager.getInstance().getGiftCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself; callers look gifts up by index in GiftManager.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when none is recycled, and its holder is created once and
            // kept in the tag.
            convertView = LayoutInflater.from(owner.context)
                    .inflate(ResourceUtils.getLayoutId("oacg_game_sdk_gift_item", owner.context), null);
            convertView.setTag(new GiftViewHolder(this, convertView));
        }
        GiftInfo giftInfo = GiftManager.getInstance().getGift(position);
        GiftViewHolder holder = (GiftViewHolder) convertView.getTag();
        holder.nameView.setText(giftInfo.getGiftName());
        holder.descView.setText(giftInfo.getGiftDesc());
        String endTime = DateUtils.formatTimestamp(giftInfo.getEndTime());
        holder.timeView.setText(endTime);
        // Both branches set text, colour, background and okView visibility, so a recycled row
        // never keeps the previous gift's style.
        if (!giftInfo.isReceived()) {
            holder.button.setText("领取");
            holder.button.setTextColor(Color.parseColor("#ff9500"));
            holder.button.setBackgroundResource(ResourceUtils.getDrawableId("oacg_game_sdk_get_gift_shape", owner.context));
            holder.okView.setVisibility(View.GONE);
        } else {
            holder.button.setText("查看");
            holder.button.setTextColor(Color.parseColor("#19bf17"));
            holder.button.setBackgroundResource(ResourceUtils.getDrawableId("oacg_game_sdk_down_btn", owner.context));
            holder.okView.setVisibility(View.VISIBLE);
        }
        // Reset on every bind because a recycled button would otherwise still carry its old
        // position.
        holder.button.setTag(position);
        // A new listener is made per bind; it reads the position from the tag at click time.
        holder.button.setOnClickListener(new GiftClickListener(this));
        return convertView;
    }
}
