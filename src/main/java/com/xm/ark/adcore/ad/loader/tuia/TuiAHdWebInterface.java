/*
 * Gives a WebView page's JavaScript two actions: closing the hosting container, and marking that a
 * reward was earned. The reward mark is a static flag on AdLoaderImpl.
 */
package com.xm.ark.adcore.ad.loader.tuia;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.obraren.step_obraren.StringDecoder;

import unnamed.AdLoaderImpl;

@Keep
public class TuiAHdWebInterface extends BaseWebInterface {

    public static final String NAME_INTERFACE = StringDecoder.decode("");

    public TuiAHdWebInterface(Context context, WebView webView, IBaseWebViewContainer baseWebViewContainer) {
        super(context, webView, baseWebViewContainer);
    }

    @JavascriptInterface
    public void close() {
        // The container can be null, and then nothing is closed. JavaScript-bridge calls arrive on
        // a WebView background thread, not the UI thread.
        IBaseWebViewContainer baseWebViewContainer = getContainer();
        if (baseWebViewContainer != null) {
            baseWebViewContainer.close();
        }
        StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 供 JS 调用，标记已获得奖励
     */
    @JavascriptInterface
    public void reward(String data) {
        // The flag is set whatever data holds; data is only appended to a local string. The flag
        // is static, so it is shared across all AdLoaderImpl users.
        AdLoaderImpl.rewardEarned = true;
        String message = StringDecoder.decode("") + data;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
