/*
 * Toutiao feed loader built on the CSJ bidding loader. It fetches a bidding token from the SDK's
 * ad manager for a slot the base class creates. When the countdown starts, it records a failure
 * and passes control to the next loader, and its show step does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class TouTiaoFeedAd extends CsjBiddingAdLoader {

    public TouTiaoFeedAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String posId) {
        super(ctx, adSource, positionConfigItem, adListener, params, posId);
    }

    @Override
    protected void onCountdownStart() {
        loadFailStat(StringDecoder.decode(""));
        loadNext();
    }

    @Override
    protected void doShow(Activity activity) {
    }

    @Override
    protected String getBidToken() {
        // A fresh token is requested on each call, for a new slot from createAdSlot.
        return TTAdSdk.getAdManager()
                .getBiddingToken(createAdSlot(), true, 2);
    }
}
