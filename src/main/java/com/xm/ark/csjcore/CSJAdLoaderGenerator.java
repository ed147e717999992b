/*
 * Produces ad loaders for a single source type. Missing adSource or configItem fall back to
 * defaults, so nothing here throws on null. Any source whose type does not match the handled type,
 * compared without case, gets null. Matching sources get whatever AdLoaderFactory builds, which
 * may itself be null and is returned as is.
 */
package com.xm.ark.csjcore;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdLoaderFactory;

public class CSJAdLoaderGenerator implements IAdComponentLoaderGenerator {
    
    private static final String TAG = StringDecoder.decode("");
    
    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem,
            IAdListener listener, AdWorkerParams adWorkerParams, String featureSupport) {
        
        // Defaults keep a null adSource or configItem from throwing: sourceType starts as an empty
        // literal and adType as -1.
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }
        
        int adType = -1;
        if (configItem != null) {
            adType = configItem.getAdType();
        }
        
        final String workModeTag = StringDecoder.decode("") + featureSupport + StringDecoder.decode("");
        final String workTag = StringDecoder.decode("") + sourceType +
                StringDecoder.decode("") + adType;
        // The comparison ignores case, so a source type that differs from the handled type only in
        // letter case is still accepted.
        if (!sourceType.equalsIgnoreCase(StringDecoder.decode(""))) {
            final String tag = StringDecoder.decode("") + sourceType +
                    StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {
                
            }
            return null;
        }
        
        // All original arguments are passed through unchanged, including featureSupport.
        final AdLoader loader = AdLoaderFactory.createAdLoader(context, adSource, configItem, listener, adWorkerParams,
                featureSupport);
        if (loader != null) {
            final String tag = StringDecoder.decode("") + loader.getClass().getSimpleName();
        } else {
            final String tag = StringDecoder.decode("") + adType +
                    StringDecoder.decode("");
        }
        
        if (android.os.Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return loader;
    }
}
