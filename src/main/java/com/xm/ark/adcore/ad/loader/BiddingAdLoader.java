/*
 * Adds server-to-server bidding to an ad loader. applyS2sPrice stores the price and the two signs
 * returned by the server, sets the source eCPM, restarts the load timeout and then signals that
 * the price was received. When the bidding result arrives, biddingECPMWin or biddingECPMLoss
 * switches load mode 4 and 8, stores the other loader, computes a price in cents, calls the
 * subclass hook and reports fill only if the matching sign is non-empty. Fill reporting therefore
 * depends on applyS2sPrice having run before the result. Subclasses supply the onBidWon, onBidLost
 * and onCountdownStart hooks.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.obraren.step_obraren.StringDecoder;
import unnamed.StatisticsReporter;

/**
 * 服务端竞价(S2S)广告加载器
 */
public abstract class BiddingAdLoader extends AdLoader {

    /**
     * Set only when a bidding result arrives, to the loader passed to biddingECPMWin or
     * biddingECPMLoss; null until then.
     */
    protected AdLoader winLoader;
    protected AdLoader lossLoader;

    @Deprecated
    protected boolean biddingWon;
    /**
     * Prices in hundredths of the eCPM unit, filled by calcWinPrice and toCents.
     */
    protected int winEcpm;
    protected int lossEcpm;
    protected String s2sRequestId;
    protected Double s2sPrice;
    protected String s2sWinSign;
    protected String s2sPriceSign;

    public BiddingAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestInfo) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, requestInfo);
    }

    @Override
    protected void biddingECPMLoss(final AdLoader lossAdLoader) {
        super.biddingECPMLoss(lossAdLoader);
        if (isBiddingMode()) {
            biddingWon = false;
            // Mirrors the win path (add 4, remove 8), so after any result only one of the two
            // modes is set.
            addLoadMode(8);
            removeLoadMode(4);
            this.lossLoader = lossAdLoader;
            // The other loader's eCPM goes through toCents, so it includes the configured loss
            // offset.
            lossEcpm = toCents(lossAdLoader.getEcpmByProperty());

            String lossSummary = StringDecoder.decode("") + this.lossLoader.getEcpmByProperty()
                    + StringDecoder.decode("") + lossEcpm
                    + StringDecoder.decode("");

            String sourceLossInfo = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("")
                    + lossEcpm + StringDecoder.decode("");

            // Runs after lossLoader and lossEcpm are set, so the subclass can read them.
            onBidLost();

            String positionLossInfo = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("")
                    + lossEcpm;

            // The fail stat is skipped while ads are paused.
            if(!AdConfigManager.getInstance().isAdsPaused()){
                loadFailStat(StringDecoder.decode(""));
            }

            // 上报竞败填充
            if (!TextUtils.isEmpty(s2sPriceSign)) {
                // Uses the cqs sign from applyS2sPrice; without a prior price callback, no loss
                // fill is reported.
                StatisticsReporter.reportAdFill(mStatisticsAdBean, false, lossEcpm);
            }

        }
    }

    @Override
    protected void biddingECPMWin(final AdLoader winAdLoader) {
        super.biddingECPMWin(winAdLoader);
        if (isBiddingMode()) {

            biddingWon = true;
            addLoadMode(4);
            removeLoadMode(8);
            this.winLoader = winAdLoader;
            // winLoader must be assigned first, because calcWinPrice compares against it.
            winEcpm = calcWinPrice();

            String sourceWinInfo = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("")
                    + winEcpm + StringDecoder.decode("");

            onBidWon();

            String positionWinInfo = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("")
                    + winEcpm;

            // 上报竞胜填充
            if (!TextUtils.isEmpty(s2sWinSign)) {
                // Uses the wqs sign stored by applyS2sPrice.
                StatisticsReporter.reportAdFill(mStatisticsAdBean, true, winEcpm);
            }

        }
    }

    /**
     * Takes the lower of (compare price + configured win offset) and (own eCPM minus 1 to 5
     * hundredths), then converts to cents. Example: own 10.0, rival 8.0, offset 0.5, random 3
     * gives min(9.97, 8.5) = 8.5, which returns 850.
     */
    protected int calcWinPrice() {
        BigDecimal winBigDecimal = BigDecimal.valueOf(100L);
        BigDecimal winAdjustPrice = AdConfigManager.getInstance().getWinPrice();
        // Random whole number from 1 to 5 inclusive.
        double winRandomAdjust = Math.floor(Math.random() * 5 + 1);

        double winComparePrice;
        // 对比价格：有竞价对手时取对手的ecpm，否则取自身ecpm
        if (winLoader != null) {
            winComparePrice = winLoader.getEcpmByProperty();
        } else {
            winComparePrice = getEcpmByProperty();
        }

        BigDecimal winMinComparePrice = BigDecimal.valueOf(winComparePrice + winAdjustPrice.doubleValue());

        BigDecimal winMinOwnPrice = BigDecimal.valueOf(getEcpmByProperty() - 0.01 * winRandomAdjust);

        BigDecimal curWinPrice = BigDecimal.valueOf(Math.min(winMinOwnPrice.doubleValue(), winMinComparePrice.doubleValue()));

        // intValue drops any fraction of a cent, and a negative result is raised to 0.
        return Math.max(0, curWinPrice.multiply(winBigDecimal).intValue());
    }

    protected void startCountdown() {
        String countdownInfo = StringDecoder.decode("") + getSource().getSourceType()
                + StringDecoder.decode("") + positionId
                + StringDecoder.decode("");
        // The timer starts before the subclass hook runs.
        startCountTime();
        onCountdownStart();
    }

    protected int toCents(double price) {
        BigDecimal absoluteLossBigDecimal = AdConfigManager.getInstance().getLossPrice();
        // The offset is added first, then the total is cut to whole units before scaling. Example:
        // 12.34 + 0.5 = 12.84, which becomes 12 and then 1200, so the cents part is always 00.
        return BigDecimal.valueOf(price).add(absoluteLossBigDecimal).setScale(0, RoundingMode.DOWN).multiply(BigDecimal.valueOf(100)).intValue();
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return true;
    }

    /**
     * 仅服务端竞价获取广告价格回调方法
     *
     * @param requestId 本次请求的id
     * @param price     竞价价格
     * @param wqs       竞胜时用于判断是否上报填充
     * @param cqs       竞败时用于判断是否上报填充
     */
    protected void applyS2sPrice(String requestId, Double price, String wqs, String cqs) {
        this.s2sRequestId = requestId;
        this.s2sPrice = price;
        this.s2sWinSign = wqs;
        this.s2sPriceSign = cqs;
        // Sets the source eCPM from the server price, so later comparisons and calcWinPrice use
        // it.
        setCurADSourceEcpmPrice(price);
        // 仅服务端竞价：重置超时
        resetLoadAdTimeOutHandler();

        // Uptime is monotonic, so wall-clock changes do not affect it.
        mStatisticsAdBean.setS2sRequestPriceTime(SystemClock.uptimeMillis());

        String priceInfo = StringDecoder.decode("") + getSource().getSourceType()
                + StringDecoder.decode("") + positionId
                + StringDecoder.decode("") + price;

        // Signals only after every price field is stored.
        biddingS2SGetPriceSuccess();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    protected abstract void onBidLost();

    protected abstract void onCountdownStart();

    protected abstract void onBidWon();

}
