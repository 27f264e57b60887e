/*
 * Stand-in for the game server's account and order actions: index.php?m=Ver2&a=inituser and
 * logingame, m=Fentenix&a=buildiapppayorder and m=Alipay&a=buildalipayorder. In-memory users
 * (one game-center user id per channel_id/channel_user_id) and orders (by cp_trade_no); every
 * request's sign is checked. Tests may put a channel_user_id into REFUSED to make inituser fail.
 */
package stubs.server;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class GameStub {
    static final String SECRET = "YOUR_SIGN_SECRET";
    /** Game-center user id by "channel_id/channel_user_id". */
    public static final Map<String, String> USERS = new ConcurrentHashMap<>();
    /** channel_user_ids whose inituser is refused. */
    public static final Set<String> REFUSED = ConcurrentHashMap.newKeySet();
    /** logingame reports received: "channel_id/channel_user_id/user_name". */
    public static final List<String> LOGINS = new CopyOnWriteArrayList<>();
    /** Orders by cp_trade_no: the request's parameters plus "m" and "order_id". */
    public static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(10001);

    private GameStub() {
    }

    public static void register() {
        StubServer.GAME.put("inituser", (p, b) -> {
            if (!signed(p, "channel_id", "channel_user_id", "game_id", "apitime")) {
                return fail(403, "签名错误");
            }
            if (REFUSED.contains(p.get("channel_user_id"))) {
                return fail(401, "账号无法登录");
            }
            String uid = userId(p.get("channel_id"), p.get("channel_user_id"));
            return new JSONObject().put("code", 200).put("data", new JSONObject().put("user_id", uid)
                    .put("token", UUID.randomUUID().toString())).toString();
        });
        StubServer.GAME.put("logingame", (p, b) -> {
            if (!signed(p, "channel_id", "channel_user_id", "game_id", "apitime")) {
                return fail(403, "签名错误");
            }
            LOGINS.add(p.get("channel_id") + "/" + p.get("channel_user_id") + "/" + p.get("user_name"));
            return new JSONObject().put("code", 200).toString();
        });
        StubServer.Action order = (p, b) -> {
            if (!signed(p, "channel_id", "game_id", "user_id", "cp_trade_no", "total_fee", "apitime")) {
                return fail(403, "签名错误");
            }
            JSONObject data = new JSONObject();
            if (!USERS.containsValue(String.valueOf(p.get("user_id")))) {
                data.put("success", "0").put("msg", "用户不存在");
            } else if (!(Float.parseFloat(p.get("total_fee")) > 0)) {
                data.put("success", "0").put("msg", "金额错误");
            } else {
                p.put("order_id", "o" + nextId.getAndIncrement());
                ORDERS.put(p.get("cp_trade_no"), p);
                data.put("success", "1").put("pay_info", "order_id=" + p.get("order_id") + "&cp_trade_no="
                        + p.get("cp_trade_no") + "&total_fee=" + p.get("total_fee") + "&pay_type=" + p.get("m"));
            }
            return new JSONObject().put("code", "200").put("data", data).toString();
        };
        StubServer.GAME.put("buildiapppayorder", order);
        StubServer.GAME.put("buildalipayorder", order);
    }

    /** The game-center user id of a platform account, given on its first inituser. */
    public static String userId(String channelId, String channelUserId) {
        return USERS.computeIfAbsent(channelId + "/" + channelUserId, k -> String.valueOf(nextId.getAndIncrement()));
    }

    private static String fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }

    /** sign = md5(the named parameters in order + secret). */
    static boolean signed(Map<String, String> p, String... names) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            sb.append(p.get(n));
        }
        byte[] d = MessageDigest.getInstance("MD5").digest((sb + SECRET).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d)).equalsIgnoreCase(p.get("sign"));
    }
}
