/*
 * Static entry points that each start one network request and pass the result to the caller's
 * IResponse listener. Every method builds its URL with RequestParamsBuilder.buildUrl from a
 * decoded path string, creates the request through NetworkHelper and calls execute with the
 * listener. The listener's generic type fixes what the caller receives: a list of plaque configs,
 * a list of main tabs, or guide reward info. The methods return void, so callers get results only
 * through the listener.
 */
package com.quavafen.stepaward.module.main.model;

import android.os.Build;

import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.bean.TablePlaqueConfigBean;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkHelper;
import com.obraren.tool.network.RequestParamsBuilder;
import com.obraren.tool.network.response.IResponse;

import java.util.List;

public class RewardRequests {

    /**
     * Requests the plaque configuration; the listener receives a List of TablePlaqueConfigBean.
     */
    public static void requestTablePlaqueConfig(IResponse<List<TablePlaqueConfigBean>> responseListener) {
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .execute(responseListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * 功能描述: 获取主界面tab数据
     **/
    public static void requestMainTabs(IResponse<List<MainTabBean>> responseListener) {
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .execute(responseListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 功能描述: 请求引导奖励
     */
    public static void requestGuideReward(IResponse<GuideRewardInfo> responseListener) {
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .execute(responseListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Takes the same listener type as requestGuideReward, so either method can feed a
     * GuideRewardInfo consumer.
     */
    public static void requestGuideRewardInfo(IResponse<GuideRewardInfo> responseListener) {
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .execute(responseListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
