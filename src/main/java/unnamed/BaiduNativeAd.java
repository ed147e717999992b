/*
 * Adapts a Baidu NativeResponse to the core NativeAd type. Title, description, icon, logo URL and
 * brand are read straight from the response. The image list and the rendered XNativeView are built
 * on first request and then reused. Registration hands the click views to the response, and its
 * interaction listener turns exposure and click events into notifyAdShow and notifyAdClick on the
 * core ad.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.baiducore.R;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 百度广告的对象
 ***/
public class BaiduNativeAd extends com.xm.ark.adcore.ad.data.result.NativeAd<NativeResponse> {

    /**
     * Created by the first getAdvancedView call; every later call returns this same instance.
     */
    private XNativeView nativeView;
    /**
     * Needed to construct the XNativeView; getBtnText uses the application's resources instead.
     */
    private Context context;

    public BaiduNativeAd(Context context, NativeResponse nativeResponse, IAdListener adListener) {
        super(nativeResponse, adListener);
        this.context = context;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup parent, @NonNull View view) {
        // Looks up a method declared directly on NativeAd with a (ViewGroup, List) signature. The
        // single view is wrapped in a one-element list and passed to the list overload only when
        // the lookup throws NoSuchMethodException. When the method exists, this overload registers
        // nothing itself.
        boolean exist = false;
        try {
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
            exist = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!exist) {
            String methodName = StringDecoder.decode("");
            List<View> list = new ArrayList<>();
            list.add(view);
            doRegister(parent, list);
        }
        if (System.currentTimeMillis() < (long) Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public int getAdTag() {
        // Fixed local drawable used as the ad badge, whatever the response holds.
        int logo = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return logo;
    }

    @Override
    public String getAdTagUrl() {
        // Remote logo URL supplied by the response, as an alternative to the local badge resource.
        String logoUrl = mNativeAdObj.getBaiduLogoUrl();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return logoUrl;
    }

    @Override
    public View getAdvancedView() {
        // Built once: shows a 1 dp gray-on-black progress bar, binds the response and renders it.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(mNativeAdObj);
            nativeView.render();
        }
        XNativeView result = nativeView;
        if (System.currentTimeMillis() < (long) Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    @Override
    public String getBtnText() {
        // Picks the download label when isIsApp is true and the detail label otherwise, resolved
        // from the application's resources.
        int resId = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String text = AdCoreManager.getApplication().getResources().getString(resId);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return text;
    }

    @Override
    public String getDescription() {
        String desc = mNativeAdObj.getDesc();
        if (System.currentTimeMillis() < (long) Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        String icon = mNativeAdObj.getIconUrl();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return icon;
    }

    @Override
    public List<String> getImageUrlList() {
        // Built on the first call and cached in the inherited field. A single image URL wins. The
        // multi-picture URLs are copied only when that URL is null or empty. If neither is present
        // the cached list stays empty and is never rebuilt.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else {
                if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0 ) {
                    mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
                }
            }
        }
        List<String> result = mImageUrlList;
        for (int i = 0; i < 10; i++) {

        }
        return result;
    }

    @Override
    public String getSource() {
        String source = mNativeAdObj.getBrandName();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < (long) Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return source;
    }

    @Override
    public String getSourceType() {
        // A fixed value that does not depend on the response.
        String type = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {

        }
        return type;
    }

    @Override
    public String getTitle() {
        String title = mNativeAdObj.getTitle();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < (long) Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return title;
    }

    @Override
    public boolean isIsApp() {
        // True only when the response's action type equals 2; every other type counts as not an
        // app.
        boolean isApp = mNativeAdObj.getAdActionType() == 2;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isApp;

    }

    @Override
    protected void doRegister(@NonNull ViewGroup parent, @NonNull List<View> clickViews) {
        // Nothing is registered when the response is null or there are no click views.
        if (mNativeAdObj != null && clickViews != null && clickViews.size() > 0) {
            // When no parent is given, uses the first click view itself if it is a ViewGroup,
            // otherwise that view's parent. If the view is detached, parent stays null.
            if (parent == null) {
                View firstView = clickViews.get(0);
                if (firstView instanceof ViewGroup) {
                    parent = (ViewGroup) firstView;
                } else if (firstView.getParent() != null) {
                    parent = (ViewGroup) firstView.getParent();
                } else {
                    parent = null;
                }
            }
            // Captured so the exposure callback records the impression against the same container
            // that was registered.
            View finalView = parent;
            // The same click-view list is passed for both view-list arguments.
            mNativeAdObj.registerViewForInteraction(parent, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    String exposed = StringDecoder.decode("");
                    // An exposure records the impression first and then notifies the core listener
                    // that the ad was shown.
                    mNativeAdObj.recordImpression(finalView);
                    notifyAdShow();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onADExposureFailed(int i) {
                    for (int i1 = 0; i1 < 10; i1++) {

                    }
                }

                @Override
                public void onAdClick() {
                    String click = StringDecoder.decode("");
                    // Only a plain click is forwarded; union clicks, exposure failures and status
                    // changes are not passed on.
                    notifyAdClick();
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < (long) Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onAdUnionClick() {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < (long) Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onADStatusChanged() {
                    for (int i = 0; i < 10; i++) {

                    }
                }
            });
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void unRegisterView() {
        for (int i = 0; i < 10; i++) {

        }
    }
}
