/*
 * Binds WeChat user info to the account through WxBindNetController and reports every outcome to a
 * Response.Listener as a WxBindResult. The instance from getInstance holds mIsWxBind, which is set
 * only after a server reply with code 0. After that, further bind calls are refused locally with
 * code -1 and no request; null user info is refused the same way.
 */
package com.xm.ark.base.wx;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.xm.ark.base.BaseApplicationProxy;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WxBindManager {
    private static WxBindManager sInstance;

    private final WxBindNetController mNetController;
    private boolean mIsWxBind;

    public static WxBindManager getInstance() {
        if (sInstance == null) {
            sInstance = new WxBindManager(BaseApplicationProxy.getContext());
        }
        return sInstance;
    }

    public WxBindManager(Context context) {
        mNetController = new WxBindNetController(context);
        mIsWxBind = false;
    }

    public void bindWeChatInfoToAccount(WxUserInfo userInfo, Response.Listener<WxBindResult> listener) {
        if (userInfo == null) {
            if (listener != null) {
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(StringDecoder.decode(""));
                result.setSuccess(false);
                listener.onResponse(result);
            }
            return;
        }
        if (mIsWxBind) {
            if (listener != null) {
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(StringDecoder.decode(""));
                result.setSuccess(false);
                listener.onResponse(result);
            }
            return;
        }
        mNetController.bindWx(userInfo.getIconUrl(), userInfo.getNickName(), userInfo.getOpenId(), userInfo.getUnionId(), (JSONObject object) -> {
            String msg = StringDecoder.decode("") + object;
            // The reply is parsed with fastjson. Only code 0 forces success to true and marks the
            // account bound; other codes pass through as parsed. If parsing yields null, the
            // listener receives null.
            WxBindResult result = JSON.parseObject(object.toString(), WxBindResult.class);
            if (result != null) {
                if (result.getCode() == 0) {
                    result.setSuccess(true);
                    mIsWxBind = true;
                }
            }
            if (listener != null) {
                listener.onResponse(result);
            }
        }, error -> {
            if (listener != null) {
                WxBindResult result = new WxBindResult();
                result.setSuccess(false);
                // The HTTP status becomes the code when a network response exists. With no
                // response, or a status of 0, the code stays 0 and is replaced by -1, so errors
                // never report 0. For example, a 500 reply gives 500, and a timeout without a
                // response gives -1.
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    result.setCode(response.statusCode);
                }

                if (result.getCode() == 0) {
                    result.setCode(-1);
                }

                result.setMsg(error.getMessage());
                listener.onResponse(result);
            }
            String msg = StringDecoder.decode("") + error.getMessage();
        });
    }

    public boolean isWxBind() {
        return mIsWxBind;
    }
}
