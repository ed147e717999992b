package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

// An attribution channel of AdChannelManager whose reports are not in this tree: it reports nothing.
public class SecondaryChannel implements AdSource2 {

    @Override
    public int getPriority() {
        return 8;
    }

    @Override
    public void activate(Callback2 callback) {
    }

    @Override
    public void load(AdLoader loader, Callback2 callback) {
    }
}
