package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.tuia.TuiAHdWebInterface;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.obraren.step_obraren.StringDecoder;

/**
 * 推啊互动广告：广告位 id 即活动页地址，在网页中展示，页面通过 TuiAHdWebInterface 标记奖励与关闭
 */
public class AdLoaderImpl extends AdLoader {

    public static boolean rewardEarned;

    private static AdLoaderImpl showing;

    public AdLoaderImpl(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, listener, params, sceneAdId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void loadAfterInit() {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        rewardEarned = false;
        showing = this;
        ModuleRegistry.getInstance().setWebInterfaceEntry(TuiAHdWebInterface.NAME_INTERFACE, TuiAHdWebInterface.class);
        ModuleRegistry.getInstance().setCloseListenerClass(PageCloseListener.class);
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra(StringDecoder.decode(""), positionId);
        activity.startActivity(intent);
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }

    // Closes the ad when its page closes: the reward first, if the page marked it earned.
    public static class PageCloseListener implements CloseListener {

        @Override
        public void onClose() {
            AdLoaderImpl loader = showing;
            showing = null;
            ModuleRegistry.getInstance().setCloseListenerClass(null);
            ModuleRegistry.getInstance().setWebInterfaceEntry(null, null);
            if (loader != null && loader.adListener != null) {
                if (rewardEarned) {
                    loader.adListener.onRewardFinish();
                }
                loader.adListener.onAdClosed();
            }
        }
    }
}
