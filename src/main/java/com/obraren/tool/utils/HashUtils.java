/*
 * Turns a string into a digest rendered as text. hash runs the input's bytes through a
 * MessageDigest whose algorithm name is decoded at runtime. toHex then maps each digest byte
 * through byteToHex, which splits the byte into high and low four-bit halves and looks each half
 * up in a 16-entry table of decoded strings. The output therefore holds two table entries per
 * digest byte, in digest order.
 */
package com.obraren.tool.utils;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import java.security.MessageDigest;

/**
 * 摘要工具类
 */
public class HashUtils {
    /**
     * Indexed 0 to 15 by a nibble value; byteToHex relies on it holding exactly 16 entries.
     */
    private final static String[] sCharsArray = new String[] { StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") };

    /**
     * 计算字符串的摘要
     * 
     * @param origin
     *            要计算摘要的明文
     * @return 摘要字符串，失败时为 null
     */
    public static String hash(String origin) {
        String resultString = null;
        try {
            // A null origin throws here and the catch swallows it, so hash returns null; if a
            // later step fails instead, resultString already holds this copy of the input and that
            // is returned.
            resultString = new String(origin);
            MessageDigest md = MessageDigest
                .getInstance(StringDecoder.decode(""));
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that encoding.
            resultString = toHex(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return resultString;
    }

    /**
     * 将byte数组转换为字符串
     * 
     * @param origin
     *            字节数组
     * @return 转换后的字符串
     */
    public static String toHex(byte origin[]) {
        StringBuffer sb = new StringBuffer();
        // An empty array yields an empty string; a null array throws.
        for (byte b : origin) {
            sb.append(byteToHex(b));
        }
        String resultString = sb.toString();
        if(67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return resultString;
    }

    /**
     * 将一个字节按高低四位转换为两个字符
     * 
     * @param origin
     *            单个字节
     * @return 转换后的字符串
     */
    private static String byteToHex(byte origin) {
        int n = 0;
        // Java bytes are signed, so negatives are shifted into 0..255: for example -1 becomes 256
        // + -1 = 255.
        if (origin < 0) {
            n = 256 + origin;
        } else {
            n = origin;
        }
        // Example: n = 171 gives d1 = 10 and d2 = 11, so the result is table entry 10 followed by
        // entry 11.
        int d1 = n / 16;
        int d2 = n % 16;
        String cipher = sCharsArray[d1] + sCharsArray[d2];
        if(9 > 8 && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return cipher;
    }
}
