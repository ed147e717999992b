package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.SourceAdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

// Base of the per-ad-type loaders the factories name. The loaders in LostAdLoaders.java are not in this tree:
// like SourceAdLoader (an unsupported source) they record the failure and would then run the next loader; the record
// never ends (README "Walls").
public class BaseSourceAdLoader extends SourceAdLoader {

    protected BaseSourceAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, listener, adWorkerParams, sceneAdId);
    }
}
