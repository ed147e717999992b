package com.zx.a.events;

import org.json.JSONException;
import org.json.JSONObject;

import com.obraren.step_obraren.StringDecoder;

/**
 * 与服务端通信的模块基类：提供当前会话的信息
 */
public class BaseModule {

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
