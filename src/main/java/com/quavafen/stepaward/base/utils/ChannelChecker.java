/*
 * Reports whether the channel code held by the BucketManager singleton matches one of a set of
 * fixed codes. The codes are decoded once, when the class is initialised. Each check reads the
 * current code on every call, so it follows any later change to it. Each check calls equals on the
 * returned code, so getChannelCode must not return null.
 */
package com.quavafen.stepaward.base.utils;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.BucketManager;

public class ChannelChecker {

    /**
     * Each checker compares against exactly one of these codes: isChannelOne uses I, Two uses K,
     * Three uses B, Four uses H, Five uses G and Six uses C.
     */
    private static final String channelCodeA = StringDecoder.decode("AAIECQAD");
    private static final String channelCodeB = StringDecoder.decode("AAIECQAA");
    private static final String channelCodeC = StringDecoder.decode("AAIECQEH");
    private static final String channelCodeD = StringDecoder.decode("AAIECQAG");
    private static final String channelCodeE = StringDecoder.decode("AAIECQAF");
    private static final String channelCodeF = StringDecoder.decode("AAIECQAE");
    private static final String channelCodeG = StringDecoder.decode("AAIECQEA");
    private static final String channelCodeH = StringDecoder.decode("AAIECQAK");
    private static final String channelCodeI = StringDecoder.decode("AAIECQEL");
    private static final String channelCodeJ = StringDecoder.decode("AAIECQEF");
    private static final String channelCodeK = StringDecoder.decode("AAIECQIL");
    private static final String channelCodeL = StringDecoder.decode("AAIECQMH");
    private static final String channelCodeM = StringDecoder.decode("AAIECQIE");
    private static final String channelCodeN = StringDecoder.decode("AAIECQMF");


    public static boolean isChannelOne() {
        // Comparison is exact and case-sensitive, so a code with extra whitespace or different
        // case gives false.
        boolean flag = BucketManager.getInstance().getChannelCode().equals(channelCodeI);
        long now = System.currentTimeMillis();
        if (67108864L > now) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return flag;
    }

    public static boolean isChannelTwo() {
        boolean flag = BucketManager.getInstance().getChannelCode().equals(channelCodeK);
        for (int i = 0; i < 10; i++) {}
        return flag;
    }

    public static boolean isChannelThree() {
        boolean flag = BucketManager.getInstance().getChannelCode().equals(channelCodeB);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return flag;
    }

    public static boolean isChannelFour() {
        boolean flag = BucketManager.getInstance().getChannelCode().equals(channelCodeH);
        long record = 67108864L;
        if (record > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return flag;
    }

    public static boolean isChannelFive() {
        boolean flag = BucketManager.getInstance().getChannelCode().equals(channelCodeG);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return flag;
    }

    public static boolean isChannelSix() {
        boolean flag = BucketManager.getInstance().getChannelCode().equals(channelCodeC);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return flag;
    }


}
