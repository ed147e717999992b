/*
 * Computes a message digest with the algorithm named by a decoded string and turns it into text,
 * either from a string's bytes or from a whole file mapped into memory. MD5Encode formats the
 * bytes through byteArrayToHexString and byteToHexString, using the hexDigits table, while
 * getMd5ByFile formats through BigInteger and String.format.
 */
package com.xm.ark.base.utils.device;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Utils {

    /**
     * A null origin or an unknown algorithm throws inside the try, so the method returns null.
     * getBytes uses the platform default charset.
     */
    public static String MD5Encode(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("fHUG"));

            resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < 10; i++) {
        }
        return resultString;
    }

    /**
     * Each byte adds the two table entries chosen by byteToHexString, so an n-byte digest gives 2n
     * entries in order.
     */
    public static String byteArrayToHexString(byte b[]) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }

        String result = resultSb.toString();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Indexed by a value from 0 to 15, once for the high half of a byte and once for the low half.
     */
    private static final String hexDigits[] = {StringDecoder.decode("AQ=="), StringDecoder.decode("AA=="),
            StringDecoder.decode("Aw=="), StringDecoder.decode("Ag=="), StringDecoder.decode("BQ=="), StringDecoder.decode("BA=="),
            StringDecoder.decode("Bw=="), StringDecoder.decode("Bg=="), StringDecoder.decode("CQ=="), StringDecoder.decode("CA=="),
            StringDecoder.decode("UA=="), StringDecoder.decode("Uw=="), StringDecoder.decode("Ug=="), StringDecoder.decode("VQ=="),
            StringDecoder.decode("VA=="), StringDecoder.decode("Vw==")};

  /* 转换字节为十六进制字符串 */

    private static String byteToHexString(byte b) {
        // Maps the signed byte to 0..255 and then splits it: for example, b = -1 gives n = 255, d1
        // = 15 and d2 = 15; b = 26 gives d1 = 1 and d2 = 10.
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        String result = hexDigits[d1] + hexDigits[d2];
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Maps the whole file read-only and digests it in one update call; an empty file maps
            // zero bytes and still produces a digest.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance(StringDecoder.decode("fHUG"));
            md5.update(byteBuffer);
            // Signum 1 keeps the value non-negative, and %032x pads to 32 lowercase hex digits so
            // leading zero bytes, which BigInteger drops, reappear as zeros.
            BigInteger bi = new BigInteger(1, md5.digest());
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on both success and failure; any error leaves value null.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return value;
    }
}
