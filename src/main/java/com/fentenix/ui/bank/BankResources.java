/*
 * Maps a bank's display name to drawable resource ids for its logo, watermark and card background.
 * Each getter resolves a table of ids in the same order as BANK_NAMES, asks indexOfBank for the
 * name's position and indexes that table. It falls back to a default drawable when the name is
 * unknown. The three tables and BANK_NAMES must stay aligned entry for entry.
 */
package com.fentenix.ui.bank;

import android.content.Context;
import android.text.TextUtils;

import com.fentenix.ui.res.ResourceLookup;

public final class BankResources {

	/**
	 * There are 21 names, at indices 0 to 20. Position is the key into every drawable table, so
	 * inserting or reordering a name needs the same change in all three getters, or names will map
	 * to another bank's images.
	 */
	private static final String[] BANK_NAMES = { "爱贝币", // 0
			"北京银行", // 1
			"工商银行", // 2
			"光大银行", // 3
			"广发银行", // 4
			"广州商业银行", // 5
			"华夏银行", // 6
			"汇丰银行", // 7
			"建设银行", // 8
			"交通银行", // 9
			"民生银行", // 10
			"农业银行", // 11
			"浦发银行", // 12
			"上海银行", // 13
			"深发银行", // 14
			"兴业银行", // 15
			"招商银行", // 16
			"中国人民银行", // 17
			"中国银行", // 18
			"中国邮政", // 19
			"中信银行" // 20
	};

	/**
	 * Example: "工商银行" is at index 2, so this returns the id for ipay_gs_bnak_logo. The whole table
	 * is resolved through ResourceLookup on every call, even though only one entry is used.
	 */
	public static int getBankLogo(Context context, String bankName) {
		int[] logos = new int[] {
				ResourceLookup.getDrawableId(context, "ipay_pay_logo"),
				ResourceLookup.getDrawableId(context, "ipay_bj_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_gs_bnak_logo"),
				ResourceLookup.getDrawableId(context, "ipay_gd_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_gf_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_gzsy_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_hx_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_hf_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_js_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_jt_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_ms_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_ny_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_pf_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_sh_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_sf_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_xy_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_zs_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_zgrm_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_zg_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_zgyz_bank_logo"),
				ResourceLookup.getDrawableId(context, "ipay_zx_bnak_logo") };
		// A null, empty or unlisted name gives -1 and the dedicated default logo.
		int idx = indexOfBank(bankName);
		return idx == -1 ? ResourceLookup.getDrawableId(context, "ipay_default_bank_logo")
				: logos[idx];
	}

	/**
	 * A linear, case-sensitive exact match that returns the first index whose name equals
	 * bankName, or -1. Empty or null input skips the loop, so null never reaches equals.
	 */
	private static int indexOfBank(String bankName) {
		int idx = -1;
		if (!TextUtils.isEmpty(bankName)) {
			for (int i = 0; i < BANK_NAMES.length; i++) {
				if (bankName.equals(BANK_NAMES[i])) {
					idx = i;
					break;
				}
			}
		}
		return idx;
	}

	/**
	 * Same lookup as getBankLogo, against watermark drawables; for example, "中信银行" at index 20
	 * returns ipay_zx_bank_watermark.
	 */
	public static int getBankWatermark(Context context, String bankName) {
		int[] watermarks = new int[] {
				ResourceLookup.getDrawableId(context, "ipay_pay_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_bj_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_gs_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_gd_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_gf_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_gzsy_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_hx_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_hf_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_js_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_jt_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_ms_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_ny_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_pf_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_sh_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_sf_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_xy_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_zs_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_zgrm_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_zg_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_zgyz_bank_watermark"),
				ResourceLookup.getDrawableId(context, "ipay_zx_bank_watermark") };
		// -1 selects ipay_default_bank_watermark instead of indexing the table.
		int idx = indexOfBank(bankName);
		return idx == -1 ? ResourceLookup.getDrawableId(context,
				"ipay_default_bank_watermark") : watermarks[idx];
	}

	/**
	 * Several banks share one colour, so this table repeats ids; only position matters, not
	 * uniqueness.
	 */
	public static int getCardBackground(Context context, String bankName) {
		int[] backgrounds = new int[] {
				ResourceLookup.getDrawableId(context, "ipay_orange_bg"), // coin
				ResourceLookup.getDrawableId(context, "ipay_red_bg"), // 北京银行
				ResourceLookup.getDrawableId(context, "ipay_red_bg"), // 工商银行
				ResourceLookup.getDrawableId(context, "ipay_purple_bg"), // 光大银行
				ResourceLookup.getDrawableId(context, "ipay_blue_bg"), // 广发银行
				ResourceLookup.getDrawableId(context, "ipay_blue_bg"), // 广州商业银行
				ResourceLookup.getDrawableId(context, "ipay_red_bg"), // 华夏银行
				ResourceLookup.getDrawableId(context, "ipay_red_bg"), // 汇丰银行
				ResourceLookup.getDrawableId(context, "ipay_blue_bg"), // 建设银行
				ResourceLookup.getDrawableId(context, "ipay_blue_bg"), // 交通银行
				ResourceLookup.getDrawableId(context, "ipay_blue_bg"), // 民生银行
				ResourceLookup.getDrawableId(context, "ipay_green_bg"), // 农业银行
				ResourceLookup.getDrawableId(context, "ipay_blue_bg"), // 浦发银行
				ResourceLookup.getDrawableId(context, "ipay_blue_bg"), // 上海银行
				ResourceLookup.getDrawableId(context, "ipay_blue_bg"), // 深发银行
				ResourceLookup.getDrawableId(context, "ipay_blue_bg"), // 兴业银行
				ResourceLookup.getDrawableId(context, "ipay_red_bg"), // 招商银行
				ResourceLookup.getDrawableId(context, "ipay_red_bg"), // 中国人民银行
				ResourceLookup.getDrawableId(context, "ipay_red_bg"), // 中国银行
				ResourceLookup.getDrawableId(context, "ipay_green_bg"), // 中国邮政
				ResourceLookup.getDrawableId(context, "ipay_red_bg") }; // 中信银行
		// Unlike the other getters, the fallback for an unknown name is ipay_blue_bg, the same
		// drawable that several listed banks use.
		int idx = indexOfBank(bankName);
		return idx == -1 ? ResourceLookup.getDrawableId(context, "ipay_blue_bg")
				: backgrounds[idx];
	}
}
