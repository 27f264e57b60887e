/*
 * Serializes a request as JSON and wraps it in an outer envelope. buildRequest lets CommonParams
 * write the shared fields, then the subclass's buildBody adds its own section. The resulting text
 * is either encrypted into data and encryptkey or placed in data as is. Subclasses set
 * helper.cmdId in their constructors, before buildRequest reads it.
 */
package com.fentenix.openid.channel.request;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.fentenix.openid.channel.common.Logger;
import com.fentenix.openid.channel.net.CommonParams;
import com.fentenix.openid.core.security.encrypt.DefaultEncryptor;
import com.fentenix.openid.core.security.encrypt.EncryptKeyInfo;
import com.fentenix.openid.core.security.encrypt.Encryptor;

abstract public class BaseRequest {

    private final String TAG = BaseRequest.class.getSimpleName();
    protected CommonParams helper = new CommonParams();
    /**
     * Setting this to null sends the plain JSON text in data.
     */
    Encryptor encryptor = new DefaultEncryptor();
    public String bodyKey = "Body";

    public final String buildRequest() {
        String request = null;
        try {

            JSONObject parent = new JSONObject();

            parent = helper.toJson(parent);
            parent = buildBody(parent);
            String src = parent.toString();
            Logger.logInfo(TAG, "req:src length:" + src.length());

            if (null != src && src.length() > 0) {

                // 加密器不为空时加密请求
                if (null != encryptor) {
                    Map map = encryptor.encrypt(src);
                    // 最终的json包
                    JSONObject json = new JSONObject();
                    json.put("data", map.get("AES_DATA"));
                    // The key version, key index and RSA-encrypted part are appended in that order
                    // with no separator.
                    json.put("encryptkey", EncryptKeyInfo.getInstance().getVersion()
                            + EncryptKeyInfo.getInstance().getKeyIndex()
                            + map.get("RSA_DATA"));
                    request = json.toString();
                } else {
                    JSONObject json = new JSONObject();
                    json.put("data", src);
                    request = json.toString();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        return request;
    }

    /**
     * Receives the object already holding the common fields, adds the body under bodyKey and
     * returns it; returning null makes buildRequest return null.
     */
    protected abstract JSONObject buildBody(JSONObject parent);
}
