package com.xm.ark.base.utils;

import java.util.Random;
import java.util.UUID;

/**
 * 会话 id 与随机 id
 */
public class SceneUtil {

    private static final Random RANDOM = new Random();

    public static String newSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static int newRandomIdInt() {
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }
}
