package com.xm.ark.adcore.ad.source;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwad.sdk.api.KsAdSDK;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.baiducore.baiduSource;
import com.xm.ark.csjcore.CSJSource;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.kuaishoucore.KuaiShouSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSourceInitTest {

    // wall: AdSourceManager makes each registered source from a class name built of its hidden source name, and
    // initSources asks for them under hidden names; the four network sources as it would make and start them
    @Test
    public void eachNetworkStartsWithItsAppIdAndStaysDownWithout() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        SceneAdParams params = SceneAdParams.builder().setCsjAppId("csj-app").setGdtAppId("gdt-app")
                .setKuaiShouAppId("1001").setBaiduAppId("bd-app").build();
        for (AdSource source : List.of(new CSJSource(), new GDTSource(), new KuaiShouSource(), new baiduSource())) {
            assertFalse(source.isReady());
            source.init(app, params);
            assertTrue(source.getClass().getSimpleName(), source.isReady());
        }
        assertNotNull(KsAdSDK.getLoadManager());

        AdSource withoutId = new CSJSource();
        withoutId.init(app, SceneAdParams.builder().build());
        assertFalse(withoutId.isReady());
    }
}
