package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.NamedAdSource;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.ark.adcore.ad.loader.tuia.TuiAHdWebInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderImplTest {

    @Test
    public void interactiveAdPageRewardsThenClosesTheAd() {
        ActivityController<Activity> hostController = Robolectric.buildActivity(Activity.class).setup();
        Activity host = hostController.get();
        List<String> events = new ArrayList<>();
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId("https://example.invalid/hd");
        item.setAdType(1);
        // the source name is hidden (""): the factory makes the interactive-ad loader for it
        AdLoader loader = TuiAHdAdLoaderFactory.createAdLoader(host, new NamedAdSource(""), item, new IAdListener() {
            @Override public void onAdLoaded() { }
            @Override public void onAdFailed(String msg) { }
            @Override public void onAdClicked() { }
            @Override public void onAdShowed() { }
            @Override public void onAdShowFailed() { }
            @Override public void onAdClosed() { events.add("closed"); }
            @Override public void onRewardFinish() { events.add("reward"); }
            @Override public void onVideoFinish() { }
            @Override public void onSkippedVideo() { }
            @Override public void onStimulateSuccess() { }
        }, null, "request-1");
        ((AdLoaderImpl) loader).doShow(host);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());

        // the page's URL shares the one hidden extra with its colours: open it with a colour (README, Walls)
        page.putExtra("", "#336699");
        ActivityController<CommonWebViewActivity> controller = Robolectric.buildActivity(CommonWebViewActivity.class, page).setup();
        CommonWebViewActivity activity = controller.get();
        android.webkit.WebView webView = ((com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView)
                activity.findViewById(com.xm.ark.R.id.webView)).getRefreshableView();
        TuiAHdWebInterface bridge = (TuiAHdWebInterface) shadowOf(webView).getJavascriptInterface(TuiAHdWebInterface.NAME_INTERFACE);
        bridge.reward("{}");
        bridge.close();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("reward", "closed"), events);
        controller.pause().stop().destroy();
        hostController.pause().stop().destroy();
    }
}
