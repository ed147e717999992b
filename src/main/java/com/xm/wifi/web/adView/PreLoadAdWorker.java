package com.xm.wifi.web.adView;

import android.app.Activity;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * 预加载广告：加载后由 H5 或页面决定何时展示
 */
public class PreLoadAdWorker extends SafeAdWorker {

    public PreLoadAdWorker(Activity activity, SceneAdRequest adRequest, AdWorkerParams workerParams, IAdListener adListener) {
        super(activity, adRequest, workerParams, adListener);
    }

    /** 设置展示时的活动入口与来源 */
    public void setSceneParams(String activityEntrance, String activitySource) {
        SceneAdPath path = new SceneAdPath();
        path.setActivityEntrance(activityEntrance);
        path.setActivitySource(activitySource);
        setAdPath(path);
    }
}
