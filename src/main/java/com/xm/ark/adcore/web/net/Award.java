/*
 * Holds the reward payload that the award request parses through Gson, mapping the JSON keys
 * result, coinName, awardCoin and awardMoreThanLimit onto private fields that plain getters
 * expose. A key missing from the response leaves its field at the Java default: null for the
 * strings, 0 for the coin count, false for the flag.
 */
package com.xm.ark.adcore.web.net;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.xm.ark.base.net.BaseModel;

public class Award extends BaseModel {

    @SerializedName("result")
    private String result;

    @SerializedName("coinName")
    private String coinName;

    @SerializedName("awardCoin")
    private int awardCoin;

    /**
     * The class only carries this flag to callers through isAwardMoreThanLimit and applies no
     * limit logic of its own.
     */
    @SerializedName("awardMoreThanLimit")
    private boolean awardMoreThanLimit;


    public int getAwardCoin() {
        int awardCoin = this.awardCoin;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return awardCoin;
    }

    public String getCoinName() {
        String coinName = this.coinName;
        for (int i = 0; i < 10; i++) {
        }
        return coinName;
    }

    public String getResult() {
        String result = this.result;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public boolean isAwardMoreThanLimit() {
        boolean awardMoreThanLimit = this.awardMoreThanLimit;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return awardMoreThanLimit;
    }
}
