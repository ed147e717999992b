package com.xm.wifi.page;

/**
 * 统一页面启动入口
 *
 */
public interface PageLauncher {

    /**
     * 检测是否有页面能够启动
     */
    boolean checkLaunchARouterShellActivity(String path);

    /**
     * 让 ARouter 通过 ARouterShellActivity 统一的 Activity 壳启动 fragment。
     *
     * @param routePath 路由地址
     */
    void launchARouterShellActivity(String routePath);

    boolean doLaunch(String pageUrl);
}
