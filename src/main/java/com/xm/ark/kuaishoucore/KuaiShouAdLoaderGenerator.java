/*
 * Picks the Kuaishou ad loader for an ad position, or returns null when the ad source is not the
 * one this generator handles. createLoader first checks the source type and stops there on a
 * mismatch; otherwise it hands every argument unchanged to KuaiShouAdLoaderFactory and returns
 * whatever that yields, null included.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.KuaiShouAdLoaderFactory;

/**
 * @Description 创建加载器
 */
public class KuaiShouAdLoaderGenerator implements IAdComponentLoaderGenerator {

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionId, IAdListener listener, AdWorkerParams adParam, String adType) {
        // A null adSource becomes an empty type, so the equalsIgnoreCase check below still runs
        // without a NullPointerException.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // -1 marks a missing position and is only used in messages.
        int type = positionId != null ? positionId.getAdType() : -1;
        String adTypeMessage = StringDecoder.decode("") + adType + StringDecoder.decode("");
        String sourceMessage = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + type;
        // The match ignores case. On a mismatch, no factory call is made.
        if (!sourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            String unsupportedMessage = StringDecoder.decode("") + sourceType + StringDecoder.decode("");
            return null;
        }
        AdLoader adLoader = KuaiShouAdLoaderFactory.createLoader(context, adSource, positionId, listener, adParam, adType);
        if (adLoader != null) {
            String resultMessage = StringDecoder.decode("") + adLoader.getClass().getSimpleName();
        } else {
            String resultMessage = StringDecoder.decode("") + type + StringDecoder.decode("");
        }
        return adLoader;
    }
}
