/*
 * Stand-in for the game server's gift and help actions (index.php?m=Ver2&a=giftlist, getgiftcode,
 * helpinfo, addfeedback): in-memory gifts with their codes, the help contacts and the feedback
 * received. Tests fill the state through addGift / setHelp.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GiftStub {
    /** Gifts as the server sends them (id, channel_id, game_id, gift_name, gift_desc, end_time, gift_value). */
    public static final List<JSONObject> GIFTS = new CopyOnWriteArrayList<>();
    /** Codes not yet handed out, by gift id. */
    public static final Map<String, Deque<String>> CODES = new ConcurrentHashMap<>();
    /** Code already given, by "user/gift". */
    public static final Map<String, String> GIVEN = new ConcurrentHashMap<>();
    /** Feedback received: the request's parameters. */
    public static final List<Map<String, String>> FEEDBACK = new CopyOnWriteArrayList<>();
    static volatile String qqGroup = "";
    static volatile String qq = "";

    private GiftStub() {
    }

    public static void register() {
        StubServer.GAME.put("giftlist", (p, b) -> {
            JSONArray list = new JSONArray();
            for (JSONObject g : GIFTS) {
                if (g.getString("game_id").equals(p.get("game_id")) && g.getString("channel_id").equals(p.get("channel_id"))) {
                    JSONObject row = new JSONObject(g.toString());
                    row.put("is_get", GIVEN.containsKey(p.get("channel_user_id") + "/" + g.getString("id")) ? "1" : "0");
                    list.put(row);
                }
            }
            return new JSONObject().put("code", 200).put("data", list).toString();
        });
        StubServer.GAME.put("getgiftcode", (p, b) -> {
            for (JSONObject g : GIFTS) {
                if (g.getString("id").equals(p.get("gift_id")) && g.getString("game_id").equals(p.get("game_id"))
                        && g.getString("channel_id").equals(p.get("channel_id"))) {
                    String key = p.get("channel_user_id") + "/" + p.get("gift_id");
                    String code = GIVEN.get(key);
                    if (code == null) {
                        Deque<String> left = CODES.get(p.get("gift_id"));
                        code = left == null || left.isEmpty() ? "-1" : left.poll();
                        if (!code.equals("-1")) {
                            GIVEN.put(key, code);
                        }
                    }
                    return new JSONObject().put("code", 200).put("data", new JSONObject().put("gift_code", code)).toString();
                }
            }
            return new JSONObject().put("code", 404).put("msg", "no such gift").toString();
        });
        StubServer.GAME.put("helpinfo", (p, b) -> new JSONObject().put("code", 200)
                .put("data", new JSONObject().put("qq_group_number", qqGroup).put("qq_number", qq)).toString());
        StubServer.GAME.put("addfeedback", (p, b) -> {
            if (p.getOrDefault("feedback_info", "").isEmpty()) {
                throw new IllegalArgumentException("empty feedback");
            }
            FEEDBACK.add(p);
            return new JSONObject().put("code", 200).toString();
        });
    }

    public static void addGift(String id, String channelId, String gameId, String name, String desc, String... codes) throws Exception {
        GIFTS.add(new JSONObject().put("id", id).put("channel_id", channelId).put("game_id", gameId).put("gift_name", name)
                .put("gift_desc", desc).put("end_time", "1893456000").put("gift_value", "10"));
        CODES.put(id, new ArrayDeque<>(List.of(codes)));
    }

    public static void setHelp(String group, String number) {
        qqGroup = group;
        qq = number;
    }
}
