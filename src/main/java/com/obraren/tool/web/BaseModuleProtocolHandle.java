package com.obraren.tool.web;

import android.content.Context;

/**
 * 模块协议处理链的节点基类：由 ServiceLoader 加载，处理不了的交给下一个
 */
public abstract class BaseModuleProtocolHandle implements BidManager {

    private BidManager nextLaunchHandle;

    @Override
    public boolean doLaunch(Context context, String url) {
        if (handleLaunch(context, url)) {
            return true;
        }
        return nextLaunchHandle != null && nextLaunchHandle.doLaunch(context, url);
    }

    @Override
    public void setNextLaunchHandle(BidManager handler) {
        this.nextLaunchHandle = handler;
    }

    protected abstract boolean handleLaunch(Context context, String url);
}
