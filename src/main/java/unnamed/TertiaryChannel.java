package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

// An attribution channel of AdChannelManager whose reports are not in this tree: it reports nothing.
public class TertiaryChannel implements AttributionChannel {

    @Override
    public int getCode() {
        return 9;
    }

    @Override
    public void activate(ReportCallback callback) {
    }

    @Override
    public void load(AdLoader loader, ReportCallback callback) {
    }
}
