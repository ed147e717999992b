/*
 * An ad loader that keeps the generic source loader behaviour unchanged and only tags itself with
 * ad type 45 after the superclass constructor runs.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.SourceAdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

public class SlotAdLoader extends SourceAdLoader {

    public SlotAdLoader(
            Context context,
            AdSource source,
            PositionConfigBean.PositionConfigItem pos,
            IAdListener listener,
            AdWorkerParams params,
            String sourceGroupId
    ) {
        super(context, source, pos, listener, params, sourceGroupId);
        // This runs after super(...), so it overrides whatever adType the superclass set. Any
        // superclass code that reads adType during construction still sees the earlier value.
        this.adType = 45 ;
    }


}
