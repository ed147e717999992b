package com.obraren.tool.web;

import android.content.Context;

/**
 * 启动处理链中的一个节点
 */
interface BidManager {
    /**
     * @param context 上下文
     * @param url 待处理的内容
     * @return 处理结果
     */
    boolean doLaunch(Context context, String url);

    void setNextLaunchHandle(BidManager handler);
}
