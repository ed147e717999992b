/*
 * Builds ad loaders for a single ad source type. createLoader reads the source's type and the
 * position's ad type, and returns null for any source whose type does not match the expected
 * constant. In every other case it hands creation to BaiduAdLoaderFactory with all arguments
 * passed through unchanged.
 */
package com.xm.ark.baiducore;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.BaiduAdLoaderFactory;

public class baiduAdLoaderGenerator implements IAdComponentLoaderGenerator {

    private static final String encodedText = StringDecoder.decode("");

    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String posKey) {
        // A null source is mapped to an empty type here instead of throwing.
        String sourceType = source != null ? source.getSourceType() : "";
        // A null position config gives -1, but this value only feeds text; the factory still
        // receives the raw positionConfigItem.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        String posKeyText = StringDecoder.decode("") + posKey + StringDecoder.decode("");

        String sourceText = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + adType;

        // The comparison ignores case, and any other source type returns null to the caller at
        // once.
        if (!sourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            String mismatchText = StringDecoder.decode("") + sourceType + StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }

        // Every argument is forwarded unchanged, so the factory picks the loader for the ad type;
        // it may return null, and that null is passed back as is.
        AdLoader result = BaiduAdLoaderFactory.createLoader(context, source, positionConfigItem, adListener, adWorkerParams, posKey);
        if (result != null) {
            String loaderText = StringDecoder.decode("") + result.getClass().getSimpleName();
        } else {
            String missingText = StringDecoder.decode("") + adType + StringDecoder.decode("");
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }
}
