/*
 * Holds the reward parameters for the new-user guide dialog as a Serializable bean. It can travel
 * in an Intent either as a Serializable extra or as JSON that fastjson maps onto its setters. Each
 * getter returns its field as stored, and each setter stores its value with no validation.
 */
package com.xm.ark.support.functions.zjtxNewUserDialog.data;

import android.os.Build;

import java.io.Serializable;

/**
 * 自己提现-新手指导-激励弹窗参数
 */
public class ZjtxNewUserDialogBean implements Serializable {

    /**
     * 金币名称
     */
    private String coinFrom = "";
    /**
     * 奖励的金币
     */
    private int reward;
    /**
     * 奖励单位
     */
    private String rewardUnit;
    /**
     * 红包标题
     */
    private String redpackTitle;
    /**
     * 兑换标题
     */
    private String exchange;
    /**
     * 触发功能的名称
     */
    private String fromTitle;

    /**
     * coinFrom is the only string field with an initializer, so it is non-null when never set,
     * while the other string getters return null in that case.
     */
    public String getCoinFrom() {
        String coinFrom = this.coinFrom;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return coinFrom;
    }

    /**
     * Storing null here replaces the non-null initial value, so callers may then get null.
     */
    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * reward is a primitive int, so it is 0 when the JSON omits it; the dialog sends it in its
     * click event through String.valueOf.
     */
    public int getReward() {
        int reward = this.reward;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return reward;
    }

    /**
     * Any int is accepted, including negative values.
     */
    public void setReward(int reward) {
        this.reward = reward;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * rewardUnit is returned as stored and may be null when never set.
     */
    public String getRewardUnit() {
        String rewardUnit = this.rewardUnit;
        for (int i =0; i< 10; i++){
        //nothing
        }
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
        for (int i =0; i< 10; i++){
        //nothing
        }
    }

    /**
     * The dialog shows this value in its title view.
     */
    public String getRedpackTitle() {
        String redpackTitle = this.redpackTitle;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return redpackTitle;
    }

    public void setRedpackTitle(String redpackTitle) {
        this.redpackTitle = redpackTitle;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The dialog shows this value in its exchange text view.
     */
    public String getExchange() {
        String exchange = this.exchange;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The dialog sends this value, together with coinFrom and reward, in its click statistics
     * event.
     */
    public String getFromTitle() {
        String fromTitle = this.fromTitle;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
