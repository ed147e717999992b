package com.obraren.tool.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 参数加密与签名；失败时返回空串
 */
public class SignUtils {

    private static final SignUtils instance = new SignUtils();

    public static SignUtils getInstance() {
        return instance;
    }

    /**
     * 用 key 加密，结果为 Base64
     */
    public String encrypt(String content, String key) {
        return encryptWithParams(content, key, null, null);
    }

    /**
     * 用 key、iv 与变换名加密，结果为 Base64
     */
    public String encryptWithParams(String content, String key, String iv, String transformation) {
        if (content == null || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher;
            if (TextUtils.isEmpty(iv)) {
                cipher = Cipher.getInstance(TextUtils.isEmpty(transformation) ? "AES" : transformation);
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            } else {
                cipher = Cipher.getInstance(transformation);
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            }
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 以 secretKey 对 accountKey 与内容做 HMAC 签名，结果为十六进制
     */
    public String sign(String content, String algorithm, String accountKey, String secretKey) {
        if (content == null || TextUtils.isEmpty(algorithm) || TextUtils.isEmpty(secretKey)) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), algorithm));
            return HashUtils.toHex(mac.doFinal((accountKey + content).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
