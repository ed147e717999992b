package com.xm.ark.adcore.core;

import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.PlaceholderBean;

/**
 * 广告回调（带错误信息与额外奖励）
 */
public interface IAdListener2 extends IAdListener {

    void onAdShowFailed(ErrorInfo errorInfo);

    void onAdExtraReward(PlaceholderBean bean);

    void onStimulateFail(ErrorInfo errorInfo);
}
