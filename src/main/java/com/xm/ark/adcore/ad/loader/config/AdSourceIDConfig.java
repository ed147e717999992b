/*
 * Holds one ad source's credentials and bidding mode, bound from JSON by fastjson through the
 * @JSONField keys. toList gives the three credential strings in a fixed order, and toString builds
 * one line of text from all five fields.
 */
package com.xm.ark.adcore.ad.loader.config;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class AdSourceIDConfig {

    /**
     * These are the two allowed values of bidType.
     */
    public static final int BIDDING_MODE_S2S = 1;
    public static final int BIDDING_MODE_C2S = 2;

    @JSONField(name = "appId")
    public String appId;
    @JSONField(name = "appKey")
    public String appKey;
    @JSONField(name = "appSecretKey")
    public String appSecret;
    @JSONField(name = "platform")
    public String platform;
    /**
     * Fastjson sets only the keys that are present, so a source whose JSON has no bidType keeps
     * BIDDING_MODE_C2S.
     */
    @JSONField(name = "bidType")
    public int bidType = BIDDING_MODE_C2S;

    /**
     * Builds a new list in the order appId, appKey, appSecret. Null fields are added as null
     * entries, so the list always has three elements.
     */
    public List<String> toList() {
        List<String> list = new ArrayList<>();
        list.add(appId);
        list.add(appKey);
        list.add(appSecret);
        if((12 / 10) < 0)
            System.out.println("");
        return list;
    }

    @Override
    @NonNull
    public String toString() {
        return StringDecoder.decode("") + platform +
                StringDecoder.decode("") + appId +
                StringDecoder.decode("") + appKey +
                StringDecoder.decode("") + appSecret +
                StringDecoder.decode("") + bidType + "";
    }

}
