/*
 * Builds a nested JSON string for a sign-in dialog from a sign-in reward response. Fields go into
 * a SignInDialogBean, and fastjson serializes that bean to text. The text is stored in an inner
 * JSONObject, which is nested in an outer one next to an int 2 and a fixed string. The method
 * returns null if an org.json put throws JSONException.
 */
package com.quavafen.stepaward.module.sign;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.StepSignInResData;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class SignDialogJsonBuilder {

    protected static String buildSignDialogJson(SignDialogRewardResData rewardResData, String signTitle) {
        String json = null;
        try {
            // rewardResData must be non-null; otherwise this throws NullPointerException, which
            // the JSONException catch does not handle.
            int signDay = rewardResData.getSignCount();
            SignInDialogBean signInDialogBean = new SignInDialogBean();
            signInDialogBean.setShowDouble(rewardResData.isDoubleQualification());
            signInDialogBean.setSignDay(signDay);
            signInDialogBean.setFromTitle(signTitle + StringDecoder.decode(""));
            signInDialogBean.setRewardUnit(StringDecoder.decode(""));
            signInDialogBean.setWindowName(StringDecoder.decode(""));

            signInDialogBean.setReward(rewardResData.getSignInAwardCoin());
            signInDialogBean.setCoinFrom(StringDecoder.decode(rewardResData.isDoubleQualification()
                    ? ""
                    : ""));

            StepSignInResData stepSignInInfo = rewardResData.getStepSignInInfo();
            // rmb and redPackUrl are set only for a non-null, new-version stepSignInInfo. Example:
            // signDay 7 sets the open URL and overrides reward and unit, while signDay 3 sets only
            // the close URL.
            if (stepSignInInfo != null && stepSignInInfo.isNewVer()) {
                signInDialogBean.setRmb(String.valueOf(stepSignInInfo.getAwardAmount()));
                if (signDay == 7) {
                    //第7天
                    signInDialogBean.setReward(stepSignInInfo.getAwardAmount());
                    signInDialogBean.setRedPackUrl(stepSignInInfo.getOpenRedPackUrl());
                    signInDialogBean.setRewardUnit(StringDecoder.decode(""));
                } else { //其他
                    signInDialogBean.setRedPackUrl(stepSignInInfo.getCloseRedPackUrl());
                }
            }

            JSONObject signGiftData = new JSONObject();
            // The bean is stored as a JSON string, not as a nested object.
            signGiftData.put(StringDecoder.decode(""), JSON.toJSON(signInDialogBean).toString());

            JSONObject commonData = new JSONObject();
            commonData.put(StringDecoder.decode(""), signGiftData);
            commonData.put(StringDecoder.decode(""), 2);
            commonData.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json = commonData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return null;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return json;
    }
}
