package com.zx.a.events;

import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

import com.obraren.step_obraren.StringDecoder;

/**
 * 与服务端通信的模块基类：提供当前会话的信息
 */
public class BaseModule {

    /** 解开服务端回包的密钥，由加密请求体的 native 方法 a(...) 生成 */
    public static SecretKey cryptoKey;

    public static JSONObject session() throws JSONException {
        JSONObject session = new JSONObject();
        session.put(StringDecoder.decode(""), SessionStore.sessionId);
        session.put(StringDecoder.decode(""), SessionStore.userId);
        session.put(StringDecoder.decode(""), SessionStore.accessToken);
        session.put(StringDecoder.decode(""), SessionStore.channel);
        session.put(StringDecoder.decode(""), SessionStore.packageName);
        session.put(StringDecoder.decode(""), SessionStore.version);
        return session;
    }
}
