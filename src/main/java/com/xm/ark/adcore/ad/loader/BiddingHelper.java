/*
 * Reports bidding results to ad loaders, calling the loss or win callback only on loaders in
 * bidding mode and leaving other loaders untouched. Each method takes the loader being reported
 * and an opponent loader that is passed to the callback.
 */
package com.xm.ark.adcore.ad.loader;

import com.obraren.step_obraren.StringDecoder;

/**
 * 对竞价的辅助类,当前类做了是否是竞价模式验证
 */
public class BiddingHelper {

    private static final String firstKey = StringDecoder.decode("");
    private static final String secondKey = StringDecoder.decode("");

    /**
     * 竞价失败
     */
    public static void reportBiddingLoss(AdLoader notReceiveLoader, AdLoader battleLoader) {
        StringDecoder.decode("");
        // No loser means nothing to report. A missing opponent falls back to the loser itself, so
        // biddingECPMLoss always receives a non-null loader.
        if (notReceiveLoader == null) {
            return;
        }
        if (battleLoader == null) {
            battleLoader = notReceiveLoader;
        }
        if (notReceiveLoader.isBiddingMode()) {
            notReceiveLoader.biddingECPMLoss(battleLoader);
            StringDecoder.decode("");
        } else {
            StringDecoder.decode("");
        }
    }

    /**
     * 竞价胜利
     */
    static void reportBiddingWin(AdLoader winLoader, AdLoader battleLoader, AdLoader lowerEcpmLoader) {
        StringDecoder.decode("");
        if (winLoader == null) {
            StringDecoder.decode("");
            return;
        }
        // A non-null lowerEcpmLoader replaces battleLoader as the opponent given to
        // biddingECPMWin; the opponent is still null when both arguments are null.
        if (lowerEcpmLoader != null) {
            battleLoader = lowerEcpmLoader;
        }
        // Both branches build a message from the winner's source type, scene ad id and position
        // id; only the bidding branch notifies the loader.
        if (winLoader.isBiddingMode()) {
            winLoader.biddingECPMWin(battleLoader);
            String winMessage = StringDecoder.decode("")
                    + winLoader.getSource().getSourceType() + StringDecoder.decode("") + winLoader.getSceneAdId() + StringDecoder.decode("") + winLoader.getPositionId() + StringDecoder.decode("");
        } else {
            String winMessage = StringDecoder.decode("")
                    + winLoader.getSource().getSourceType() + StringDecoder.decode("") + winLoader.getSceneAdId() + StringDecoder.decode("") + winLoader.getPositionId() + StringDecoder.decode("");
        }
    }
}
