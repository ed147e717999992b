// Stand-in helper shared by the Kuaishou ad SDK stand-ins in stubs/ (no vendor counterpart): a video ad that is always
// ready and has no extra info; show puts a plain full-screen view up and tells the listener set on the ad.
package standin;

import java.util.HashMap;
import java.util.Map;

public abstract class KsVideoAd<L> extends FullScreenAd<L> {

    protected KsVideoAd(String label) {
        super(label, null);
    }

    public boolean isAdEnable() {
        return true;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
