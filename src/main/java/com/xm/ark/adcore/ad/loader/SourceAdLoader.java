/*
 * Fallback loader that shows nothing and reports ERROR as its category; loading it only records a
 * failure and hands over to the next loader.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.StubAdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

public class SourceAdLoader extends AdLoader {
    protected AdSource source;
    protected String adPlatform;
    protected String sourceType;

    protected SourceAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String reason) {
        super(context, source, positionConfigItem, listener, adWorkerParams, reason);

        // sourceType is read from the real source before the stub replaces it, giving an empty
        // string when none was passed; positionConfigItem must be non-null.
        this.sourceType = source != null ? source.getSourceType() : "";
        this.adPlatform = positionConfigItem.getAdPlatform();

        // getSource therefore never returns null, and resolveAdSourceType maps the stub to OTHER.
        this.source = source != null ? source : new StubAdSource();
    }


    @Override
    protected void doShow(Activity activity) {

    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.ERROR;
    }

    @Override
    public AdSource getSource() {
        return source;
    }

    @Override
    public void loadAfterInit() {
        // The failure message carries the ad type, source type and platform, and is recorded
        // before loadNext passes control on.
        loadFailStat(StringDecoder.decode("") + adType
                + StringDecoder.decode("") + sourceType
                + StringDecoder.decode("") + adPlatform
                + StringDecoder.decode(""));
        loadNext();
    }
}
