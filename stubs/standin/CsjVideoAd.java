// Stand-in helper shared by the CSJ (Pangle) ad SDK stand-ins in stubs/ (no vendor counterpart): a video ad that
// downloads nothing and has no extra info; show puts a plain full-screen view up and tells the listener set on the ad.
package standin;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import java.util.HashMap;
import java.util.Map;

public abstract class CsjVideoAd<L> extends FullScreenAd<L> {

    protected CsjVideoAd(String label) {
        super(label, null);
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
