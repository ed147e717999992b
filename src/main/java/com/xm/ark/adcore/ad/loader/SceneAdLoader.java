/*
 * Extends the source ad loader with message building around loading. The constructor and
 * loadAfterInit first delegate to the parent and then build text from sourceType and adPlatform.
 * onLoadAdFailed picks a source name for the failure message and falls back to the platform name
 * when the source type is unusable.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.Locale;

public class SceneAdLoader extends SourceAdLoader {

    protected SceneAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String adPoolId) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, adPoolId);
        StringDecoder.decode("");
        String log = StringDecoder.decode("") + sourceType;
    }

    @Override
    public void loadAfterInit() {
        // The parent's loading runs first, so the strings below are built from sourceType and
        // adPlatform as they stand after it.
        super.loadAfterInit();
        StringDecoder.decode("");
        String log = StringDecoder.decode("") + sourceType;
        String sdkId = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + adPlatform + StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onLoadAdFailed(String message) {
        // The fallback changes only this local copy, so the loader's own sourceType stays as it
        // was.
        String safeSourceType = this.sourceType;
        // Two cases fall back to adPlatform: a null or empty source type, and a source type equal
        // to the decoded constant.
        if (TextUtils.isEmpty(safeSourceType) || StringDecoder.decode("").equals(safeSourceType)) {
            // 来源类型为空时改用平台名
            safeSourceType = this.adPlatform;
        }
        // The message is formatted with Locale.CHINA from the class's simple name, sceneAdId,
        // positionId and the source name chosen above.
        String.format(Locale.CHINA, StringDecoder.decode(""),
                SceneAdLoader.class.getSimpleName(), sceneAdId, positionId, safeSourceType);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
