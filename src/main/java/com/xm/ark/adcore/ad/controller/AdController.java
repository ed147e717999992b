package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号注销等广告 SDK 接口
 */
public class AdController extends BaseNetController {
    private static volatile AdController instance;
    private boolean cancelAccount;
    private boolean canCancel;
    private long applyCancelTime;

    private AdController(Context context) {
        super(context);
    }

    public static AdController getInstance(Context context) {
        if (instance == null) {
            synchronized (AdController.class) {
                if (instance == null) {
                    instance = new AdController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 注销账号
     */
    public void requestLogout(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getNewUrl(StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), applyCancelTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBuilder().Url(url).Json(json).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
    }

    /**
     * 记录注销状态
     */
    public void setCancelState(boolean cancelAccount, boolean canCancel, long applyCancelTime) {
        this.cancelAccount = cancelAccount;
        this.canCancel = canCancel;
        this.applyCancelTime = applyCancelTime;
        SharePrefenceUtils utils = new SharePrefenceUtils(mContext, StringDecoder.decode(""));
        utils.putBoolean(StringDecoder.decode(""), cancelAccount);
        utils.putBoolean(StringDecoder.decode(""), canCancel);
        utils.putLong(StringDecoder.decode(""), applyCancelTime);
    }
}
