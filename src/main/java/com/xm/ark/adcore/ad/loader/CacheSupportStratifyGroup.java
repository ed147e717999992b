/*
 * A loader chain group that only collects loaders into the cache pool and never shows them. Its
 * show does nothing, and both canDispatch and tryReplaceLoader return false. startLoad puts each
 * loader into the cache under the position key before the base load runs. The constructor builds
 * logTag from the A/B test group, ad source, page tag and tag.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class CacheSupportStratifyGroup extends AdLoaderChain {

    public CacheSupportStratifyGroup(AdLoadConfig host) {
        super(host);
        String groupTag = StringDecoder.decode("");
        String abTestTag;
        // The A/B groups are checked in order and the first match wins. When no group matches,
        // abTestTag stays empty. Only the fourth group also replaces groupTag.
        if (AdConfigHelper.isAbTestFirstGroup()) {
            abTestTag = StringDecoder.decode("");
        } else if (AdConfigHelper.isAbTestSecondGroup()) {
            abTestTag = StringDecoder.decode("");
        } else if (AdConfigHelper.isAbTestThirdGroup()) {
            abTestTag = StringDecoder.decode("");
        } else if (AdConfigHelper.isAbTestFourthGroup()) {
            abTestTag = StringDecoder.decode("");
            groupTag = StringDecoder.decode("");
        } else {
            abTestTag = "";
        }

        logTag = groupTag + StringDecoder.decode("") + adSource + StringDecoder.decode("") + host.getPageTag() + StringDecoder.decode("") + tag + StringDecoder.decode("") + abTestTag + StringDecoder.decode("");
    }

    @Override
    public void show(Activity activity, int extra) {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public boolean canDispatch() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // Always false, so callers never see this group as having a loader ready to show.
        return false;
    }

    @Override
    protected void startLoad(AdLoader loader) {
        final String loadTag = logTag + StringDecoder.decode("");
        // Without an observable the loader is only cached. Otherwise it is first removed from the
        // group (second argument false), then cached and made current, all before super.startLoad.
        if (observable == null) {
            cacheLoader(positionKey, loader);
        } else {
            logBuilder.append(StringDecoder.decode(""));
            removeLoader(loader, false);
            cacheLoader(positionKey, loader);
            setCurrentLoader(loader);
        }

        super.startLoad(loader);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected boolean tryReplaceLoader(AdLoader loader) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Declines every replacement, so loaders in this group are never swapped out.
        return false;
    }

    /**
     * 广告缓存到缓存池，不支持缓存的 loader 直接返回
     *
     * @param loader
     */
    @Override
    public void cacheLoader(AdLoader loader) {
        // Loaders that do not support caching return early, so super.cacheLoader only ever
        // receives cacheable loaders.
        if (!loader.isSupportCache()) {
            String unsupportedTag = logTag + loader + StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {}
            return;
        }
        super.cacheLoader(loader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
