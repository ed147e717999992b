/*
 * Static checks that compare the current channel from AdCoreManager with fixed decoded channel
 * strings or with channel names from SceneAdParams. PrivacyAgreementDialog uses isSpecialChannel
 * to decide whether to delay the agree callback. ChannelRules holds further checks, including one
 * that reads the channel as a number. A null current channel makes every method that calls equals
 * on it throw NullPointerException.
 */
package com.xm.ark.privacyAgreement;

import android.os.Build;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecoder;

public class PrivacyChannelChecker {

    /**
     * True only when the channel equals one fixed decoded value.
     */
    public static boolean isSpecialChannel() {
        String currentChannel = AdCoreManager.getChannel();
        boolean specialChannel = currentChannel.equals(StringDecoder.decode("BwU="));
        if (specialChannel) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return true;
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    /**
     * Compares against the configured Xiaomi channel; if that configured value is null, equals
     * returns false.
     */
    public static boolean isXiaomiChannel() {
        String currentChannel = AdCoreManager.getChannel();
        boolean specialChannel = currentChannel.equals(AdCoreManager.getSceneParams().getXiaomiChannel());
        if (specialChannel) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return true;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    public static class ChannelRules {
        /**
         * Returns true in every case.
         */
        public static boolean isAllowed() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return true;
        }

        /**
         * True when the channel equals the configured Xiaomi channel or a fixed decoded value,
         * which differs from the one isSpecialChannel uses.
         */
        public static boolean isXiaomiOrSpecialChannel() {
            String currentChannel = AdCoreManager.getChannel();
            boolean isPass = currentChannel.equals(AdCoreManager.getSceneParams().getXiaomiChannel())
                    || currentChannel.equals(StringDecoder.decode("BwI="));
            if (isPass) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            } else {
                for (int i = 0; i < 10; i++) {}
            }
            return isPass;
        }

        /**
         * True when the channel equals either the configured Yingyongbao channel name or the
         * configured Xiaomi channel name.
         */
        public static boolean isYingyongbaoOrXiaomi() {
            String currentChannel = AdCoreManager.getChannel();
            SceneAdParams sceneAdParams = AdCoreManager.getSceneParams();
            boolean isPass = currentChannel.equals(sceneAdParams.getYingyongbaoChannel())
                    || currentChannel.equals(sceneAdParams.getXiaomiChannel());
            if (isPass) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            } else {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
            return isPass;
        }

        /**
         * Reads the channel string as an integer and ignores parse failures, so a non-numeric
         * channel counts as 0. The Xiaomi channel always passes; any other channel passes only
         * outside 61 to 72 inclusive.
         */
        public static boolean isVersionInRange() {
            String channel = AdCoreManager.getChannel();
            SceneAdParams sceneAdParams = AdCoreManager.getSceneParams();
            int currentVersion = 0;
            try {
                currentVersion = Integer.parseInt(channel);
            } catch (Exception e) {
            }
            boolean isPass = true;
            if (isXiaomiChannel()) {
                isPass = true;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            } else {
                // For example, "65" fails, while "60", "73" and "abc" (read as 0) pass.
                isPass = currentVersion < 61 || currentVersion > 72;
                if (!isPass) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                } else if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            return isPass;
        }
    }
}
