package unnamed;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;

// The answer to a Hudong ad request.
public interface AdDataCallback {

    void onAdLoaded(HdAdData data);

    default void onFail(String errorMsg) {
    }
}
