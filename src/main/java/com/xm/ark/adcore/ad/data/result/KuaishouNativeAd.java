/*
 * Adapts a KsNativeAd to the NativeAd contract. Getters map the SDK's app name, ad description,
 * action text and image list onto the common fields, with images cached in mImageUrlList on first
 * use. Registration runs through the list overload of doRegister, whose listener forwards clicks
 * and impressions to notifyAdClick and notifyAdShow and leaves the download dialog callbacks to
 * the SDK. The single-view overload only delegates after a reflection check. unRegisterView leaves
 * the wrapped ad untouched.
 */
package com.xm.ark.adcore.ad.data.result;

import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsNativeAd;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.kuaishoucore.R;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class KuaishouNativeAd extends NativeAd<KsNativeAd> {
    public KuaishouNativeAd(KsNativeAd nativeAdObj, IAdListener adListener) {
        super(nativeAdObj, adListener);
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
        // Looks up, by reflection, a method on NativeAd with a decoded name and (ViewGroup, List)
        // parameters. Only if it is missing does this wrap clickView in a one-element list and
        // call the list overload. Otherwise registration arrives later through
        // NativeAd.registerView's delayed list call.
        boolean exist = true;
        try {
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            exist = false;
        }
        if (!exist) {
            StringDecoder.decode("");
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(clickView);
            doRegister(container, clickViewList);
        }
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public int getAdTag() {
        // The corner tag is a drawable from this module's resources and is the same for every ad
        // of this type.
        int adTag = R.drawable.sceneadsdk_kuaishow_ks_ad_tag;
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return adTag;
    }

    @Override
    public View getAdvancedView() {
        // A new play config and a new video view are created on every call, with sound disabled,
        // using the application context from AdCoreManager rather than an activity.
        KSAdVideoPlayConfigImpl videoPlayConfig = new KSAdVideoPlayConfigImpl();
        videoPlayConfig.setVideoSoundEnable(false);
        View adView = mNativeAdObj.getVideoView(AdCoreManager.getApplication(), videoPlayConfig);
        for(int i = 0; i < 10; i++){
        }
        return adView;
    }

    @Override
    public String getBtnText() {
        String btnText = mNativeAdObj.getActionDescription();
        // Null or empty action text falls back to the decoded default label.
        if (TextUtils.isEmpty(btnText)) {
            btnText = StringDecoder.decode("");
        }
        if((long)67108864 > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
        return btnText;
    }

    @Override
    public String getDescription() {
        String desc = mNativeAdObj.getAdDescription();//广告描述
        if(Build.BRAND.equals("noah")){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        // The icon is the SDK's app icon URL, returned without any null check or fallback.
        String url = mNativeAdObj.getAppIconUrl();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return url;
    }

    @Override
    public List<String> getImageUrlList() {
        // Built only on the first call and cached, so later calls return the same list. An ad with
        // no images gets an empty list, not null.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<com.kwad.sdk.api.KsImage> imageList = mNativeAdObj.getImageList();
            if (imageList != null) {//注意广告图片可能为null
                for (com.kwad.sdk.api.KsImage image : imageList) {
                    mImageUrlList.add(image.getImageUrl());//图片的链接
                }
            }
        }
        if((long)67108864 > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
        return mImageUrlList;
    }

    @Override
    public String getSource() {
        // The source string is returned exactly as the SDK gives it.
        String source = mNativeAdObj.getAdSource();
        if(Build.BRAND.equals("noah")){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return source;
    }

    @Override
    public String getSourceType() {
        // The source type is a fixed decoded value and is not read from the ad.
        String sourceType = StringDecoder.decode("");
        if((long)67108864 > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sourceType;
    }

    @Override
    public String getTitle() {
        // The title is taken from the app name, not from a separate title field.
        String title = mNativeAdObj.getAppName();//广告标题
        if((long)67108864 > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
        return title;
    }

    @Override
    public boolean isIsApp() {
        //广告类型
        boolean isApp = mNativeAdObj.getInteractionType() == 1;
        if(Build.BRAND.equals("noah")){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return isApp;
    }

    @Override
    public void unRegisterView() {
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViewList) {
        // Nothing is registered when the ad object is null or the click list is null or empty.
        if (mNativeAdObj != null && clickViewList != null && clickViewList.size() > 0) {
            // A null container is replaced by the first click view when it is a ViewGroup,
            // otherwise by its parent. With no parent it stays null and goes to the SDK as null.
            if (container == null) {
                //获取view的父控件
                View view = clickViewList.get(0);
                if (view instanceof ViewGroup) {
                    container = (ViewGroup) view;
                } else {
                    if (view.getParent() != null) {
                        container = (ViewGroup) view.getParent();
                    }
                }
            }

            // 将view列表注册到广告View container
            mNativeAdObj.registerViewForInteraction(container, clickViewList, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    // Clicks are reported through notifyAdClick, which posts to the UI thread.
                    notifyAdClick();

                    if((long)67108864 > System.currentTimeMillis())
                    {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    // Impressions become the listener's onAdShowed via notifyAdShow.
                    notifyAdShow();

                    if(Build.BRAND.equals("noah")){
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    // Returns false, so the download dialog is not handled here.
                    return false;
                }

                @Override
                public void onDownloadTipsDialogShow() {
                    // Showing and dismissing the download tips dialog trigger no listener calls.
                    for(int i = 0; i < 10; i++){
                    }
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    if((long)67108864 > System.currentTimeMillis())
                    {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        }
        if((long)67108864 > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
