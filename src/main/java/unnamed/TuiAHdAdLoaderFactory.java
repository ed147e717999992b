/*
 * Picks an ad loader for a given ad source and position. It returns a new AdLoaderImpl only when
 * the source type matches one decoded value and the position's ad type is 1, and null in every
 * other case, so callers must handle a null result.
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
 * 广告加载器工厂类
 */
public class TuiAHdAdLoaderFactory {

    public static AdLoader createAdLoader(Context context,
                                          AdSource adSource,
                                          PositionConfigBean.PositionConfigItem positionConfigItem,
                                          IAdListener iAdListener,
                                          AdWorkerParams adWorkerParams,
                                          String sceneAdId) {
        String source = adSource != null ? adSource.getSourceType() : "";
        // A null positionConfigItem gives ad type -1, which fails the check below, so the factory
        // returns null instead of throwing.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

        AdLoaderImpl loader = null;

        if (source.equals(StringDecoder.decode("")) && adType == 1) {
            loader = new AdLoaderImpl(context, adSource, positionConfigItem, iAdListener,
                    adWorkerParams, sceneAdId);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return loader;
    }
}
