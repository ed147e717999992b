/*
 * Maps a loader's ad source and its integer ad type code to an AdSourceType category. A static
 * block builds typeMap once at class load: one inner table per source, keyed by a string from
 * StringDecoder.decode, each holding that source's own codes. resolveAdSourceType reads the
 * loader's source type and ad type and looks up both levels. It falls back to OTHER whenever the
 * source is missing, is a StubAdSource, or either lookup misses. Nothing else in this file writes
 * typeMap after the static block.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.StubAdSource;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class AdSourceTypeMapper {
    /**
     * Outer key is a source type string as returned by AdSource.getSourceType; inner key is that
     * source's ad type code. The same code means different things per source: 6 is REWARD_VIDEO in
     * the first table but INTERACTION in the second, so a code only has meaning together with its
     * source. This is a plain public HashMap, so resolveAdSourceType sees any change made to it at
     * runtime.
     */
    public static final Map<String, Map<Integer,AdSourceType>> typeMap = new HashMap<>();


    static {
        // 每个广告源一张表：广告类型 -> AdSourceType
        Map<Integer, AdSourceType> adTypeMap = new HashMap<>();
        // Each inner table is registered before it is filled; this works because the outer map
        // holds a reference to the same HashMap object, so the puts that follow are visible
        // through typeMap. If two decoded keys were equal, the later put would replace the earlier
        // table entirely rather than merge with it.
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        // Several codes can share one category: in this table 3, 5 and 7 all resolve to FEED, and
        // 9 and 11 both resolve to INTERACTION.
        adTypeMap.put(3, AdSourceType.FEED);
        adTypeMap.put(5, AdSourceType.FEED);
        adTypeMap.put(6, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(7, AdSourceType.FEED);
        adTypeMap.put(8, AdSourceType.SPLASH);
        adTypeMap.put(9, AdSourceType.INTERACTION);
        adTypeMap.put(10, AdSourceType.BANNER);
        adTypeMap.put(11, AdSourceType.INTERACTION);
        adTypeMap.put(12, AdSourceType.FULL_VIDEO);

        // Reassigning adTypeMap starts a fresh table; the previous one stays reachable only
        // through typeMap, so later puts cannot leak into it.
        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.INTERACTION);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(4, AdSourceType.FEED);
        adTypeMap.put(5, AdSourceType.FULL_VIDEO);
        adTypeMap.put(6, AdSourceType.INTERACTION);
        adTypeMap.put(7, AdSourceType.SPLASH);
        adTypeMap.put(8, AdSourceType.FEED);
        adTypeMap.put(12, AdSourceType.INTERACTION);
        adTypeMap.put(15, AdSourceType.INTERACTION);
        adTypeMap.put(16, AdSourceType.FEED);
        adTypeMap.put(17, AdSourceType.FEED);
        adTypeMap.put(20, AdSourceType.BANNER);
        adTypeMap.put(21, AdSourceType.BANNER);
        adTypeMap.put(23, AdSourceType.BANNER);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        // Insertion order carries no meaning in a HashMap, so placing 9 between 3 and 4 behaves
        // like any other order; codes absent from this table, such as 1, resolve to OTHER.
        adTypeMap.put(2, AdSourceType.SPLASH);
        adTypeMap.put(3, AdSourceType.FEED);
        adTypeMap.put(9, AdSourceType.FEED);
        adTypeMap.put(4, AdSourceType.FEED);
        adTypeMap.put(5, AdSourceType.FEED);
        adTypeMap.put(6, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(7, AdSourceType.BANNER);
        adTypeMap.put(8, AdSourceType.INTERACTION);
        adTypeMap.put(10, AdSourceType.INTERACTION);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(2, AdSourceType.FEED);
        adTypeMap.put(3, AdSourceType.INTERACTION);
        adTypeMap.put(4, AdSourceType.BANNER);
        adTypeMap.put(5, AdSourceType.FULL_VIDEO);
        adTypeMap.put(6, AdSourceType.SPLASH);
        adTypeMap.put(7, AdSourceType.INTERACTION);

        // Single-entry table: only code 1 resolves, to FEED, and any other code for this source
        // falls back to OTHER.
        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.FEED);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.SPLASH);
        adTypeMap.put(2, AdSourceType.FEED);
        adTypeMap.put(3, AdSourceType.INTERACTION);
        adTypeMap.put(4, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(5, AdSourceType.FULL_VIDEO);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.BANNER);
        adTypeMap.put(2, AdSourceType.FEED);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        // An explicit OTHER entry gives the same result from resolveAdSourceType as a missing
        // code, since the fallback is also OTHER.
        adTypeMap.put(2, AdSourceType.OTHER);
        adTypeMap.put(3, AdSourceType.FEED);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(2, AdSourceType.OTHER);
        adTypeMap.put(3, AdSourceType.FEED);
        adTypeMap.put(4, AdSourceType.INTERACTION);
        adTypeMap.put(5, AdSourceType.OTHER);
        adTypeMap.put(6, AdSourceType.REWARD_VIDEO);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.FEED);
        adTypeMap.put(2, AdSourceType.INTERACTION);
        adTypeMap.put(3, AdSourceType.FEED);
        adTypeMap.put(4, AdSourceType.SPLASH);
        adTypeMap.put(5, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(6, AdSourceType.FULL_VIDEO);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(2, AdSourceType.FEED);
        adTypeMap.put(3, AdSourceType.INTERACTION);
        adTypeMap.put(4, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(5, AdSourceType.FEED);
        adTypeMap.put(7, AdSourceType.BANNER);
        adTypeMap.put(6, AdSourceType.SPLASH);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(2, AdSourceType.FULL_VIDEO);
        adTypeMap.put(3, AdSourceType.FEED);
        adTypeMap.put(4, AdSourceType.FEED);
        adTypeMap.put(5, AdSourceType.FEED);
        adTypeMap.put(6, AdSourceType.OTHER);
        adTypeMap.put(7, AdSourceType.SPLASH);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(2, AdSourceType.INTERACTION);
        adTypeMap.put(3, AdSourceType.FEED);
        adTypeMap.put(4, AdSourceType.INTERACTION);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.BANNER);
        adTypeMap.put(2, AdSourceType.SPLASH);
        adTypeMap.put(3, AdSourceType.INTERACTION);
        adTypeMap.put(4, AdSourceType.FEED);
        adTypeMap.put(5, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(6, AdSourceType.FULL_VIDEO);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.SPLASH);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(4, AdSourceType.INTERACTION);
        adTypeMap.put(3, AdSourceType.FEED);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.SPLASH);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(3, AdSourceType.FULL_VIDEO);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.FEED);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(3, AdSourceType.INTERACTION);
        adTypeMap.put(4, AdSourceType.SPLASH);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.SPLASH);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.SPLASH);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(3, AdSourceType.FULL_VIDEO);
        adTypeMap.put(4, AdSourceType.INTERACTION);
        adTypeMap.put(5, AdSourceType.BANNER);
        adTypeMap.put(6, AdSourceType.FEED);
        adTypeMap.put(7, AdSourceType.INTERACTION);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(8, AdSourceType.FEED);
        adTypeMap.put(6, AdSourceType.FEED);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.SPLASH);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(4, AdSourceType.INTERACTION);
        adTypeMap.put(5, AdSourceType.BANNER);
        adTypeMap.put(8, AdSourceType.FEED);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(1, AdSourceType.SPLASH);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(4, AdSourceType.INTERACTION);
        adTypeMap.put(8, AdSourceType.FEED);
        adTypeMap.put(9, AdSourceType.FEED);
        adTypeMap.put(12, AdSourceType.INTERACTION);

        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
        adTypeMap.put(2, AdSourceType.REWARD_VIDEO);
        adTypeMap.put(4, AdSourceType.INTERACTION);
        adTypeMap.put(1, AdSourceType.SPLASH);

        // The final table is registered but left empty, so every ad type for that source finds no
        // entry and resolves to OTHER.
        adTypeMap = new HashMap<>();
        typeMap.put(StringDecoder.decode(""), adTypeMap);
    }

    /**
     * Returns a category and never null. Example: a loader whose source type keys the first table
     * and whose ad type is 8 gets SPLASH; the same loader with ad type 4 finds no entry and gets
     * OTHER; a loader whose getSource returns null or a StubAdSource gets OTHER without touching
     * typeMap.
     */
    public static AdSourceType resolveAdSourceType(AdLoader loader) {
        AdSourceType adSourceType = null;
        AdSource source = loader.getSource();
        // StubAdSource is what SourceAdLoader substitutes for a missing source, so this check
        // makes those loaders resolve to OTHER instead of being looked up like a real source.
        if (source != null && !(source instanceof StubAdSource)) {
            // getSource is called a second time here; the null check above covers this call only
            // while getSource keeps returning the same object.
            Map<Integer, AdSourceType> typeMapDetail = typeMap.get(loader.getSource().getSourceType());
            if (typeMapDetail != null) {
                // The ad type code is the inner key; a code the table lacks leaves adSourceType
                // null for the fallback below.
                adSourceType = typeMapDetail.get(loader.getAdType());
            }
        }
        return adSourceType != null ? adSourceType : AdSourceType.OTHER;
    }
}
