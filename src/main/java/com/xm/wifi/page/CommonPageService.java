/*
 * Page launcher that opens route-addressed fragments inside ARouterShellActivity.
 * checkLaunchARouterShellActivity asks FragmentRouter whether a route is known.
 * launchARouterShellActivity starts the shell from the current top activity, passing the route
 * path as an Intent extra. The named launch methods have empty bodies, and doLaunch returns false.
 */
package com.xm.wifi.page;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.activity.FragmentRouter;
import com.obraren.step_obraren.StringDecoder;

/**
 * 通用执行页面操作
 */
@Keep
public class CommonPageService implements PageLauncher {


    public void launchPreventRubNetActivity() {

    }

    public void launchDirectLinkActivity() {

    }

    public void launchAboutUsActivity() {

    }

    public void launchAppInfoActivity() {

    }

    public void launchDisconnectRemindActivity() {

    }

    public void launchMemoryCleanActivity() {

    }

    public void launchMeditationActivity() {

    }

    public void launchMeditationActivity(String aa) {

    }

    public void launchSettingActivity() {

    }

    /**
     * 检测是否能够启动 fragment，返回true 表示可以启动，反之不可以
     */
    @Override
    public boolean checkLaunchARouterShellActivity(String routePath) {
        // The answer comes entirely from FragmentRouter's route table; this method keeps no state
        // of its own.
        return FragmentRouter.hasRoute(routePath);
    }

    /**
     * 让 ARouter 通过 ARouterShellActivity 统一的 Activity 壳启动 fragment。
     *
     * @param routePath 路由地址
     */
    @Override
    public void launchARouterShellActivity(String routePath) {
        Context topActivity = ActivityUtils.getTopActivity();
        // With no top activity the launch is dropped and the caller is not told.
        if (topActivity != null) {
            // Starting from an activity context keeps the shell in that activity's task without
            // needing a new-task flag.
            Intent intent = new Intent(topActivity, ARouterShellActivity.class);
            intent.putExtra(StringDecoder.decode(""), routePath);
            topActivity.startActivity(intent);
        }
    }

    @Override
    public boolean doLaunch(String pageUrl) {
        // Returns false for every pageUrl.
        return false;
    }
}
