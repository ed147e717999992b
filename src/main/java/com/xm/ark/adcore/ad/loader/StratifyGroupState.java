/*
 * Holds state for one stratify group: a fixed name, a parent chain and a mutable weight. Three
 * string constants are also defined.
 */
package com.xm.ark.adcore.ad.loader;

import com.obraren.step_obraren.StringDecoder;

/**
 * 保存分层组的一些状态信息
 */
public class StratifyGroupState {
    public static final String CONST_FIRST = StringDecoder.decode("");
    public static final String CONST_SECOND = StringDecoder.decode("");
    public static final String CONST_THIRD = StringDecoder.decode("");

    public final String groupName;
    public AdLoaderChain parentGroup;
    public double weight;

    public StratifyGroupState(String groupName) {
        this.groupName = groupName;
    }

}
