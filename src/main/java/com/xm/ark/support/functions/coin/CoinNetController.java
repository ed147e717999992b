/*
 * Sends the coin service's POST requests: reading a user's coin info and details, fetching one or
 * all coin configs, and generating, adding and subtracting coins. Config, detail and generate
 * calls send plain JSON through the base requestBuilder. getUserCoinInfo and both add paths, plus
 * subtract, use SecurityNetRequest instead. The add and subtract calls gather their fields into an
 * inner JSON object, encrypt its string with AESUtils and send only the ciphertext under one outer
 * key. That inner object also holds a value from nextNonce, which advances idSeed shared by all
 * calls on the instance. Decimal amounts are rounded to three places half-up and sent as strings.
 * Any exception while building a request is caught and printed, so no listener runs.
 */
package com.xm.ark.support.functions.coin;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

public class CoinNetController extends BaseNetController {

    /**
     * Seeded from wall-clock milliseconds plus a random UUID's hash; each nextNonce call then adds
     * System.nanoTime() to it and returns the new value.
     */
    private long idSeed = System.currentTimeMillis() + UUID.randomUUID().hashCode();
    private long nextNonce() {
        return (idSeed += System.nanoTime());
    }

    protected CoinNetController(Context context) {
        super(context);
    }

    /**
     * 获取用户金币详情
     */
    public void getUserCoinDetailInfo(String trackId, Response.Listener<JSONObject> success, Response.ErrorListener fail){
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), trackId);
            requestBuilder().Url(url).Json(jsonObject).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户的金币数据
     */
    public void getUserCoinInfo(String trackId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), trackId);
            // Same plain body as getUserCoinDetailInfo, but sent through SecurityNetRequest with
            // the stored context instead of the base builder.
            SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, which is then rounded to scale 3; for
     * example 1.23456 becomes 1.235 and 1.5 becomes 1.500, so toString sends "1.500". NaN or
     * infinity makes the constructor throw NumberFormatException, which the callers' catch
     * swallows, so that request is never sent.
     */
    public BigDecimal roundHalfUpCoin(double value){
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP);
        return bigDecimal;
    }

    /**
     * 扣除用户金币
     *
     * @param amount   数量
     */
    public void subtractCoin(String trackId, int coinType, Double amount, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject paramsJsonObject = new JSONObject();
            paramsJsonObject.put(StringDecoder.decode(""), coinType);
            // A null amount leaves the field out of the payload rather than sending zero or null.
            if (amount != null) {
                paramsJsonObject.put(StringDecoder.decode(""), roundHalfUpCoin(amount.doubleValue()).toString());
            }
            paramsJsonObject.put(StringDecoder.decode(""),  trackId);
            // The nonce sits inside the encrypted object, so it is covered by the same AES
            // encryption as the amount and trackId.
            paramsJsonObject.put(StringDecoder.decode(""), nextNonce());
            // The whole inner object is encrypted as one string; the outer body holds only this
            // ciphertext.
            String params = AESUtils.encrypt(paramsJsonObject.toString());
            jsonObject.put(StringDecoder.decode(""), params);
            SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成新的金币
     *
     * @param trackId  id
     * @param amount  数量
     */
    public void generateCoin(String trackId, int amount, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            // Here the amount is an int sent in plain JSON through the base builder, with no
            // rounding or encryption.
            jsonObject.put(StringDecoder.decode(""), amount);
            jsonObject.put(StringDecoder.decode(""), trackId);
            requestBuilder().Url(url).Json(jsonObject).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 给用户添加金币
     *
     * @param trackId  id
     * @param amount  数量
     */
    public void addCoin(String trackId, int coinType, Double amount, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject paramsJsonObject = new JSONObject();
            paramsJsonObject.put(StringDecoder.decode(""), coinType);
            if (amount != null) {
                paramsJsonObject.put(StringDecoder.decode(""), roundHalfUpCoin(amount.doubleValue()).toString());
            }
            paramsJsonObject.put(StringDecoder.decode(""), trackId);
            paramsJsonObject.put(StringDecoder.decode(""), nextNonce());
            StringDecoder.decode("");
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            sb.append(paramsJsonObject.toString());
            String params = AESUtils.encrypt(paramsJsonObject.toString());
            jsonObject.put(StringDecoder.decode(""), params);
            SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 给用户添加金币
     *
     * @param trackId  id
     * @param amount  数量
     */
    public void addCoin(String trackId, int coinType, Double amount, String token, Double coin,
                String color, String title, String content, String mulKey, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // Extends the basic addCoin payload with token, coin, display text, colour and mulKey, all
        // in the same encrypted inner object. With Android's JSONObject, putting a null String
        // removes that key, so null text arguments are simply absent.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject paramsJsonObject = new JSONObject();
            paramsJsonObject.put(StringDecoder.decode(""), coinType);
            if (amount != null) {
                paramsJsonObject.put(StringDecoder.decode(""), roundHalfUpCoin(amount.doubleValue()).toString());
            }
            paramsJsonObject.put(StringDecoder.decode(""), token);
            // Unlike amount, coin goes in as a raw double without three-place rounding and without
            // string conversion.
            if (coin != null) {
                paramsJsonObject.put(StringDecoder.decode(""), coin.doubleValue());
            }
            paramsJsonObject.put(StringDecoder.decode(""), content);
            paramsJsonObject.put(StringDecoder.decode(""), color);
            paramsJsonObject.put(StringDecoder.decode(""), mulKey);
            paramsJsonObject.put(StringDecoder.decode(""), title);
            paramsJsonObject.put(StringDecoder.decode(""), trackId);
            paramsJsonObject.put(StringDecoder.decode(""), nextNonce());
            StringDecoder.decode("");
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            sb.append(paramsJsonObject.toString());
            String params = AESUtils.encrypt(paramsJsonObject.toString());
            jsonObject.put(StringDecoder.decode(""), params);
            SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取金币配置
     */
    public void getCoinConfig(String coinId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), coinId);
            requestBuilder().Url(url).Json(jsonObject).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有金币配置
     */
    public void getCoinConfigList(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            // The list request posts an empty JSON object as its body.
            requestBuilder().Url(url).Json(jsonObject).Success(success).Fail(fail).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }
}
