/*
 * Picks a concrete AdLoader from the ad source type and the configured ad type. A loader is
 * created only when the source type matches one expected value. The ad type then selects an
 * adapter class, and each one receives the same constructor arguments. For any other source or ad
 * type it returns null.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class KuaiShouAdLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem configItem, IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        AdLoader adLoader = null;
        // A null source becomes "" and a null config becomes -1, so the checks below cannot throw.
        // Either one makes the result null.
        String sourceType = source != null ? source.getSourceType() : "";
        int adType = configItem != null ? configItem.getAdType() : -1;
        if (sourceType.equals(StringDecoder.decode(""))) {
            // Only codes 1, 2, 3, 4, 5, 7, 9, 10 and 11 create a loader. Any other code, such as 6
            // or 8, returns null.
            switch (adType) {
                case 1:
                    adLoader = new KsSplashAdapter(context, source, configItem, listener, adWorkerParams, sceneAdId);
                    break;
                case 2:
                    adLoader = new KsRewardVideoAdAdapter(context, source, configItem, listener, adWorkerParams, sceneAdId);
                    break;
                case 3:
                    adLoader = new KsNativeAdWorker(context, source, configItem, listener, adWorkerParams, sceneAdId);
                    break;
                case 4:
                    adLoader = new FeedAdWorker(context, source, configItem, listener, adWorkerParams, sceneAdId);
                    break;
                case 5:
                    adLoader = new DrawAdWorker(context, source, configItem, listener, adWorkerParams, sceneAdId);
                    break;
                case 7:
                    adLoader = new InterstitialAdWorker(context, source, configItem, listener, adWorkerParams, sceneAdId);
                    break;
                case 9:
                    adLoader = new KsFullScreenVideoWorker(context, source, configItem, listener, adWorkerParams, sceneAdId);
                    break;
                case 10:
                    adLoader = new BannerAdWorker(context, source, configItem, listener, adWorkerParams, sceneAdId);
                    break;
                case 11:
                    adLoader = new InteractionAd(context, source, configItem, listener, adWorkerParams, sceneAdId);
                    break;
                default:
                    break;
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // null when nothing matched, so callers must check before use.
        return adLoader;
    }
}
