/*
 * Opens the app's web-based pages (permissions, agreement, policy, cash red packet, withdraw,
 * feedback, settings and several game pages) and reaches promotion links, all through static
 * calls. Each page method builds an address from a host from NetSeverUtils plus decoded fragments,
 * wraps it between a decoded prefix and suffix, and passes the result to
 * LaunchHelper.launchFromJson with the caller's context. Some pages also splice in the product id
 * and current channel read from IModuleSceneAdService. The agreement and policy pages prefer a URL
 * supplied by that service and fall back to the built address. Promotion calls go to the
 * PromoteManager instance for the context, and no state is kept between calls.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.functions.promote.IPromoteCallback;
import com.xm.ark.support.functions.promote.PromoteManager;
import com.xm.ark.support.functions.setting.SettingBean;
import com.obraren.step_obraren.StringDecoder;

/**
 * 函数调用类
 */
public class FunctionEntrance {

    /**
     * 打开得行APP得应用权限列表
     *
     * @param context
     */
    public static void appPermissionsPage(Context context) {
        // The service supplies the product id and current channel, which sit between decoded
        // separators after the getHost2 host; the whole address is then wrapped again before
        // launching.
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String channelId = service.getCurChannel();
        String defaultUrl = NetSeverUtils.getHost2() + StringDecoder.decode("") + prdId + StringDecoder.decode("") + channelId;
        LaunchHelper.launchFromJson(context, StringDecoder.decode("") + defaultUrl + StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 打开用户协议页面
     *
     * @param context
     */
    public static void launchAgreementPage(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String channelId = service.getCurChannel();
        // A URL supplied by the service takes precedence over the built default below.
        String agreementPage = service.getAgreementPageUrl();
        String defaultUrl = NetSeverUtils.getHost2() + StringDecoder.decode("") + prdId + StringDecoder.decode("") + channelId;
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case falls
        // back to the default address built from getHost2, the product id and the channel.
        if (TextUtils.isEmpty(agreementPage)) {
            agreementPage = defaultUrl;
        }
        LaunchHelper.launchFromJson(context, StringDecoder.decode("") + agreementPage + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 打开现金红包页面
     *
     * @param context
     */
    public static void launchCallPayPage(Context context) {
        // This page is addressed from the getHost2 host alone, with no product id or channel in
        // the address, unlike the permissions and agreement pages.
        LaunchHelper.launchFromJson(context, StringDecoder.decode("") + NetSeverUtils.getHost2() + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 打开水果机的游戏页
     *
     * @param context
     */
    public static void launchFruitMachine(Context context) {
        // Game pages (fruit machine, magic store, idiom, scratch card, treasure) are built on
        // getBaseHost rather than getHost2, so a change to either host affects a different group
        // of pages.
        LaunchHelper.launchFromJson(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 魔术店
     *
     * @param context
     */
    public static void launchMagicStore(Context context) {
        LaunchHelper.launchFromJson(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 成语大会
     *
     * @param context
     */
    public static void launchNewIdiomActivity(Context context) {
        LaunchHelper.launchFromJson(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 打开政策页面
     *
     * @param context
     */
    public static void launchPolicyPage(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String channelId = service.getCurChannel();
        // Mirrors the agreement page: a policy URL supplied by the service wins when it is
        // non-empty.
        String policyPage = service.getPolicyPageUrl();
        String defaultUrl = NetSeverUtils.getHost2() + StringDecoder.decode("") + prdId + StringDecoder.decode("") + channelId;
        // A null or empty policy URL leads to the same kind of default address built from host,
        // product id and channel.
        if (TextUtils.isEmpty(policyPage)) {
            policyPage = defaultUrl;
        }
        LaunchHelper.launchFromJson(context, StringDecoder.decode("") + policyPage + StringDecoder.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 获取推广链接
     *
     * @param context
     * @param promote
     */
    public static void getPromoteLink(Context context, int promote, IPromoteCallback promoteSuccess) {
        // The link is not returned; PromoteManager delivers it through promoteSuccess, so callers
        // must act inside the callback rather than right after this call.
        PromoteManager.getInstance(context).getLink(promote, promoteSuccess);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 跳转推广链接页面
     *
     * @param context
     */
    public static void launchPromoteLinkPage(Context context, int promote) {
        // Uses the same promote id as getPromoteLink, but PromoteManager opens the page itself and
        // no callback reports the outcome.
        PromoteManager.getInstance(context).jumpLink(promote);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void launchScratchCard(Context context) {
        LaunchHelper.launchFromJson(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void launchSettingActivity(Context context, SettingBean settingBean) {
        // The settings address is getHost2 plus one decoded fragment, with no product id or
        // channel appended.
        String defaultUrl = NetSeverUtils.getHost2() + StringDecoder.decode("");
        LaunchHelper.launchFromJson(context, StringDecoder.decode("") + defaultUrl + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void launchTreasureActivity(Context context) {
        LaunchHelper.launchFromJson(context, StringDecoder.decode("") + NetSeverUtils.getBaseHost() + StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {}
    }

    public static void launchUserDataList(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String channelId = service.getCurChannel();
        // Same address pattern as the permissions page: host, separator, product id, separator,
        // channel.
        String defaultUrl = NetSeverUtils.getHost2() + StringDecoder.decode("") + prdId + StringDecoder.decode("") + channelId;
        LaunchHelper.launchFromJson(context, StringDecoder.decode("") + defaultUrl + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The feedback page, like the withdraw page below, is reached through the getHost2 host with
     * only decoded fragments around it.
     */
    public static void launchUserFeedBackActivity(Context context) {
        LaunchHelper.launchFromJson(context, StringDecoder.decode("") + NetSeverUtils.getHost2() + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void launchWithDrawActivity(Context context) {
        LaunchHelper.launchFromJson(context, StringDecoder.decode("") + NetSeverUtils.getHost2() + StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {}
    }

    public static void relyThirdSDKPage(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String channelId = service.getCurChannel();
        // The third-party SDK list uses the product id and channel pattern, so its address changes
        // with the channel the service reports.
        String defaultUrl = NetSeverUtils.getHost2() + StringDecoder.decode("") + prdId + StringDecoder.decode("") + channelId;
        LaunchHelper.launchFromJson(context, StringDecoder.decode("") + defaultUrl + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void launchWheelActivity(Context context) {
        for (int i = 0; i < 10; i++) {}
    }
}
