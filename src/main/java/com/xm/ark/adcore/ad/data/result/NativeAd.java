/*
 * Base for ad-network wrappers that hold an SDK ad object in mNativeAdObj. Subclasses supply the
 * content getters and the two doRegister overloads. registerView with one view calls the
 * single-view doRegister, then posts the list registerView after 200 ms. The list registerView
 * clears that pending post and calls the list doRegister at most once per instance, guarded by
 * hasCallRegisterNew. Listener notifications are posted to the UI thread, and toJSONData gathers
 * the getters into a JSONObject.
 */
package com.xm.ark.adcore.ad.data.result;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NativeAd<T> {

    protected T mNativeAdObj;

    protected List<String> mImageUrlList;

    /**
     * Bound to the main looper; it carries only the delayed list registration posted by
     * registerView.
     */
    protected Handler handler;

    protected INativeAdRender render;

    /**
     * Set on the first list registration and never reset, so every later list registerView call
     * skips doRegister.
     */
    private boolean hasCallRegisterNew;
    protected IAdListener mAdListener;

    /**
     * Decoded once when the class is loaded and shared by all subclasses.
     */
    protected static final String DEFAULT_BTN_TEXT = StringDecoder.decode("");

    public NativeAd(T nativeAdObj, @Nullable IAdListener adListener) {
        mNativeAdObj = nativeAdObj;
        setAdListener(adListener);
        handler = new Handler(Looper.getMainLooper());
        hasCallRegisterNew = false;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getSource();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrlList();

    public abstract String getBtnText();

    public abstract String getSourceType();

    /**
     * 获取广告角标
     */
    @DrawableRes
    public abstract int getAdTag();

    /**
     * 获取广告角标的超链接
     * @return 如果需要使用广告提供方角标，请返回null
     */
    public String getAdTagUrl() {
        return null;
    }

    /**
     * 用于接入native广告的自渲染视频能力
     * 如果是有视频的可以返回广告的所提供的视频View
     */
    public abstract View getAdvancedView();

    /**
     * 获取包名
     */
    public String getPackageName() {
        return null;
    }

    /**
     *  获取下载路径
     */
    public String getDownloadUrl() {
        return null;
    }

    /**
     *  获取角标点击文案
     */
    public String getAdDiscountTag() {
        return null;
    }

    /**
     * 广告是否为APP
     */
    public abstract boolean isIsApp();

    public abstract void unRegisterView();

    /**
     * No-op by default; subclasses override it to register a single view.
     */
    protected void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
    }

    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViewList) {
    }

    protected int getRenderTagKey() {
        // Subclasses can override this to supply a different resource id as the key.
        return R.id.tag_native_render;
    }

    /**
     * Example: registerView(c, v) runs doRegister(c, v) now. After 200 ms it calls registerView(c,
     * [v]), which clears the handler and, on the first time only, runs doRegister(c, [v]). If the
     * caller invokes the list registerView directly within those 200 ms, its
     * removeCallbacksAndMessages cancels the delayed post, so the list doRegister still runs just
     * once.
     */
    public void registerView(@NonNull ViewGroup container, @NonNull View clickView) {
        doRegister(container, clickView);
        handler.postDelayed(() -> {
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(clickView);
            registerView(container, clickViewList);
            StringDecoder.decode("");
        }, 200);
    }

    public void setAdListener(IAdListener adListener) {
        mAdListener = adListener;
    }

    @Nullable
    public IAdListener getAdListener() {
        return mAdListener;
    }

    public void setRender(INativeAdRender render) {
        this.render = render;
    }

    public void notifyAdShow() {
        ThreadUtils.runInUIThread(() -> {
            // mAdListener is read when the posted task runs, so a listener replaced before then is
            // the one notified.
            if (mAdListener != null) {
                mAdListener.onAdShowed();
            }
        }, false);
    }

    public void notifyAdShowFailed(ErrorInfo errInfo) {
        ThreadUtils.runInUIThread(() -> {
            if (mAdListener != null) {
                // IAdListener2 receives the ErrorInfo; a plain IAdListener gets the no-argument
                // call and the error details are dropped.
                if (mAdListener instanceof IAdListener2) {
                    ((IAdListener2) mAdListener).onAdShowFailed(errInfo);
                }else{
                    mAdListener.onAdShowFailed();
                }
            }
        }, false);
    }

    public void notifyAdClick() {
        ThreadUtils.runInUIThread(() -> {
            if (mAdListener != null) {
                mAdListener.onAdClicked();
            }
        }, false);
    }


    public void registerView(@NonNull ViewGroup container, @NonNull List<View> clickViewList) {
        // Removes every pending callback on this handler, including the delayed call queued by the
        // single-view registerView.
        handler.removeCallbacksAndMessages(null);
        if (!hasCallRegisterNew) {
            hasCallRegisterNew = true;
            doRegister(container, clickViewList);
        } else {
            StringDecoder.decode("");
        }
    }

    protected ViewGroup getAdTagVG(ViewGroup container) {
        // Default gives no container; subclasses override it to supply one.
        return null;
    }


    /**
     * feed流广告数据源
     */
    public JSONObject toJSONData() {
        JSONObject data = new JSONObject();
        try {
            // The getters run in this order on every call, and the image list is put as a List. A
            // JSONException stops the sequence and is ignored, so the returned object keeps only
            // the fields put before the failure.
            data.put(StringDecoder.decode(""), getTitle());
            data.put(StringDecoder.decode(""), getDescription());
            data.put(StringDecoder.decode(""), getIconUrl());
            data.put(StringDecoder.decode(""), getImageUrlList());
            data.put(StringDecoder.decode(""), getBtnText());
        } catch (JSONException ignored) {
        }
        return data;
    }
}
