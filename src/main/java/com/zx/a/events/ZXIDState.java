package com.zx.a.events;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.zx.sdk.api.Callback;
import com.zx.sdk.api.SAIDCallback;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 已授权的会话：初始化、请求 ZXID 与 SAID
 */
public class ZXIDState {

    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public final ListenerDispatcher dispatcher = new ListenerDispatcher();

    public void init(Context context) throws Exception {
        SessionStore.initialize(context);
    }

    public void start() throws Exception {
        if (!initialized.getAndSet(true)) {
            init(SessionStore.appContext);
        }
    }

    /**
     * 取 key 对应的 ZXID，结果记在会话缓存里并交给 callback（失败时 onFailed）
     */
    public void requestCallback(String key, Callback callback) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), key);
            String result = SecureFetcher.fetch(data, StringDecoder.decode(""), key);
            SessionStore.memoryCache.put(key, result);
            new ZXIDParser() {
                @Override
                public void onResponse(String zxid) {
                    if (callback != null) callback.onSuccess(parseZxid(SessionStore.channel, zxid));
                }
            }.onResponse(result);
        } catch (Throwable throwable) {
            if (callback != null) callback.onFailed(10000, throwable.getMessage());
        }
    }

    /**
     * 取 SAID，结果记在会话缓存里并交给 callback（失败时 onFailed）
     */
    public void requestSAID(String appId, String appKey, String channel, String deviceId,
                            String extraData, String version, SAIDCallback callback) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), appId);
            data.put(StringDecoder.decode(""), channel);
            data.put(StringDecoder.decode(""), deviceId);
            data.put(StringDecoder.decode(""), extraData);
            data.put(StringDecoder.decode(""), version);
            String said = SecureFetcher.fetch(data, StringDecoder.decode(""), appKey);
            SessionStore.memoryCache.put(appId, said);
            if (callback != null) callback.onSuccess(said);
        } catch (Throwable throwable) {
            if (callback != null) callback.onFailed(10000, throwable.getMessage());
        }
    }

    public static final class Holder {
        public static final ZXIDState INSTANCE = new ZXIDState();
    }
}
