/*
 * Decrypts Base64 data with RSA using a private key held in a static field, and returns the result
 * of RSAUtils.decryptByPrivate unchanged.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.encode.RSAUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * RSA 解密工具
 */
public class RsaDecryptor {

    /** RSA 私钥 */
    private static final String privateKey = StringDecoder.decode("");

    /**
     * 使用私钥解密数据
     * @param encryptedBase64 加密数据
     * @return 解密后的明文
     */
    public static String decrypt(String encryptedBase64) {
        // The key is decoded once when the class is initialized and shared by every call.
        String result = RSAUtils.decryptByPrivate(encryptedBase64, privateKey);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }
}
