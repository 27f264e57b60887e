package com.beltetec.gamesdk.manage;

import com.beltetec.gamesdk.data.GiftInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包列表, shared by the gift list and the gift code screens.
 */
public class GiftManager {
	private static GiftManager instance = new GiftManager();

	private List<GiftInfo> gifts = new ArrayList<GiftInfo>();

	public static GiftManager getInstance() {
		return instance;
	}

	public int getGiftCount() {
		return gifts.size();
	}

	public GiftInfo getGift(int position) {
		// position must be below getGiftCount, or get throws.
		return gifts.get(position);
	}

	/**
	 * Parses the giftlist answer {"code":200,"data":[gift...]}; a bad body leaves the list empty.
	 */
	public void parseGiftList(Object object) {
		// The list is built apart and then swapped in, so readers never see a half-filled list.
		List<GiftInfo> list = new ArrayList<GiftInfo>();
		try {
			// A null object becomes "null", which fails to parse and leaves the list empty.
			JSONArray data = new JSONObject(String.valueOf(object)).getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				GiftInfo gift = new GiftInfo();
				gift.parseJson(data.getJSONObject(i));
				list.add(gift);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On any parse error the old list is replaced by an empty one, not kept.
			list.clear();
		}
		gifts = list;
	}
}
