/*
 * Runs a group of ad loaders one at a time and, on dispatch, moves past cached loaders whose ad
 * has already been transferred to show. canDispatch drops each such loader, makes the next one
 * current and calls itself again. When this group has no loader, it falls through to nextGroup.
 * show hands the current state to ShowStratifyGroup.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.obraren.step_obraren.StringDecoder;

public class CachedAdLoader extends AdLoaderHost {

    public CachedAdLoader(AdLoadConfig adLoadConfig, PositionConfigBean posIdConfig) {
        super(adLoadConfig);

        // Overrides the useParallel value left by the base constructor, so this host does not load
        // in parallel.
        this.useParallel = false;
        logTag = StringDecoder.decode("") + adSource
                + StringDecoder.decode("") + adLoadConfig.getPageTag() + StringDecoder.decode("") + posId
                + StringDecoder.decode("");
    }

    @Override
    public void show(Activity activity, int showType) {
        // All showing logic is delegated; this class only decides dispatchability.
        ShowStratifyGroup.showLoader(this, activity, showType);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public boolean canDispatch() {
        AdLoader loader = getLoader(true);

        if (loader != null) {
            // A loader is usable unless it is of a cached kind (cache, VAD position request or
            // high-eCPM pool) and has already been transferred to show.
            if (!(loader.isCache() || loader.isVADPosIdRequest() || loader.isHighEcpmPoolCache()) || !loader.isHasTransferShow()) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return true;
            }

            boolean isHighEcpmCache = loader.isHighEcpmPoolCache();
            // The replacement is looked up with the same flag as the loader being dropped.
            AdLoader nextAdLoader = getLoader(isHighEcpmCache);
            if (nextAdLoader != null) {
                String transferInfo = requestInfo + StringDecoder.decode("")
                        + nextAdLoader.getPositionId();
                logBuilder.append(StringDecoder.decode(""));

                //释放当前广告，并切换展示广告加载器
                dropLoader(loader);
                setCurrentLoader(nextAdLoader);

                //尝试去拿下一个广告
                boolean transferred = canDispatch();
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return transferred;
            } else {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                // No replacement exists, so this group cannot dispatch, and nextGroup is not
                // consulted here.
                return false;
            }
        }

        if (nextGroup != null) {
            // Reached only when this group has no loader; the decision passes down the chain of
            // groups.
            boolean transferred = nextGroup.canDispatch();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return transferred;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }
}
