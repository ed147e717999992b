/*
 * Decides whether a requested ad placement belongs to this ad network and, if so, hands creation
 * of the concrete loader to AdWorkerFactory. For any other source type it returns null.
 */
package com.xm.ark.gdtcore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdWorkerFactory;

public class GDTAdLoaderGenerator implements IAdComponentLoaderGenerator {

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adConfig, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String scenePosition) {
        // Defaults keep a null adSource or adConfig from throwing here.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = adConfig != null ? adConfig.getAdType() : -1;
        String adLogTitle = StringDecoder.decode("") + scenePosition + StringDecoder.decode("");
        String adLogInfo = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + adType;
        // The source type is compared case-insensitively, and a mismatch returns null before the
        // factory is ever called.
        if (!sourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            String adLogMessage = StringDecoder.decode("") + sourceType + StringDecoder.decode("");
            return null;
        }
        // The factory picks the loader from the same inputs and can itself return null, which is
        // passed through unchanged.
        AdLoader adWorker = AdWorkerFactory.createLoader(context, adSource, adConfig, adWorkerListener, adWorkerParams, scenePosition);
        if (adWorker != null) {
            String adLogMessage = StringDecoder.decode("") + adWorker.getClass().getSimpleName();
        } else {
            String adLogMessage = StringDecoder.decode("") + adType + StringDecoder.decode("");
        }
        return adWorker;
    }
}
