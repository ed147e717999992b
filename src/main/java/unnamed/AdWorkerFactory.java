/*
 * Chooses the ad loader for one ad position. When the ad source's type equals a decoded constant,
 * the position's ad type number decides which worker class is built, and every worker gets the
 * same six arguments. Any other source, a null source or item, or an unlisted ad type returns
 * null, so callers must handle a null loader.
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
 * 广告加载工厂
 */
public class AdWorkerFactory {

  public static AdLoader createLoader(Context context, AdSource adSource,
      PositionConfigBean.PositionConfigItem item,
      IAdListener adListener, AdWorkerParams adWorkParams, String sceneAdId) {
    AdLoader adLoader = null;

    // A null source becomes an empty string, so the equals check below fails instead of throwing.
    final String source = adSource != null ? adSource.getSourceType() : "";
    // -1 matches no case, so a null item always ends in a null result.
    final int adType = item != null ? item.getAdType() : -1;

    if (source.equals(StringDecoder.decode("dnVn"))) {
      // Types 3, 6 to 13, 22 and 23 are mapped: adType 11 builds a GdtNativeAdWorker, while 4, 5
      // or 14 fall to default and leave the loader null.
      switch (adType) {
        case 3:
          adLoader = new AdWorkerType3(context, adSource, item, adListener, adWorkParams,
              sceneAdId);
          break;
        case 6:
          adLoader = new RewardVideoAdWorker(context, adSource, item, adListener, adWorkParams,
              sceneAdId);
          break;
        case 7:
          adLoader = new AdWorkerType7(context, adSource, item, adListener, adWorkParams,
              sceneAdId);
          break;
        case 8:
          adLoader = new AdWorkerType8(context, adSource, item, adListener, adWorkParams,
              sceneAdId);
          break;
        case 9:
          adLoader = new AdWorkerType9(context, adSource, item, adListener, adWorkParams,
              sceneAdId);
          break;
        case 10:
          adLoader = new AdWorkerType10(context, adSource, item, adListener, adWorkParams,
              sceneAdId);
          break;
        case 11:
          adLoader = new GdtNativeAdWorker(context, adSource, item, adListener, adWorkParams,
              sceneAdId);
          break;
        case 12:
          adLoader = new GdtInterstitialAdapter(context, adSource, item, adListener, adWorkParams,
              sceneAdId);
          break;
        case 13:
          adLoader = new AdWorkerType13(context, adSource, item, adListener, adWorkParams,
              sceneAdId);
          break;
        case 22:
          adLoader = new RewardInterstitialAd(context, adSource, item, adListener, adWorkParams,
              sceneAdId);
          break;
        case 23:
          adLoader = new AdWorkerType23(context, adSource, item, adListener, adWorkParams,
              sceneAdId);
          break;
        default:
          break;
      }
    }
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return adLoader;
  }
}
