package unnamed;

import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.BiddingAdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.HashMap;

/**
 * 百度广告加载器基类：百度的各加载器在 loadAfterInit 中直接请求广告，
 * 竞价结果由各加载器在 biddingECPMWin / biddingECPMLoss 中回传给百度 SDK
 */
public abstract class BaiduAdWorker extends BiddingAdLoader {

    // Baidu's reason code for a lost bid: another bidder paid more.
    private static final String LOSS_REASON_OUTBID = "203";

    public BaiduAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                         IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, listener, params, sceneAdId);
    }

    @Override
    protected void onCountdownStart() {
    }

    @Override
    protected void onBidLost() {
    }

    @Override
    protected void onBidWon() {
    }

    /**
     * 是否需要读取百度返回的 ecpm（竞价模式）
     */
    protected boolean isBidding() {
        return isBiddingMode();
    }

    /**
     * 百度 ecpm 等级（分）转为元
     */
    protected double parseEcpm(String ecpmLevel) {
        try {
            return Double.parseDouble(ecpmLevel) / 100;
        } catch (Exception e) {
            return 0;
        }
    }

    protected RequestParameters.Builder createRequestParametersBuilder() {
        return new RequestParameters.Builder();
    }

    /**
     * 竞败原因
     */
    protected String getLossReason() {
        return LOSS_REASON_OUTBID;
    }

    /**
     * 竞败信息：胜出方的 ecpm（分）与来源
     */
    protected HashMap<String, Object> buildLossInfo(AdLoader winner) {
        HashMap<String, Object> info = new HashMap<>();
        if (winner != null) {
            info.put("ecpm", toCents(winner.getEcpmByProperty()));
            info.put("adn", winner.getSource().getSourceType());
        }
        return info;
    }

    protected void notifyFail(int code, String msg) {
        loadFailStat(code + "-" + msg);
        loadNext();
    }

    protected void showFailed(int code, String msg) {
        showFailStat(code + "-" + msg);
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, msg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }
}
