/*
 * Bounds how many ad loaders one channel may have loading at once. canLoad admits a loader only
 * while fewer than maxLoaders are held, starts its load on the UI thread and records it, and
 * notifyLoaded removes it once it finishes. Changes to the set go through the write lock.
 * setMaxLoaders must be called before canLoad, because maxLoaders starts at zero and every loader
 * is refused until it is set.
 */
package unnamed;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * @description: 广告源的池子
 ***/
abstract class AbstractLoaderPool implements AdChannel {

    /**
     * Loaders counted against the limit; a HashSet, so adding a loader that is already present
     * does not raise the count.
     */
    protected Set<AdLoader> loaders = new HashSet<>();
    protected int maxLoaders;
    protected String sceneId;
    protected final ReadWriteLock lock = new ReentrantReadWriteLock();

    public AbstractLoaderPool() {}

    /**
     * Fallback for notifyLoaded: removes the first held loader whose session id and position id
     * both equal the given loader's, and stops after that one match.
     */
    private void removeMatchingLoader(AdLoader loader) {
        Iterator<AdLoader> iterator = loaders.iterator();
        while (iterator.hasNext()) {
            AdLoader loaderNext = iterator.next();
            // equals is called on the held loader's ids, so a held loader with a null session id
            // throws a NullPointerException here.
            if (loaderNext.getSessionId().equals(loader.getSessionId()) && loaderNext.getPositionId().equals(loader.getPositionId())) {
                iterator.remove();
                break;
            }
        }
    }

    protected int getLoaderCount() {
        return loaders.size();
    }

    /**
     * 某个adLoader已经加载完成
     */
    @Override
    public void notifyLoaded(AdLoader loader, boolean fromPreload) {
        lock.writeLock().lock();
        try {
            // Removal by the loader's own equals and hashCode is tried first; the id comparison
            // runs only when that removes nothing.
            boolean removed = loaders.remove(loader);
            if (removed) {
                return;
            }
            removeMatchingLoader(loader);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 当前loader是否可以去执行广告加载
     *
     * @return true: 执行加载 false,直接回调出去
     */
    @Override
    public boolean canLoad(AdLoader loader) {
        // Example: with maxLoaders 3 and three loaders held, current is 3, so the loader is
        // refused and false tells the caller to call back directly without loading.
        int current = getLoaderCount();
        if (current >= maxLoaders) {
            String reason = StringDecoder.decode("") + getChannelName() + StringDecoder.decode("") + current
                    + StringDecoder.decode("") + maxLoaders + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");
            ensureSceneId(loader, reason);
            return false;
        }
        // Load is posted to the UI thread, and true reports that loading has started and that the
        // result will come later.
        ThreadUtils.runInUIThread(loader::load);
        lock.writeLock().lock();
        try {
            loaders.add(loader);
        } finally {
            lock.writeLock().unlock();
        }
        // current is still the count from before this loader was added.
        String reason = StringDecoder.decode("") + getChannelName() + StringDecoder.decode("") + current
                + StringDecoder.decode("") + maxLoaders + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");
        ensureSceneId(loader, reason);
        return true;
    }

    /**
     * Only the first call made while sceneId is empty stores a value, taken from that loader's
     * scene ad id; later loaders never change it.
     */
    protected void ensureSceneId(AdLoader loader, String reason) {
        if (TextUtils.isEmpty(sceneId)) {
            sceneId = StringDecoder.decode("") + loader.getSceneAdId();
        }
    }

    /**
     * No lock and no range check; zero or a negative value makes canLoad refuse every loader.
     */
    @Override
    public void setMaxLoaders(int max) {
        maxLoaders = max;
    }
}
