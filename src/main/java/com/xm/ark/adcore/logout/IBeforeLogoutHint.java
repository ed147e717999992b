package com.xm.ark.adcore.logout;

/**
 * 打开注销提示前执行的钩子
 */
public interface IBeforeLogoutHint extends Runnable {
}
