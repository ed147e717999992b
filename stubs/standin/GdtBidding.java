// Stand-in helper shared by the GDT (Tencent) ad SDK stand-ins in stubs/ (no vendor counterpart): the bidding calls
// of an ad; its price is the network's bid for its placement (NetworkAuction), which also keeps the notices it is sent.
package standin;

import java.util.HashMap;
import java.util.Map;

public interface GdtBidding {

    /** The placement the ad was requested for. */
    default String placementId() {
        return null;
    }

    default int getECPM() {
        Integer bid = NetworkAuction.bidFor(placementId());
        return bid == null ? -1 : bid;
    }

    default String getECPMLevel() {
        return null;
    }

    default Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    default void sendWinNotification(int price) {
        NetworkAuction.notice(placementId(), "win " + price);
    }

    default void sendLossNotification(int price, int reason, String winner) {
        NetworkAuction.notice(placementId(), "loss " + price);
    }
}
