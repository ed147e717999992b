/*
 * Holds a countdown latch sized to the expected number of signals, plus a sparse map of loaded
 * flags keyed by int.
 */
package app.net;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;

public class LoadState {
    public final CountDownLatch latch;
    public final SparseBooleanArray loadedFlags;

    public LoadState(int totalSignals) {
        this.latch = new CountDownLatch(totalSignals);
        this.loadedFlags = new SparseBooleanArray();
    }
}
