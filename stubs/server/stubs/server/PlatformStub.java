/*
 * Stand-in for the platform account API (https://open-api.platform.example): /auth/login,
 * /auth/register, /auth/send_phone_verify_code (AccountApi) and /auth/quick_register,
 * /auth/reset_password (AccountApi2). In-memory accounts by phone (md5 password as sent), the SMS
 * codes it issued (CODES, what the user would read on the phone); every request's HMAC-SHA1 sign
 * is checked with the key AccountApi uses. Errors answer code != 0 with a msg.
 */
package stubs.server;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class PlatformStub {
    /** Accounts by phone: {passwd, nick, open_id}. */
    public static final Map<String, String[]> ACCOUNTS = new ConcurrentHashMap<>();
    /** Last code sent to each phone. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private PlatformStub() {
    }

    public static void register() {
        put("/auth/send_phone_verify_code", p -> {
            // No text message reaches the phone, unlike a real SMS service. Tests read the code
            // from CODES instead.
            CODES.put(p.get("phone"), String.valueOf(100000 + RANDOM.nextInt(900000)));
            return new JSONObject().put("code", 0);
        });
        put("/auth/register", p -> {
            String code = CODES.get(p.get("phone"));
            if (code == null || !code.equals(p.get("verify_code"))) {
                return fail(1003, "验证码错误");
            }
            return create(p);
        });
        put("/auth/quick_register", PlatformStub::create);
        put("/auth/login", p -> {
            String[] acc = ACCOUNTS.get(String.valueOf(p.get("phone")));
            if (acc == null) {
                return fail(1004, "账号不存在");
            }
            if (!acc[0].equals(p.get("passwd"))) {
                return fail(1005, "密码错误");
            }
            return new JSONObject().put("code", 0).put("open_id", acc[2]).put("nick", acc[1]);
        });
        put("/auth/reset_password", p -> {
            String[] acc = ACCOUNTS.get(String.valueOf(p.get("phone")));
            String code = CODES.get(String.valueOf(p.get("phone")));
            if (acc == null) {
                return fail(1004, "账号不存在");
            }
            if (code == null || !code.equals(p.get("verify_code"))) {
                return fail(1003, "验证码错误");
            }
            CODES.remove(p.get("phone"));
            acc[0] = p.get("passwd");
            return new JSONObject().put("code", 0);
        });
    }

    private interface Handler {
        JSONObject answer(Map<String, String> params) throws Exception;
    }

    private static void put(String path, Handler handler) {
        StubServer.PLATFORM.put(path, (p, b) -> {
            String sign = p.remove("sign");
            if (!"YOUR_APP_ID".equals(p.get("app_id")) || sign == null
                    || !sign.equals(sign(path, p))) {
                return fail(1001, "签名错误").toString();
            }
            return handler.answer(p).toString();
        });
    }

    private static JSONObject create(Map<String, String> p) throws Exception {
        String phone = p.get("phone");
        if (phone == null || ACCOUNTS.containsKey(phone)) {
            return fail(1002, "该手机号已注册");
        }
        CODES.remove(phone);
        String openId = UUID.randomUUID().toString().replace("-", "");
        ACCOUNTS.put(phone, new String[] {p.get("passwd"), p.get("nick"), openId});
        return new JSONObject().put("code", 0).put("open_id", openId).put("nick", p.get("nick"));
    }

    private static JSONObject fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    /** Base64(HMAC-SHA1("YOUR_APP_SECRET&", "POST&" + enc(path) + "&" + enc(sorted k=v&...))). */
    static String sign(String path, Map<String, String> params) throws Exception {
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("YOUR_APP_SECRET&".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String base = "POST&" + enc(path) + "&" + enc(plain.toString());
        return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
    }

    /** Same as android.net.Uri.encode: everything but letters, digits and _-!.~'()* is %XX. */
    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("%21", "!")
                .replace("%27", "'").replace("%28", "(").replace("%29", ")").replace("%7E", "~");
    }
}
