// Stand-in helper shared by the GDT (Tencent) ad SDK stand-ins in stubs/ (no vendor counterpart): the bidding calls
// of an ad; the stand-in ad has no price and takes no notice of the outcome.
package standin;

import java.util.HashMap;
import java.util.Map;

public interface GdtBidding {

    default int getECPM() {
        return -1;
    }

    default String getECPMLevel() {
        return null;
    }

    default Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    default void sendWinNotification(int price) {
    }

    default void sendLossNotification(int price, int reason, String winner) {
    }
}
