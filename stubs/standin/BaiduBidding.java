// Stand-in helper shared by the Baidu ad SDK stand-ins in stubs/ (no vendor counterpart): the bidding calls of an ad;
// its price is the network's bid for its placement (NetworkAuction), which also keeps the notices it is sent.
package standin;

import java.util.HashMap;

public interface BaiduBidding {

    /** The placement the ad was requested for. */
    default String placementId() {
        return null;
    }

    default String getECPMLevel() {
        Integer bid = NetworkAuction.bidFor(placementId());
        return bid == null ? null : String.valueOf(bid);
    }

    default void biddingSuccess(String ecpm) {
        NetworkAuction.notice(placementId(), "win " + ecpm);
    }

    /** The loss notice carries the winner's price under "ecpm", in cents. */
    default void biddingFail(String reason, HashMap<String, Object> info) {
        NetworkAuction.notice(placementId(), "loss " + info.get("ecpm"));
    }
}
