package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.obraren.step_obraren.StringDecoder;

/**
 * 并发广告加载
 */
public class ParallelAdLoader extends AdLoaderHost {
    public ParallelAdLoader(AdLoadConfig group, PositionConfigBean positionConfig) {
        super(group);
        useParallel = true;
        logTag = StringDecoder.decode("") + positionLabel + StringDecoder.decode("") + group.getPageTag() + StringDecoder.decode("") + loadStatus + StringDecoder.decode("");
    }

    @Override
    public void onResume(Activity activity, int viewNotShownTimes) {
    }

    @Override
    protected void onAdLoaded(AdLoader adLoader) {
        String message = logTag + StringDecoder.decode("");

        if (observable == null) {
            appendLoader(loadedLoaders, adLoader);
        } else {
            loadRecord.append(StringDecoder.decode(""));
            dispatchLoaderResult(adLoader, false);
            appendLoader(loadedLoaders, adLoader);
            notifyObservable(adLoader);
        }

        super.onAdLoaded(adLoader);
    }

    @Override
    protected boolean tryReplaceLoader(AdLoader replaceBy) {
        return false;
    }

    @Override
    public void addLoader(AdLoader adLoader) {

        if (!adLoader.isSupportCache()) {
            // 排除不支持缓存策略
            String message = logTag + adLoader + StringDecoder.decode("");
            return;
        }

        super.addLoader(adLoader);
    }

    @Override
    public boolean isParallel() {
        return false;
    }
}
