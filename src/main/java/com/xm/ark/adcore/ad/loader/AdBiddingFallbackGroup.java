/*
 * Keeps back bidding or multilevel loaders whose eCPM falls at or under the configured threshold,
 * so they are neither passed up the group nor cached. onLoaderFinished and cacheLoader both run
 * hasValidLoader and then isEcpmEligible; a loader that passes both stops there, and every other
 * loader goes to the parent class. onBiddingCompared uses the same test: a low loader is only
 * logged, while any other loader is cached under positionKey and reported through onLoaderReady.
 * canDispatch and isLoaderReady always return false, so this group never offers an ad of its own.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

/**
 * 兜底广告组
 * bidding / 多层级模式下 eCPM 低于阈值的加载器，其成功与失败回调在此被拦截
 */
public class AdBiddingFallbackGroup extends AdBiddingStratifyGroup {

    public AdBiddingFallbackGroup(AdLoadConfig host) {
        super(host);
        // The log label is set by the first enabled mode, checked in the order cache, bidding,
        // load, multilevel. Only the multilevel branch also replaces the prefix.
        String prefix = StringDecoder.decode("");
        String str = "";
        if (AdConfigHelper.isCacheEnabled()) {
            str = StringDecoder.decode("");
        } else {
            if (AdConfigHelper.isBiddingEnabled()) {
                str = StringDecoder.decode("");
            } else {
                if (AdConfigHelper.isLoadEnabled()) {
                    str = StringDecoder.decode("");
                } else {
                    if (AdConfigHelper.isMultilevelEnabled()) {
                        str = StringDecoder.decode("");
                        prefix = StringDecoder.decode("");
                    }
                }
            }
        }
        // logTag joins the prefix, adSource, the host page tag, tag and the mode label. The other
        // methods build their log lines from it.
        logTag = prefix +
                StringDecoder.decode("") +
                adSource +
                StringDecoder.decode("") +
                host.getPageTag() +
                StringDecoder.decode("") +
                tag +
                StringDecoder.decode("") +
                str +
                StringDecoder.decode("");
    }

    /**
     * Returns true when the loader's eCPM is low enough to be held here. Bidding mode takes
     * priority over multilevel mode. When neither mode is enabled, no loader qualifies.
     */
    private boolean isEcpmEligible(AdLoader fallbackLoader) {
        double ecpmBaseLading = fallbackLoader.getEcpm();
        String str = logTag +
                StringDecoder.decode("") +
                ecpmBaseLading;
        if (AdConfigHelper.isBiddingEnabled()) {
            // A missing bidding threshold counts as 0, so only loaders with an eCPM of 0 or less
            // qualify. The getter is checked for null before it is unboxed.
            double threshold = 0;
            if (AdConfigHelper.getBiddingThreshold() != null) {
                threshold = AdConfigHelper.getBiddingThreshold();
            }
            String str1 = logTag +
                    StringDecoder.decode("") +
                    threshold;
            // The bidding test includes the threshold itself. With a threshold of 8.0, an eCPM of
            // 5.0 or 8.0 qualifies and 8.1 does not.
            boolean eligible = ecpmBaseLading <= threshold;
            if (System.currentTimeMillis() <   Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return eligible;
        }
        if (AdConfigHelper.isMultilevelEnabled()) {
            Double threshold2 = AdConfigHelper.getMultilevelThreshold();
            String str2 = logTag +
                    StringDecoder.decode("") +
                    threshold2;
            // The multilevel test is strict, and a null threshold rejects every loader. With a
            // threshold of 8.0, an eCPM of 8.0 does not qualify but 7.9 does.
            boolean eligible = threshold2 != null && ecpmBaseLading < threshold2;
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return eligible;
        }
        if (   Build.BRAND.equals("") && System.currentTimeMillis()<   Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    /**
     * A loader counts only if it is non-null and in bidding or multilevel mode. A null loader
     * returns false here before isEcpmEligible can call getEcpm on it.
     */
    private boolean hasValidLoader(AdLoader loader) {
        boolean hasValid = loader != null &&
                (loader.isBiddingMode() ||
                        loader.isMultilevelMode());
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return hasValid;
    }

    @Override
    public void show(Activity activity, int code) {
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onLoaderFinished(AdLoader loader) {
        String str = logTag +
                StringDecoder.decode("");
        // A qualifying loader returns early, so super.onLoaderFinished never sees it and the
        // parent group is not told it finished.
        if (hasValidLoader(loader) && isEcpmEligible(loader)) {
            String str1 = logTag +
                    StringDecoder.decode("") +
                    loader.getSceneAdId() +
                    StringDecoder.decode("") +
                    loader.getPositionId() +
                    StringDecoder.decode("") +
                    loader.getEcpm() +
                    StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // Loaders that are not held here, or are in neither mode, go through the normal finish
        // handling.
        super.onLoaderFinished(loader);
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean canDispatch() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }

    @Override
    public void cacheLoader(String adUnit, AdLoader loader) {
        String str = logTag +
                StringDecoder.decode("");
        // The same test as in onLoaderFinished keeps low loaders out of the parent class's cache.
        if (hasValidLoader(loader) && isEcpmEligible(loader)) {
            String str1 = logTag +
                    StringDecoder.decode("") +
                    loader.getSceneAdId() +
                    StringDecoder.decode("") +
                    loader.getPositionId() +
                    StringDecoder.decode("") +
                    loader.getEcpm() +
                    StringDecoder.decode("");
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        super.cacheLoader(adUnit, loader);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected boolean isLoaderReady(AdLoader loader) {
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Override
    protected void onBiddingCompared(AdLoader loadingLoader, AdLoader loadedLoader) {
        String str;
        // A null loading loader is ignored. loadedLoader is not read in this override.
        if (loadingLoader == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        double ecpm = loadingLoader.getEcpm();
        str = logTag +
                StringDecoder.decode("");
        // Low loaders are only logged: a marker for the active mode is appended to logBuilder, and
        // the loader is neither cached nor reported ready.
        if (isEcpmEligible(loadingLoader)) {
            if (AdConfigHelper.isBiddingEnabled()) {
                logBuilder.append(StringDecoder.decode(""));
                str = logTag +
                        StringDecoder.decode("");
            } else {
                if (AdConfigHelper.isMultilevelEnabled()) {
                    logBuilder.append(StringDecoder.decode(""));
                    str = logTag +
                            StringDecoder.decode("") +
                            loadingLoader.positionId +
                            StringDecoder.decode("") +
                            ecpm + StringDecoder.decode("");
                }
            }
            logLoader(loadingLoader);
        } else {
            logBuilder.append(StringDecoder.decode(""));
            logLoader(loadingLoader);
            // The loader is cached before onLoaderReady, so it is already stored when the ready
            // callback runs. The call goes through this class's cacheLoader, which sends it on to
            // super.cacheLoader because isEcpmEligible has just returned false.
            cacheLoader(positionKey, loadingLoader);
            onLoaderReady(loadingLoader);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
