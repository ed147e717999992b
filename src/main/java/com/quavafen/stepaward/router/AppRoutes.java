package com.quavafen.stepaward.router;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.quavafen.stepaward.base.activity.CommonWebActivity;
import com.quavafen.stepaward.business.web.fake.NewFakeFragment;
import com.quavafen.stepaward.module.dialog.newUser.redpacket.NewRedPacketDialog;
import com.xm.trafficlinggan.LingGanHomeFragment;
import com.xm.wifi.safedetect.SafeDetectFragment;

import unnamed.EcpmConfigService;
import unnamed.StatisticsService;
import unnamed.ToolConfigProvider;
import unnamed.WebViewServiceProvider;

/**
 * ARouter 路由表：ARouter 自带的服务与各 @Route 类按其注解路径登记，在 ARouter.init 之前调用
 * （路由表本由编译期生成、运行时扫描 dex 得到）
 */
public class AppRoutes {

    public static void register() {
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            add(RouteType.FRAGMENT, SafeDetectFragment.class, "/wifi/SafetyDetectFragment");
            add(RouteType.FRAGMENT, LingGanHomeFragment.class, "/linggan/LingGanFragment");
            add(RouteType.FRAGMENT, NewFakeFragment.class, "/business/NewFakeFragment");
            add(RouteType.PROVIDER, MainModuleProvider.class, "/main/IModuleMainService");
            add(RouteType.ACTIVITY, NewRedPacketDialog.class, "/main/Dialog/NewRedPacketDialog");
            add(RouteType.ACTIVITY, CommonWebActivity.class, "/common/CommonWebActivity");
            add(RouteType.PROVIDER, ToolConfigProvider.class, "/toolconfig/config");
            add(RouteType.PROVIDER, StatisticsService.class, "/toolstatistics/statistics");
            add(RouteType.PROVIDER, WebViewServiceProvider.class, "/toolwebview/provider/webviewService");
            add(RouteType.PROVIDER, EcpmConfigService.class, "/toolecpm/ecpm");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void add(RouteType type, Class<?> destination, String path) throws Exception {
        String group = path.substring(1, path.indexOf('/', 1));
        LogisticsCenter.addRouteGroupDynamic(group, routes ->
                routes.put(path, RouteMeta.build(type, destination, path, group, null, -1, Integer.MIN_VALUE)));
    }
}
