package com.xm.ark.encode;

import com.xm.ark.base.utils.device.Md5Utils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 请求体加解密与请求头签名
 */
public class EncodeUtils {

    private static final String BODY_KEY = StringDecoder.decode("");
    private static final String BODY_IV = StringDecoder.decode("");
    private static final String SIGN_KEY = StringDecoder.decode("");
    private static final String OPEN_SIGN_KEY = StringDecoder.decode("");
    private static final String H5_KEY = StringDecoder.decode("");
    private static final String H5_IV = StringDecoder.decode("");

    /**
     * 请求体加密
     */
    public static String encode(String content) {
        return AESUtils.encrypt(content, BODY_KEY, BODY_IV);
    }

    /**
     * 响应体解密
     */
    public static String decode(String content) {
        return AESUtils.decrypt(content, BODY_KEY, BODY_IV);
    }

    /**
     * 请求头签名
     */
    public static String encodeHeader(JSONObject header) {
        return Md5Utils.MD5Encode(header.toString() + SIGN_KEY);
    }

    /**
     * 开放接口的请求头签名
     */
    public static String encodeOpenHeader(JSONObject header) {
        return Md5Utils.MD5Encode(header.toString() + OPEN_SIGN_KEY);
    }

    public static String generateSign(JSONObject header) {
        return encodeHeader(header);
    }

    public static String sign(JSONObject header) {
        return encodeHeader(header);
    }

    /**
     * H5 数据加密
     */
    public static String encryptAes(String content) {
        return AESUtils.encrypt(content, H5_KEY, H5_IV);
    }

    /**
     * H5 数据解密
     */
    public static String decryptAes(String content) {
        return AESUtils.decrypt(content, H5_KEY, H5_IV);
    }
}
