// Stand-in for the GDT (Tencent) ad SDK (not served): self-rendered ad load callbacks.
package com.qq.e.ads.nativ;

import com.qq.ads.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError adError);
}
