/*
 * Stand-in for the account SDK's login server (http://login.example:9999/abs). It holds the RSA
 * private key matching the public key in EncryptKeyInfo, opens the request envelope
 * {"data": base64 AES, "encryptkey": version+keyIndex+base64 RSA(AES key)}, keeps accounts and SMS
 * codes in memory, and answers each CmdID with RetCode/ErrMsg and a Body, sealed as
 * {"data": base64 AES("md5#json")} with the client's AES key. It also serves the register screens'
 * agreement page (/web/agreement.html).
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class LoginStub {

    private static final String KEY_PREFIX = "0101";
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgBDVuVERKbIohr5VLdTDZa9LpwkGsAs3NmTuXcCEnGz3yi3spJ7NHA5SXwlQnZaljDIsFBf0pekhS939AirH4dLDWGecjZoo36eFPSrm0WEIh2O0L6wLo11O3y9+x/5wK6myrK8ePJP2Suos216qRY8KJzN4sduQrPFCIVbPUTTHSZcsMLcAgWBEIWJmJOCUTqZ0hZhJYVoGKmwZ/9GkCkP/oGk541/MX2fD+u+Xe7UevtWPHSiH++nyHx77LFP+iAs2a4bmXrrtaJXUPmsjpNhTAElE6Kh4Tk4AHqZCWIYeTyFJy2w8LCF6EL+FyX3blMXaNOB95IFIY3h34UK/1Ft9N60To+U/RZGDKKgTKQBGPB14VrvH5HaWuNyifJ2RV58mkjmRrT6SjARivh7A83dm1Lu6kJ40Q4mb+775dMvoRqCRIrjlZpd+Hgk3gJEBnCPWGT8J8EsZRKpAigVBWtJu/3q72yocqYDnEu6ZJ8HRgJbQEs+0lYaJ1oHsAkmsGtuD1jqgPgQAf5WX+orGUDTYt6mMqOV4xaDcbC3gIWLOele41TTceHlqFbufvBzvBuehVuorrrfdHtPJzX2aQjAgtqXD3REepRSJYIAPqMvpcooXQ36DiDiYctaGBNeas8RrCQ7CpLcva9mBAZJQno+rNPkLckq9KAZSDzUDItte3o91iEnyPej2G0tu68sgf51dbgQH50qTdVSjC+J6/6tG0hJIHISvuorUziZnVZVAS5IwLOgON1Mk0QlvMTT6wcSqRw3cQklA9B5xUttbDViLYcie/0Iqw0tov==";

    /** One account; password is the md5 the client sends. */
    public static final class Account {
        public int userId;
        public String userName;
        public String password;
        public String phone;
        public int accountType;
        public String certificate = UUID.randomUUID().toString();
        public String voucher;
    }

    public static final Map<Integer, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** Last SMS code sent to each phone. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(10001);
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginStub() {
    }

    public static void register() {
        StubServer.LOGIN.put("/abs", LoginStub::answer);
        StubServer.LOGIN.put("/web/agreement.html", (params, body) ->
                "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
                        + "<body><h1>用户协议</h1><p>注册即表示你同意遵守本协议。</p></body></html>");
    }

    public static Account addAccount(String userName, String plainPassword, String phone, int accountType) {
        Account a = new Account();
        a.userId = NEXT_ID.getAndIncrement();
        a.userName = userName;
        a.password = md5(plainPassword);
        a.phone = phone;
        a.accountType = accountType;
        ACCOUNTS.put(a.userId, a);
        return a;
    }

    static String answer(Map<String, String> params, byte[] raw) throws Exception {
        JSONObject envelope = new JSONObject(new String(raw, StandardCharsets.UTF_8));
        String encryptKey = envelope.getString("encryptkey");
        if (!encryptKey.startsWith(KEY_PREFIX)) {
            return new JSONObject().put("RetCode", 101).put("ErrMsg", "unknown key").toString();
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(encryptKey.substring(KEY_PREFIX.length())));
        String src = new String(aes(Cipher.DECRYPT_MODE, aesKey,
                Base64.getDecoder().decode(envelope.getString("data"))), StandardCharsets.UTF_8);
        JSONObject request = new JSONObject(src);
        JSONObject reply = new JSONObject().put("CmdID", request.getInt("CmdID"));
        JSONObject body = new JSONObject();
        String error = handle(request.getInt("CmdID"), request.getJSONObject("Body"), body, reply);
        if (error == null) {
            reply.put("RetCode", 0).put("ErrMsg", "").put("Body", body);
        } else {
            reply.put("ErrMsg", error);
        }
        return seal(aesKey, reply.toString());
    }

    /** Fills body (and RetCode on failure); returns the error message or null. */
    private static String handle(int cmd, JSONObject in, JSONObject body, JSONObject reply) throws Exception {
        Account a = in.optInt("UserID") != 0 ? ACCOUNTS.get(in.getInt("UserID")) : byName(in.optString("LoginName"));
        switch (cmd) {
            case 57: // login: LoginType 2 = certificate, otherwise password
                if (a == null) {
                    return fail(reply, 200, "用户不存在");
                }
                boolean byCertificate = in.getInt("LoginType") == 2;
                if (!in.optString("Identity").equals(byCertificate ? a.certificate : a.password)) {
                    return fail(reply, byCertificate ? 202 : 201, byCertificate ? "登录凭证已失效" : "密码错误");
                }
                a.voucher = UUID.randomUUID().toString();
                if (!byCertificate) {
                    body.put("PassWord", a.password);
                }
                return user(a, body);
            case 50: // register; without UserName a one-click account with a generated name/password
                if (in.has("UserName")) {
                    if (byName(in.getString("UserName")) != null) {
                        return fail(reply, 204, "用户名已存在");
                    }
                    a = addAccount(in.getString("UserName"), "", null, 1);
                    a.password = in.getString("PassWord");
                } else {
                    String password = String.valueOf(10000000 + RANDOM.nextInt(90000000));
                    a = addAccount("u" + NEXT_ID.get(), password, null, 2);
                    body.put("PassWord", password);
                }
                a.voucher = UUID.randomUUID().toString();
                return user(a, body);
            case 54: // send an SMS code: LoginType 3 to the bound phone of the account (find password),
                     // otherwise (bind 1, unbind 2) to the phone in LoginName for the user UserID
                if (a == null) {
                    return fail(reply, 200, "用户不存在");
                }
                if (in.getInt("LoginType") != 3) {
                    return sendCode(in.getString("LoginName"), body);
                }
                if (a.phone == null) {
                    return fail(reply, 214, "该帐号未绑定手机");
                }
                body.put("UserID", a.userId);
                return sendCode(a.phone, body);
            case 60: // check the code sent for find password
                if (a == null || !useCode(a.phone, in.optString("SmsCode"))) {
                    return fail(reply, 215, "验证码错误");
                }
                body.put("UserID", a.userId);
                return null;
            case 51: // bind with password
            case 52: // bind
                if (a == null || cmd == 51 && !a.password.equals(in.optString("PassWord"))) {
                    return fail(reply, 201, "密码错误");
                }
                if (!useCode(in.getString("BindID"), in.optString("SmsCode"))) {
                    return fail(reply, 215, "验证码错误");
                }
                a.phone = in.getString("BindID");
                return null;
            case 58: // unbind
                if (a == null || !in.getString("BindID").equals(a.phone) || !useCode(a.phone, in.optString("SmsCode"))) {
                    return fail(reply, 215, "验证码错误");
                }
                a.phone = null;
                return null;
            case 55: // modify password
                if (a == null || !a.password.equals(in.optString("PassWord"))) {
                    return fail(reply, 201, "密码错误");
                }
                a.password = in.getString("NewPassWord");
                return null;
            case 56: // modify user info (find password: new PassWord)
                if (a == null || !in.has("PassWord")) {
                    return fail(reply, 205, "参数错误");
                }
                a.password = in.getString("PassWord");
                return null;
            case 59: // modify user name
                if (a == null || !a.password.equals(in.optString("PassWord"))) {
                    return fail(reply, 201, "密码错误");
                }
                if (byName(in.getString("NewUserName")) != null) {
                    return fail(reply, 204, "用户名已存在");
                }
                a.userName = in.getString("NewUserName");
                return null;
            default:
                return fail(reply, 1, "未知命令");
        }
    }

    private static String fail(JSONObject reply, int code, String message) throws Exception {
        reply.put("RetCode", code);
        return message;
    }

    private static String user(Account a, JSONObject body) throws Exception {
        body.put("UserID", a.userId).put("UserName", a.userName).put("Phone", a.phone)
                .put("AccountType", a.accountType).put("Certificate", a.certificate).put("Voucher", a.voucher);
        return null;
    }

    private static String sendCode(String phone, JSONObject body) throws Exception {
        // No text message is sent, unlike a real SMS service. The code is only kept in CODES so
        // tests can read it and send it back.
        CODES.put(phone, String.valueOf(100000 + RANDOM.nextInt(900000)));
        body.put("Phone", phone);
        return null;
    }

    private static boolean useCode(String phone, String code) {
        return phone != null && CODES.remove(phone, code);
    }

    private static Account byName(String name) {
        for (Account a : ACCOUNTS.values()) {
            if (a.userName.equals(name) || name.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    /** The reply as the client opens it: AES over "md5#json", non-ASCII escaped as \\uXXXX. */
    static String seal(byte[] aesKey, String json) throws Exception {
        StringBuilder ascii = new StringBuilder();
        for (char c : json.toCharArray()) {
            ascii.append(c < 0x80 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        String text = md5(ascii.toString()) + "#" + ascii;
        byte[] data = aes(Cipher.ENCRYPT_MODE, aesKey, text.getBytes(StandardCharsets.UTF_8));
        return new JSONObject().put("data", Base64.getEncoder().encodeToString(data)).toString();
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"));
        return c.doFinal(data);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
