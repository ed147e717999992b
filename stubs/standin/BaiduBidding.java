// Stand-in helper shared by the Baidu ad SDK stand-ins in stubs/ (no vendor counterpart): the bidding calls of an ad;
// the stand-in ad has no price and takes no notice of the outcome.
package standin;

import java.util.HashMap;

public interface BaiduBidding {

    default String getECPMLevel() {
        return null;
    }

    default void biddingSuccess(String ecpm) {
    }

    default void biddingFail(String reason, HashMap<String, Object> info) {
    }
}
