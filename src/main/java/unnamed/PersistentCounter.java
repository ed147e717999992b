/*
 * Counts ad loads for position types 4 and 6 in a dedicated MMKV store. Each counted load passes
 * the new total to the callback as a string and persists it, all under a write lock. getCode
 * always returns 5.
 */
package unnamed;

import android.os.Build;

import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PersistentCounter implements AttributionChannel {

    private final MMKV store;
    /**
     * Starts from the stored value, or 0 when nothing is stored.
     */
    private int counter;

    private static final String loaderTypeKey = StringDecoder.decode("");
    private static final String positionKey = StringDecoder.decode("");
    private static final String counterKey = StringDecoder.decode("");

    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    public PersistentCounter() {
        store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        counter = store.getInt(StringDecoder.decode(""), 0);
    }

    @Override
    public void activate(AttributionChannel.ReportCallback callback) {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < (long) Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void load(AdLoader loader, AttributionChannel.ReportCallback callback) {
        // A null loader is ignored and the callback is never invoked.
        if (loader == null) {
            if (System.currentTimeMillis() < (long) Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }return;
        }
        int positionType = loader.getPositionType();
        // Only position types 6 and 4 are counted; any other type returns without a callback.
        if (positionType != 6 && positionType != 4) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }return;
        }

        // Increment, callback and persist happen as one locked step, so concurrent loads get
        // distinct values. Example: from 7, the callback receives "8" and 8 is encoded.
        lock.writeLock().lock();
        try {
            counter += 1;
            String msg = StringDecoder.decode("") + loader.getPositionId();
            String counterMsg = StringDecoder.decode("") + counter;
            // The callback runs before encode, so if it throws, the in-memory counter has already
            // risen but the new value is not stored.
            callback.onResult(String.valueOf(counter));
            store.encode(
                    counterKey,
                    counter
            );
        } finally {
            lock.writeLock().unlock();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public int getCode() {
        for (int i = 0; i < 10; i++) {

        }
        return 5;
    }

}
