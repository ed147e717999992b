/*
 * Signs an ad request by adding two fields to its JSON body. One field holds the AK from
 * IModuleSceneAdService, AES-encrypted through AESUtils and cached after the first success. The
 * other holds an uppercase hex MAC, using the MAC_NAME algorithm keyed with the service's SK, over
 * a string built from fields already in the request. Both fields are added only when both values
 * are non-empty; otherwise the body is left unchanged.
 */
package com.xm.ark.base.net;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import java.security.Key;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告签名验证类
 */
public class SecureVerifier {
    private static final String KEY_AK = StringDecoder.decode("");

    private static final String KEY_SK = StringDecoder.decode("");

    private static final String MAC_NAME = StringDecoder.decode("");

    private static final String ENCODING = StringDecoder.decode("");


    /**
     * 签名 SecureVerify
     *
     * @param encryptString 字段   encryptData
     * @param secretKey     密钥  secretKey
     * @return 字符串
     * @throws Exception
     */
    private static String HmacSHA1Encrypt(String secretKey, String encryptString) throws Exception {
        // Both the key and the message are encoded with ENCODING before the MAC runs.
        byte[] data = secretKey.getBytes(ENCODING);
        //根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        Key key = new SecretKeySpec(data, MAC_NAME);
        //生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(MAC_NAME);
        //用给定密钥初始化 Mac 对象
        mac.init(key);
        //完成 Mac 操作
        byte[] text = encryptString.getBytes(ENCODING);
        byte[] textFinal = mac.doFinal(text);
        StringBuilder sbHex = new StringBuilder();
        for (byte aTextFinal : textFinal) {
            // OR-ing with 0xFFFFFF00 forces an eight-digit hex string, so substring(6) always
            // yields two digits. For example, byte 0x0A gives ffffff0a and then 0a, and 0xF3 gives
            // fffffff3 and then f3, before uppercasing.
            sbHex.append(Integer.toHexString((aTextFinal & 0x000000FF) | 0xFFFFFF00).substring(6));
        }

        String result = sbHex.toString().toUpperCase();
        if (Build.BRAND.equals("") && System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");

        return result;
    }

    /**
     * 验证广告接口参数
     *
     * @param requestJson 原本请求体
     */
    public static void SecureVerifyAdHead(JSONObject requestJson) {
        String akStr = getAesAk();
        String encryptData = getEncryptData(requestJson);

        // If the first put succeeds and the second throws, only the AK field is added.
        if (!TextUtils.isEmpty(akStr) && !TextUtils.isEmpty(encryptData)) {
            try {
                requestJson.put(KEY_AK, akStr);
                requestJson.put(KEY_SK, encryptData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
    }

    /**
     * The field is volatile so the unlocked null check in getAesAk sees a value published by
     * another thread.
     */
    private static volatile String aesAk;

    @Nullable
    private static String getAesAk() {
        // If the AK is empty or encryption throws, aesAk stays null and the lookup is retried on
        // the next call; there is no second check inside the lock, so concurrent first callers may
        // each compute it.
        if (aesAk == null) {
            synchronized (SecureVerifier.class) {
                String ak = getAk();
                try {
                    aesAk = !TextUtils.isEmpty(ak) ? AESUtils.encrypt(ak) : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        String result = aesAk;
        if (64 << 20 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return result;
    }

    @Nullable
    private static String getAk() {
        String ak = ModuleService.getService(IModuleSceneAdService.class).getAk();
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
        return ak;
    }

    @Nullable
    private static String getEncryptData(JSONObject requestJson) {
        // Returns null when the SK is empty or the MAC computation throws, and in that case
        // SecureVerifyAdHead adds nothing.
        String sk = getSk();
        if (TextUtils.isEmpty(sk)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
            return null;
        }
        String encryptString = getSignData(requestJson);

        try {
            return HmacSHA1Encrypt(sk, encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @NonNull
    private static String getSignData(JSONObject requestJson) {
        // The user id comes from one field. If that is empty and a second field exists, the second
        // field's value is AES-decrypted, and if decryption throws, the still-encrypted value is
        // used as it is.
        String aesUserId = requestJson.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(aesUserId) && requestJson.has(StringDecoder.decode(""))) {
            aesUserId = requestJson.optString(StringDecoder.decode(""));
            try {
                aesUserId = AESUtils.decrypt(aesUserId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Decoded separators join a string field, the user id and a long field. Missing fields
        // become an empty string and 0 respectively, so the signature is still computed.
        String encryptData = StringDecoder.decode("") + requestJson.optString(StringDecoder.decode(""))
                + StringDecoder.decode("") + aesUserId + StringDecoder.decode("")
                + requestJson.optLong(StringDecoder.decode(""));

        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");

        return encryptData;
    }

    @Nullable
    private static String getSk() {
        // Unlike the AK, the SK is fetched from the service on every signing and is not cached.
        String sk = ModuleService.getService(IModuleSceneAdService.class).getSk();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
        return sk;
    }
}
