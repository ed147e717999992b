package com.xm.ark.support.functions.promote;

/**
 * 推广链接获取结果回调
 */
public interface IPromoteCallback {
    void getLinkResult(boolean success, String link);
}
