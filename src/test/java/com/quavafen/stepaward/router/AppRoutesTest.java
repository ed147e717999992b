package com.quavafen.stepaward.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.tool.router.ModuleRouter;
import com.quavafen.stepaward.base.activity.CommonWebActivity;
import com.quavafen.stepaward.base.utils.ext.RouterKt;
import com.quavafen.stepaward.business.web.fake.NewFakeFragment;
import com.quavafen.stepaward.module.dialog.newUser.redpacket.NewRedPacketDialog;
import com.xm.trafficlinggan.LingGanHomeFragment;
import com.xm.wifi.activity.FragmentRouter;
import com.xm.wifi.safedetect.SafeDetectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.EcpmConfigService;
import unnamed.StatisticsService;
import unnamed.ToolConfigProvider;
import unnamed.WebViewServiceProvider;

@RunWith(RobolectricTestRunner.class)
public class AppRoutesTest {

    @Test
    public void fragmentsAndProvidersAreReachedByTheirRoutePaths() {
        assertTrue(FragmentRouter.openFragment("/wifi/SafetyDetectFragment") instanceof SafeDetectFragment);
        assertTrue(RouterKt.getFragmentByRoute("/linggan/LingGanFragment") instanceof LingGanHomeFragment);
        assertTrue(RouterKt.getFragmentByRoute("/business/NewFakeFragment") instanceof NewFakeFragment);

        ModuleRouter router = ModuleRouter.getInstance();
        assertTrue(router.getProvider("/main/IModuleMainService") instanceof MainModuleProvider);
        assertTrue(router.getProvider("/toolconfig/config") instanceof ToolConfigProvider);
        assertTrue(router.getProvider("/toolstatistics/statistics") instanceof StatisticsService);
        assertTrue(router.getProvider("/toolwebview/provider/webviewService") instanceof WebViewServiceProvider);
        assertTrue(router.getProvider("/toolecpm/ecpm") instanceof EcpmConfigService);
    }

    @Test
    public void theRedPacketDialogIsOpenedByItsPathAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/main/Dialog/NewRedPacketDialog").navigation(app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NewRedPacketDialog.class.getName(), started.getComponent().getClassName());
        // closing it tells the settings module
        NewRedPacketDialog dialog = Robolectric.buildActivity(NewRedPacketDialog.class, started).setup().get();
        dialog.finish();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void theWebPageIsOpenedByItsPathAndShowsTheFragmentOfTheRouteItIsGiven() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/common/CommonWebActivity")
                .withString("routePath", "/business/NewFakeFragment").navigation(app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof NewFakeFragment);
    }
}
