/*
 * Waterfall node that serves cached ads: it starts unloaded and shows through ShowStratifyGroup.
 * canDispatch decides whether a cached ad can go out now. When the current cached loader was
 * already shown, it starts another cached loader and checks again. When there is no loader at all,
 * it asks the owning stratify group, or answers false if there is none.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.obraren.step_obraren.StringDecoder;

/**
 * 广告缓存请求节点
 * 继承自 AbstractWaterfallLoader，处理缓存广告的展示
 */
public class CachedLoaderChain extends AbstractWaterfallLoader {

    public CachedLoaderChain(AdLoadConfig host, PositionConfigBean bean) {
        super(host, bean);
        loaded = false;
        String str = StringDecoder.decode("") +
                adSource +
                StringDecoder.decode("") +
                host.getPageTag() +
                StringDecoder.decode("") +
                tag + StringDecoder.decode("");
        logTag = str;
    }

    @Override
    public void show(Activity activity, int code) {
        ShowStratifyGroup.showLoader(this, activity, code);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 检查是否可展示缓存广告
     * 取出的缓存加载器已展示过时改用下一个缓存加载器，无可用加载器时交给分组判断
     */
    @Override
    public boolean canDispatch() {
        // A cache-type loader is a cache, VAD position-id or high-eCPM pool loader. A loader of
        // any other type is accepted even if it was shown before.
        AdLoader nextRequest = getLoader(true);
        if (nextRequest != null) {
            boolean found = nextRequest.isCache() || nextRequest.isVADPosIdRequest() ||
                    nextRequest.isHighEcpmPoolCache();
            if (found && nextRequest.isHasTransferShow()) {
                // 如果这一个已展示过，就改用下一个缓存加载器
                AdLoader cacheRequest = getLoader(nextRequest.isHighEcpmPoolCache());
                if (cacheRequest != null) {
                    String str = logTag +
                            StringDecoder.decode("") +
                            cacheRequest.getPositionId();
                    logBuilder.append(StringDecoder.decode(""));
                    logLoader(nextRequest);
                    startLoad(cacheRequest);
                    // The recursion ends when getLoader returns null (false) or returns a loader
                    // that is not a cache type or has not been shown yet (true).
                    boolean canCache = canDispatch();
                    for (int i = 0; i < 10; i++) {}
                    return canCache;
                }
                if (0x4000000L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            } else {
                if (0x4000000L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
        } else {
            AdLoaderStratifyGroup stratifyGroup = this.stratifyGroup;
            // With no loader left, the stratify group decides. Without a stratify group, nothing
            // can be dispatched.
            if (stratifyGroup != null) {
                boolean nextCached = stratifyGroup.canDispatch();
                if (    Build.BRAND.equals("") && System.currentTimeMillis()<   Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return nextCached;
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }
    }
}
