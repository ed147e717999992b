// Stand-in for the ad networks' side of a bid (no vendor counterpart): the price a network's server bids for a
// placement, given from outside as that server would give it; the stand-in ads report it as their price and keep the
// win or loss notice that the app sends them.
package standin;

import java.util.HashMap;
import java.util.Map;

public final class NetworkAuction {

    private static final Map<String, Integer> bids = new HashMap<>();
    private static final Map<String, String> notices = new HashMap<>();

    private NetworkAuction() {
    }

    /** The network bids this price, in cents, for the placement. */
    public static void bid(String placementId, int cents) {
        bids.put(placementId, cents);
    }

    static Integer bidFor(String placementId) {
        return bids.get(placementId);
    }

    static void notice(String placementId, String notice) {
        notices.put(placementId, notice);
    }

    /** The last notice the placement's ad was sent: "win" or "loss", then the price it carried. */
    public static String noticeTo(String placementId) {
        return notices.get(placementId);
    }
}
