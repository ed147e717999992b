// Stand-in for the GDT (Tencent) ad SDK (not served): the self-rendered ad loader; loadData answers with stand-in ads.
package com.qq.e.ads.nativ;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.AdScreen;

public class NativeUnifiedAD {

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this(context, posId, listener, null);
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        List<NativeUnifiedADData> list = new ArrayList<>();
        for (int i = 0; i < Math.max(1, count); i++) {
            list.add(new NativeUnifiedADData(posId));
        }
        AdScreen.post(() -> listener.onADLoaded(list));
    }
}
