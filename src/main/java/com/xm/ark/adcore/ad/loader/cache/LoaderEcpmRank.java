/*
 * Wraps a loader so that wrappers sort by getEcpmByProperty in descending order. Ties are broken
 * by creation order, so no two wrappers around different loaders compare equal.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.atomic.AtomicLong;

public class LoaderEcpmRank implements Comparable {
    /**
     * A counter shared by all instances gives each wrapper a distinct, increasing order; the
     * AtomicLong keeps the values distinct even when wrappers are built on several threads at
     * once.
     */
    private static final AtomicLong RANKS = new AtomicLong();

    public final AdLoader loader;
    private final long order = RANKS.getAndIncrement();

    public LoaderEcpmRank(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(Object o) {
        LoaderEcpmRank another = (LoaderEcpmRank) o;
        return compareLoader(another);
    }

    /**
     * Two wrappers around the same loader compare as 0. Otherwise, for example, equal ecpm 2.5
     * with orders 3 and 7 returns -1, so the wrapper created earlier comes first.
     */
    public int compareLoader(LoaderEcpmRank another) {
        if (loader == another.loader) {
            return 0;
        }

        AdLoader anotherLoader = another.loader;

        double ecpm = loader.getEcpmByProperty();
        double anotherEcpm = anotherLoader.getEcpmByProperty();
        if (ecpm > anotherEcpm) {
            return -1;
        } else if (ecpm < anotherEcpm) {
            return 1;
        }

        return order < another.order ? -1 : 1;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + loader.getPriorityS() +
                StringDecoder.decode("") + loader.getWeightL() +
                StringDecoder.decode("") + loader.getPositionId() +
                StringDecoder.decode("") + loader.getSource().getSourceType() +
                StringDecoder.decode("") + loader.getEcpm() +
                "}";
    }
}
