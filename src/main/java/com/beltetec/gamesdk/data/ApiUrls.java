/*
 * Builds signed GET URLs for the SDK's server API. Each method reads the game id from AppData, and
 * the current account where needed. It takes the current time in milliseconds as apitime and
 * computes sign as the MD5 of selected values joined in a fixed order and followed by the same
 * fixed key. Base URLs come from ServerUrls, so ServerUrls.initUrls must run first; otherwise
 * String.valueOf turns the null prefix into the text "null". Parameters start with an ampersand
 * because every base URL already carries a query string.
 */
package com.beltetec.gamesdk.data;

import android.net.Uri;

import com.dordario.tools.basetools.Md5Utils;
import com.beltetec.ydqgamelib.data.AccountInfo;
import com.beltetec.ydqgamelib.data.AppData;

public class ApiUrls {

    /**
     * Gift list request. The sign input is platId, platOpenId, gameId and time, then the key:
     * platId 3, openId "u9", gameId "g1" and time 1700000000000 give "3u9g11700000000000" before
     * the key.
     */
    public static String getGiftListUrl() {
        // This single reading goes into both sign and apitime, so the server can recompute the
        // same hash.
        long time = System.currentTimeMillis();
        String gameId = AppData.getInstance().getSettings().getGameId();
        AccountInfo accountInfo = AppData.getInstance().getAccount();
        String sign = Md5Utils.md5(String.valueOf(accountInfo.getPlatId()) +
                accountInfo.getPlatOpenId() +
                gameId + time +
                "YOUR_SIGN_SECRET");

        StringBuilder result = new StringBuilder(String.valueOf(ServerUrls.versionUrl));
        result.append("&a=giftlist");
        result.append("&channel_id=");
        result.append(accountInfo.getPlatId());
        result.append("&channel_user_id=");
        result.append(accountInfo.getPlatOpenId());
        result.append("&game_id=");
        result.append(gameId);
        result.append("&apitime=");
        result.append(time);
        result.append("&sign=");
        result.append(sign);
        return result.toString();
    }

    /**
     * Order-creation URL for the alipayUrl endpoint. The sign covers platId, gameId, gameCenterId,
     * cpTradeNo, amount and time, but not subject or body. String.valueOf renders 6f as "6.0" in
     * both sign and total_fee, and a null amount as "null".
     */
    public static String buildAlipayOrderUrl(Float payAmount, String cpTradeNo,
                                             String subjectName, String goodDesc) {
        long time = System.currentTimeMillis();
        String gameId = AppData.getInstance().getSettings().getGameId();
        AccountInfo accountInfo = AppData.getInstance().getAccount();
        String sign = Md5Utils.md5(String.valueOf(accountInfo.getPlatId()) +
                gameId + accountInfo.getGameCenterId() + cpTradeNo +
                String.valueOf(payAmount) + time +
                "YOUR_SIGN_SECRET");

        StringBuilder result = new StringBuilder(String.valueOf(ServerUrls.alipayUrl));
        result.append("&a=buildalipayorder");
        result.append("&channel_id=");
        result.append(accountInfo.getPlatId());
        result.append("&game_id=");
        result.append(gameId);
        result.append("&user_id=");
        result.append(accountInfo.getGameCenterId());
        result.append("&cp_trade_no=");
        result.append(cpTradeNo);
        result.append("&total_fee=");
        result.append(String.valueOf(payAmount));
        result.append("&subject=");
        // Only subject and body are URL-encoded; cpTradeNo and the ids are appended as they are,
        // so they must already be query-safe.
        result.append(Uri.encode(subjectName));
        result.append("&body=");
        result.append(Uri.encode(goodDesc));
        result.append("&apitime=");
        result.append(time);
        result.append("&sign=");
        result.append(sign);
        return result.toString();
    }

    /**
     * Feedback submission. The sign covers platId, platOpenId, gameId, fromTag and time, in that
     * order, which differs from the URL parameter order. The free-text content and qq are encoded
     * but are not part of the signature.
     */
    public static String buildFeedbackUrl(String content, String qq, int fromTag) {
        long time = System.currentTimeMillis();
        String gameId = AppData.getInstance().getSettings().getGameId();
        AccountInfo accountInfo = AppData.getInstance().getAccount();
        String sign = Md5Utils.md5(String.valueOf(accountInfo.getPlatId()) +
                accountInfo.getPlatOpenId() +
                gameId + fromTag + time +
                "YOUR_SIGN_SECRET");

        StringBuilder result = new StringBuilder(String.valueOf(ServerUrls.versionUrl));
        result.append("&a=addfeedback");
        result.append("&channel_id=");
        result.append(accountInfo.getPlatId());
        result.append("&game_id=");
        result.append(gameId);
        result.append("&channel_user_id=");
        result.append(accountInfo.getPlatOpenId());
        result.append("&qq=");
        result.append(Uri.encode(qq));
        result.append("&feedback_info=");
        result.append(Uri.encode(content));
        result.append("&from_tag=");
        result.append(fromTag);
        result.append("&apitime=");
        result.append(time);
        result.append("&sign=");
        result.append(sign);
        return result.toString();
    }

    /**
     * Unlike the account-based builders, this takes the channel and user ids as arguments and
     * reads only the game id from AppData, so it does not depend on AppData.getAccount(). The sign
     * input is platId, userId, gameId and time, then the key.
     */
    public static String buildInitUserUrl(String platId, String userId, String userName) {
        long time = System.currentTimeMillis();
        String gameId = AppData.getInstance().getSettings().getGameId();
        String sign = Md5Utils.md5(String.valueOf(platId) + userId + gameId + time +
                "YOUR_SIGN_SECRET");
        StringBuilder result = new StringBuilder(String.valueOf(ServerUrls.versionUrl));
        result.append("&a=inituser");
        result.append("&channel_id=");
        result.append(platId);
        result.append("&channel_user_id=");
        result.append(userId);
        result.append("&user_name=");
        result.append(Uri.encode(userName));
        result.append("&game_id=");
        result.append(gameId);
        result.append("&apitime=");
        result.append(time);
        result.append("&sign=");
        result.append(sign);
        return result.toString();
    }

    /**
     * Help info request, with the same parameters and signature inputs as getGiftListUrl and a
     * different action name.
     */
    public static String buildHelpInfoUrl() {
        long time = System.currentTimeMillis();
        String gameId = AppData.getInstance().getSettings().getGameId();
        AccountInfo accountInfo = AppData.getInstance().getAccount();
        String sign = Md5Utils.md5(String.valueOf(accountInfo.getPlatId()) +
                accountInfo.getPlatOpenId() +
                gameId + time +
                "YOUR_SIGN_SECRET");

        StringBuilder result = new StringBuilder(String.valueOf(ServerUrls.versionUrl));
        result.append("&a=helpinfo");
        result.append("&channel_id=");
        result.append(accountInfo.getPlatId());
        result.append("&channel_user_id=");
        result.append(accountInfo.getPlatOpenId());
        result.append("&game_id=");
        result.append(gameId);
        result.append("&apitime=");
        result.append(time);
        result.append("&sign=");
        result.append(sign);
        return result.toString();
    }

    /**
     * Same signature and parameters as buildAlipayOrderUrl, but sent to fentenixUrl with action
     * buildiapppayorder; IappayTask.fetchPayInfo calls this with its PayRequest fields.
     */
    public static String buildFentenixOrderUrl(Float payAmount, String cpTradeNo,
                                              String subjectName, String goodDesc) {
        long time = System.currentTimeMillis();
        String gameId = AppData.getInstance().getSettings().getGameId();
        AccountInfo accountInfo = AppData.getInstance().getAccount();
        String sign = Md5Utils.md5(String.valueOf(accountInfo.getPlatId()) +
                gameId + accountInfo.getGameCenterId() + cpTradeNo +
                String.valueOf(payAmount) + time +
                "YOUR_SIGN_SECRET");

        StringBuilder result = new StringBuilder(String.valueOf(ServerUrls.fentenixUrl));
        result.append("&a=buildiapppayorder");
        result.append("&channel_id=");
        result.append(accountInfo.getPlatId());
        result.append("&game_id=");
        result.append(gameId);
        result.append("&user_id=");
        result.append(accountInfo.getGameCenterId());
        result.append("&cp_trade_no=");
        result.append(cpTradeNo);
        result.append("&total_fee=");
        result.append(String.valueOf(payAmount));
        result.append("&subject=");
        result.append(Uri.encode(subjectName));
        result.append("&body=");
        result.append(Uri.encode(goodDesc));
        result.append("&apitime=");
        result.append(time);
        result.append("&sign=");
        result.append(sign);
        return result.toString();
    }

    /**
     * Same inputs and signature as buildInitUserUrl; only the action changes, from inituser to
     * logingame.
     */
    public static String buildLoginGameUrl(String platId, String userId, String userName) {
        long time = System.currentTimeMillis();
        String gameId = AppData.getInstance().getSettings().getGameId();
        String sign = Md5Utils.md5(String.valueOf(platId) + userId + gameId + time +
                "YOUR_SIGN_SECRET");
        StringBuilder result = new StringBuilder(String.valueOf(ServerUrls.versionUrl));
        result.append("&a=logingame");
        result.append("&channel_id=");
        result.append(platId);
        result.append("&channel_user_id=");
        result.append(userId);
        result.append("&user_name=");
        result.append(Uri.encode(userName));
        result.append("&game_id=");
        result.append(gameId);
        result.append("&apitime=");
        result.append(time);
        result.append("&sign=");
        result.append(sign);
        return result.toString();
    }

    /**
     * The caller supplies the channel and game ids, while the user id still comes from the current
     * account. from_tag is fixed at 2 and sits in the sign between giftId and time: channel "c1",
     * user "u9", game "g1" and gift "7" give "c1u9g172" followed by the time.
     */
    public static String buildGetGiftCodeUrl(String channelId, String gameId, String giftId) {
        long time = System.currentTimeMillis();
        String channelUserId = AppData.getInstance().getAccount().getPlatOpenId();
        int fromTag = 2;
        String sign = Md5Utils.md5(String.valueOf(channelId) + channelUserId + gameId + giftId + fromTag + time +
                "YOUR_SIGN_SECRET");
        StringBuilder result = new StringBuilder(String.valueOf(ServerUrls.versionUrl));
        result.append("&a=getgiftcode");
        result.append("&channel_id=");
        result.append(channelId);
        result.append("&channel_user_id=");
        result.append(channelUserId);
        result.append("&game_id=");
        result.append(gameId);
        result.append("&gift_id=");
        result.append(giftId);
        result.append("&from_tag=");
        result.append(fromTag);
        result.append("&apitime=");
        result.append(time);
        result.append("&sign=");
        result.append(sign);
        return result.toString();
    }
}
