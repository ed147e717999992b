package unnamed;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.IAdListener;

// A Baidu feed ad with image material (no video): the same wrapper as BaiduNativeAd.
public class ImageNativeAd extends BaiduNativeAd {

    public ImageNativeAd(NativeResponse nativeResponse, IAdListener adListener) {
        super(AdCoreManager.getApplication(), nativeResponse, adListener);
    }
}
