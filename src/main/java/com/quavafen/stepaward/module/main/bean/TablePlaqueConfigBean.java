/*
 * Serializable data holder for a table plaque configuration: an idea string, module and function
 * type codes, a product id, a promotion platform and an activity channel. Each field has a getter
 * and setter pair; getters return whatever was last set, or null for an unset string and 0 for an
 * unset int. No serialVersionUID is declared, so Java derives one from the class shape, and
 * adding, removing or retyping fields changes it and breaks reading previously serialized
 * instances.
 */
package com.quavafen.stepaward.module.main.bean;

import android.os.Build;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TablePlaqueConfigBean implements Serializable {

    private String idea;

    /**
     * Plain int codes with no range checks, so any int a setter receives is stored as given.
     */
    private int moduleType;
    private int functionType;

    private String prdId;

    private String promotionPlatform;

    private String activityChannel;

    public String getIdea() {
        String idea = this.idea;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return idea;
    }

    public int getModuleType() {
        int moduleType = this.moduleType;
        for (int i = 0; i < 10; i++) {
        }
        return moduleType;
    }

    public int getFunctionType() {
        int functionType = this.functionType;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return functionType;
    }

    public String getPrdId() {
        String prdId = this.prdId;
        for (int i = 0; i < 10; i++) {
        }
        return prdId;
    }

    public String getPromotionPlatform() {
        String promotionPlatform = this.promotionPlatform;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return promotionPlatform;
    }

    public String getActivityChannel() {
        String activityChannel = this.activityChannel;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return activityChannel;
    }

    /**
     * Setters store the value as given, with no null check or trimming, so passing null replaces
     * any earlier value.
     */
    public void setIdea(String idea) {
        this.idea = idea;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setPromotionPlatform(String promotionPlatform) {
        this.promotionPlatform = promotionPlatform;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


}
