/*
 * Picks a concrete ad loader for one ad position. It reads the source type from the AdSource and
 * the numeric ad type from the position config. Only when the source type equals one decoded
 * constant does it map ad types 2 through 15 to a loader class, each built with the same six
 * arguments. Any other source type, any unmapped ad type, or a null position yields null, so
 * callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

/**
 * 广告加载工厂类
 */
public class BaiduAdLoaderFactory {
    /**
     * A null source leaves type as the empty literal, and a null pos leaves adType at -1, which
     * falls to the default branch and returns null. Each call builds a new instance; nothing is
     * cached or reused between calls.
     */
    public static AdLoader createLoader(
            Context context,
            AdSource source,
            PositionConfigBean.PositionConfigItem pos,
            IAdListener listener,
            AdWorkerParams params,
            String sceneAdId
    ) {
        String type = "";
        if (source != null) {
            type = source.getSourceType();
        }
        int adType = -1;
        if (pos != null) {
            adType = pos.getAdType();
        }

        AdLoader worker = null;
        // Only this one decoded source type selects a loader; for any other type the switch is
        // skipped and worker stays null.
        if (type.equals(StringDecoder.decode(""))) {
            switch (adType) {
                // The ad type code alone chooses the class. For example, adType 9 builds a
                // BaiduRewardVideoLoader while 11 builds a BaiduRewardVideoAdWorker, so the two
                // reward-video codes lead to different classes.
                case 2:
                    worker = new BaiduSplashAdWorker(context, source, pos, listener, params,
                            sceneAdId);
                    break;
                case 3:
                    worker = new BaiduFeedAdLoader(context, source, pos, listener, params,
                            sceneAdId);
                    break;
                case 4:
                    worker = new BaiduPositionStyleFeedAd(context, source, pos, listener, params,
                            sceneAdId);
                    break;
                case 5:
                    worker = new BaiduVideoFeedAd(context, source, pos, listener, params,
                            sceneAdId);
                    break;
                case 6:
                    worker = new BaiduNativeInteractionAd(context, source, pos, listener, params,
                            sceneAdId);
                    break;
                case 7:
                    worker = new BaiduContainerWidthFeedAd(context, source, pos, listener, params,
                            sceneAdId);
                    break;
                case 8:
                    worker = new BaiduFeedAd(context, source, pos, listener, params,
                            sceneAdId);
                    break;
                case 9:
                    worker = new BaiduRewardVideoLoader(context, source, pos, listener, params,
                            sceneAdId);
                    break;
                case 10:
                    worker = new BaiduFullScreenVideoAd(context, source, pos, listener, params,
                            sceneAdId);
                    break;
                case 11:
                    worker = new BaiduRewardVideoAdWorker(context, source, pos, listener, params,
                            sceneAdId);
                    break;
                case 12:
                    worker = new ExpressInterstitialWorker(context, source, pos, listener, params,
                            sceneAdId);
                    break;
                case 13:
                    worker = new BaiduExpressAd(context, source, pos, listener, params,
                            sceneAdId);
                    break;
                case 14:
                    worker = new NewsFeedAdLoader(context, source, pos, listener, params,
                            sceneAdId);
                    break;
                case 15:
                    worker = new NativeAdLoader(context, source, pos, listener, params,
                            sceneAdId);
                    break;
                // Codes below 2 or above 15, including the -1 default for a missing position,
                // construct nothing.
                default:
                    break;
            }
        }
        return worker;
    }


}
