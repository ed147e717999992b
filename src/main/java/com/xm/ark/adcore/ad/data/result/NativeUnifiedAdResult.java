package com.xm.ark.adcore.ad.data.result;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.xm.ark.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通自渲染广告
 */
public class NativeUnifiedAdResult extends NativeAd<NativeUnifiedADData> {
    private final VideoOption videoOption;
    private final String sceneAdId;
    private final String sourceType;
    private final String positionId;

    public NativeUnifiedAdResult(NativeUnifiedADData nativeAdObj, VideoOption videoOption, String sceneAdId,
                                 String sourceType, String positionId, IAdListener adListener) {
        super(nativeAdObj, adListener);
        this.videoOption = videoOption;
        this.sceneAdId = sceneAdId;
        this.sourceType = sourceType;
        this.positionId = positionId;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getSource() {
        return sourceType;
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImgUrl())) {
                mImageUrlList.add(mNativeAdObj.getImgUrl());
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getBtnText() {
        return DEFAULT_BTN_TEXT;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public int getAdTag() {
        return 0;
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.isAppAd();
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViewList) {
        for (View view : clickViewList) {
            view.setOnClickListener(v -> notifyAdClick());
        }
        notifyAdShow();
    }

    @Override
    public void unRegisterView() {
        mNativeAdObj.destroy();
    }
}
