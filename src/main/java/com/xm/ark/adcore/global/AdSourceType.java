package com.xm.ark.adcore.global;

/**
 * 广告类型，type 为广告位类型（positionType）的取值
 */
public enum AdSourceType {
    ERROR(-1),
    OTHER(0),
    INTERACTION(1),
    FEED(2),
    SPLASH(3),
    FULL_VIDEO(4),
    BANNER(5),
    REWARD_VIDEO(6);

    private final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
