/*
 * Adapts a TTNativeAd to the NativeAd contract. Text, icon and button getters read straight from
 * the wrapped ad, and image URLs are collected once into the inherited mImageUrlList cache.
 * Registration runs through the list overload of doRegister. That overload picks a container when
 * none is given, attaches a download listener built from the held AdLoader, and registers every
 * view as both a click and a creative view. Clicks and impressions from the SDK are forwarded to
 * notifyAdClick and notifyAdShow. unRegisterView destroys the wrapped ad. getAdDiscountTag digs
 * one string out of the ad's media extra map.
 */
package com.xm.ark.adcore.ad.data.result;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.csjcore.R;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CsjNativeAd extends NativeAd<TTNativeAd> {

    /**
     * Loader handed to a fresh AdDownloadListener on each list registration; it has no other use
     * in this class.
     */
    private AdLoader adLoader;

    public CsjNativeAd(TTNativeAd nativeAdObj, IAdListener adListener, AdLoader adLoader) {
        super(nativeAdObj, adListener);
        this.adLoader = adLoader;
    }

    @Override
    public String getTitle() {
        String title = mNativeAdObj.getTitle();//广告标题
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return title;
    }

    @Override
    public String getDescription() {
        String desc = mNativeAdObj.getDescription();//广告描述
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return desc;
    }

    @Override
    public String getSource() {
        String source = mNativeAdObj.getSource();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return source;
    }

    @Override
    public String getIconUrl() {
        // Stays null when the ad has no icon, so callers get null rather than an empty string.
        String url = null;
        TTImage icon = mNativeAdObj.getIcon();//类型：TTImage 或 null
        if (icon != null) {//注意图片可能为null
            url = icon.getImageUrl();//图片的链接
            if(Build.BRAND.equals("noah")){
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }else{
            if((long)67108864 > System.currentTimeMillis())
            {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
        return url;
    }

    @Override
    public List<String> getImageUrlList() {
        //类型：TTImage 或 null
        if (mImageUrlList == null) {
            // Built only on the first call and cached in the inherited field, so later calls
            // return the same list instance without asking the SDK again. An ad with no images
            // yields an empty list, not null.
            mImageUrlList = new ArrayList<>();
            List<TTImage> imageList = mNativeAdObj.getImageList();
            if (imageList != null) {//注意广告图片可能为null
                for (TTImage image : imageList) {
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
    public String getBtnText() {
        String btnText = mNativeAdObj.getButtonText();
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the decoded
        // default label.
        if (TextUtils.isEmpty(btnText)) {
            btnText = StringDecoder.decode("");
        }
        for(int i = 0; i < 10; i++){
        }
        return btnText;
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
    public int getAdTag() {
        // The corner tag is a drawable from this module's resources and is the same for every ad
        // of this type.
        int adTag = R.drawable.sceneadsdk_module_csj_ad_tag;
        if((long)67108864 > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adTag;
    }

    @Override
    public View getAdvancedView() {
        // Returns the SDK-supplied view as is, with no wrapping or configuration.
        View adView = mNativeAdObj.getAdView();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return adView;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViewList) {
        // Nothing is registered, and no download listener is set, when the ad object is null or
        // the click list is null or empty.
        if (mNativeAdObj != null && clickViewList != null && clickViewList.size() > 0) {
            // Despite the NonNull annotation, a null container is handled. The first click view is
            // used if it is itself a ViewGroup, otherwise its parent. If that view has no parent,
            // container stays null and is passed to the SDK that way.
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
            // Two separate copies of the caller's list are made, so the SDK receives distinct
            // click and creative lists that each hold every view. The caller's own list is never
            // handed over.
            List<View> clickViews = new ArrayList<>(clickViewList);
            List<View> creativeViews = new ArrayList<>(clickViewList);

            // 设置监听
            mNativeAdObj.setDownloadListener(new AdDownloadListener(adLoader));

            // 将view列表注册到广告View container
            mNativeAdObj.registerViewForInteraction(container, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                // Both the ordinary click and the creative click callbacks report a click. The SDK
                // thus has two routes to the same notifyAdClick, which posts to the UI thread.
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    notifyAdClick();

                    if((long)67108864 > System.currentTimeMillis())
                    {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    notifyAdClick();

                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    // An impression reported by the SDK becomes the listener's onAdShowed, posted
                    // to the UI thread.
                    notifyAdShow();

                    if(Math.floorDiv(12, 10) < 0){
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });
        }

        if(Build.BRAND.equals("noah")){
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    public boolean isIsApp() {
        //广告类型
        int interactionType =  mNativeAdObj.getInteractionType();
        // Only interaction type 4 is treated as an app ad; any other value gives false.
        boolean isApp = interactionType == 4;
        for(int i = 0; i < 10; i++){
        }
        return isApp;
    }

    @Override
    public void unRegisterView() {
        // Any exception thrown by destroy is swallowed, so unregistering never throws.
        try {
            mNativeAdObj.destroy();
        } catch (Exception ignored) {
        }
        if((long)67108864 > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
        // The check looks up, by reflection, a method on NativeAd with a decoded name and
        // (ViewGroup, List) parameters. The single-view fallback below runs only when that lookup
        // fails. When the method exists, nothing is registered here, and registration comes from
        // NativeAd.registerView's delayed call to the list overload.
        boolean exist = true;
        try {
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            exist = false;
        }
        if (!exist) {
            StringDecoder.decode("");
            // The one view is wrapped in a one-element list so that the list overload above does
            // the actual registration.
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(clickView);
            doRegister(container, clickViewList);
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public String getAdDiscountTag() {
        String adDiscountTag = "";
        // A value is read from the media extra map under a decoded key, cast to JSONObject, and a
        // decoded field is taken with optString. A missing key, a wrong type or any other
        // exception is swallowed, leaving "" rather than the base class's null.
        Map<String, Object> map = mNativeAdObj.getMediaExtraInfo();
        if (map != null) {
            try {
                adDiscountTag=((JSONObject)map.get(StringDecoder.decode(""))).optString(StringDecoder.decode(""));
            }catch(Exception e){
            }
        }
        if((long)67108864 > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adDiscountTag;
    }
}
