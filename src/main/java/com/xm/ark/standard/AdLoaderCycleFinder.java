package com.xm.ark.standard;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * 检查广告源链表（nextLoader）中是否有环
 */
public class AdLoaderCycleFinder {

    /**
     * @return 没有环时为 null；有环时 [0] 为指回链中已有节点的那个广告源，[1] 为被指回的广告源
     */
    public static AdLoader[] findCycleLoaders(AdLoader head) {
        Set<AdLoader> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        AdLoader current = head;
        while (current != null) {
            visited.add(current);
            AdLoader next = current.getNextLoader();
            if (next != null && visited.contains(next)) {
                return new AdLoader[]{current, next};
            }
            current = next;
        }
        return null;
    }
}
