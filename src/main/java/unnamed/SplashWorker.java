/*
 * Ad worker that reuses ExpressInterstitialWorker, passing every constructor argument through
 * unchanged. It differs only in reporting its source type as SPLASH, so code that branches on
 * getAdSourceType treats it as a splash ad rather than an interstitial.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

public class SplashWorker extends ExpressInterstitialWorker
{

    public SplashWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String debuggingKey)
    {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, debuggingKey);
    }


    /**
     * Overrides the parent's type and returns the same constant on every call.
     */
    @Override
    protected AdSourceType getAdSourceType()
    {
        AdSourceType type = AdSourceType.SPLASH;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return type;
    }
}
