package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置请求结果
 */
public interface AdLoadListener {

    void onPositionLoaded(PositionConfigBean config);

    void onLoadFailed(int code, String msg);
}
