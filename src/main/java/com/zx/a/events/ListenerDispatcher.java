package com.zx.a.events;

import com.zx.sdk.api.ZXIDChangedListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 按键登记的 ZXID 变化监听者
 */
public class ListenerDispatcher {
    public final Map<String, LinkedList<ZXIDChangedListener>> listeners = new HashMap<>();
}
