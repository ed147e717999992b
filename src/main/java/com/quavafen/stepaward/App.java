package com.quavafen.stepaward;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.network.NetworkHelper;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.statistics.CrashReportInitializer;
import com.obraren.tool.statistics.SensorsStatistics;
import com.obraren.tool.utils.AppContextHolder;
import com.quavafen.stepaward.base.utils.ChannelUtils;
import com.quavafen.stepaward.module.lauch.LaunchAdHelper;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.router.AppRoutes;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.BaseApplicationProxy;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.ext.SceneAdSdkExt;

import unnamed.ActivityTracker;
import unnamed.BucketFeatureProvider;
import unnamed.ConfigProvider;
import unnamed.EcpmConfigService;
import unnamed.EcpmInfoProvider;
import unnamed.FeatureProvider;
import unnamed.ProviderInitializer;
import unnamed.StatisticsService;
import unnamed.ToolConfigProvider;
import unnamed.ToolConfigSource;
import unnamed.WebViewServiceProvider;
import unnamed.AppBootstrap;
import unnamed.SessionStore;
import unnamed.LoginService;
import unnamed.AccountService;
import unnamed.AccountServiceProvider;
import unnamed.AdService;
import unnamed.AdServiceProvider;
import unnamed.DeviceCheckProvider;
import unnamed.ExtensionProvider;
import unnamed.ServiceRouter;
import unnamed.SettingsService;
import unnamed.SettingsServiceProvider;
import unnamed.SupportProvider;
import unnamed.UserService;
import com.quavafen.stepaward.module.login.AppLoginService;

/**
 * 应用入口：初始化网络、统计、路由与广告 SDK，并登记启动广告的前后台监听
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // utilcode's UtilsFileProvider does this before onCreate where the host starts the manifest's providers
        Utils.init(this);
        BaseApplicationProxy.init(this);
        MMKV.initialize(this);
        SessionStore.init(this);
        LoginService.shared = new AppLoginService();
        NetworkHelper.init(this);
        AppRoutes.register();
        ARouter.init(this);
        ModuleRouter.getInstance().register(ToolConfigSource.class, new ToolConfigProvider(), this);
        ModuleRouter.getInstance().register(ConfigProvider.class, new StatisticsService(), this);
        ModuleRouter.getInstance().register(EcpmInfoProvider.class, new EcpmConfigService(), this);
        ModuleRouter.getInstance().register(ProviderInitializer.class, new WebViewServiceProvider(), this);
        ModuleRouter.getInstance().register(FeatureProvider.class, new BucketFeatureProvider(), this);
        ModuleRouter.getInstance().register(ExtensionProvider.class, new EcpmConfigService(), this);
        ModuleRouter.getInstance().register(SupportProvider.class, new DeviceCheckProvider(), this);
        ModuleRouter.getInstance().provideProviderInitializer().onAppCreate(this);
        ServiceRouter.getInstance().register(AdService.class, new AdServiceProvider(), this);
        ServiceRouter.getInstance().register(UserService.class, new com.xm.ark.common.UserService(), this);
        ServiceRouter.getInstance().register(SettingsService.class, new SettingsServiceProvider(), this);
        ServiceRouter.getInstance().register(AccountService.class, new AccountServiceProvider(), this);
        CrashReportInitializer.init(this);
        SensorsStatistics.initSensors(this, TextUtils.equals(AppUtils.getCurProcessName(this), getPackageName()), false);
        String channel = ChannelUtils.getChannel(this);
        BucketManager.getInstance().setChannelCode(channel);
        SceneAdSdkExt.init(this, SceneAdParams.builder().setChannel(channel).setActivityChannel(channel)
                .setMainActivityClass(MainActivity.class)
                .setGotoLoginHandler(() -> LoginService.shared.login(null, result -> null)).build(), null);
        AppContextHolder.setEnabled(AdCoreManager.isDebugMode());
        AppBootstrap.setAppModule(new AppLaunchModule());
        ActivityTracker.register(this);
        ActivityTracker.addListener(LaunchAdHelper.getInstance());
    }
}
