package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

// The loaders that AdLoaderFactory (CSJ), AdWorkerFactory (GDT), KuaiShouAdLoaderFactory (Kuaishou) and BaiduAdLoaderFactory
// (Baidu) name for these ad types are not in this tree, under this name or another (the factories build the tree's
// workers for the other types). Each one records the failure and then would run the next loader (BaseSourceAdLoader);
// the record never ends (AdLoader.getCodeMsgFromMessage loops on the hidden separator, README "Walls").

class AdType7Loader extends BaseSourceAdLoader {
    AdType7Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class AdType8Loader extends BaseSourceAdLoader {
    AdType8Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class AdType15Loader extends BaseSourceAdLoader {
    AdType15Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class AdType17Loader extends BaseSourceAdLoader {
    AdType17Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class AdType21Loader extends BaseSourceAdLoader {
    AdType21Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class AdType23Loader extends BaseSourceAdLoader {
    AdType23Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class AdType25Loader extends BaseSourceAdLoader {
    AdType25Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class AdType26Loader extends BaseSourceAdLoader {
    AdType26Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class AdType27Loader extends BaseSourceAdLoader {
    AdType27Loader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class AdWorkerType3 extends BaseSourceAdLoader {
    AdWorkerType3(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class AdWorkerType7 extends BaseSourceAdLoader {
    AdWorkerType7(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class AdWorkerType8 extends BaseSourceAdLoader {
    AdWorkerType8(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class AdWorkerType9 extends BaseSourceAdLoader {
    AdWorkerType9(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class AdWorkerType10 extends BaseSourceAdLoader {
    AdWorkerType10(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class AdWorkerType13 extends BaseSourceAdLoader {
    AdWorkerType13(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class AdWorkerType23 extends BaseSourceAdLoader {
    AdWorkerType23(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class FeedAdWorker extends BaseSourceAdLoader {
    FeedAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class BannerAdWorker extends BaseSourceAdLoader {
    BannerAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class NewsFeedAdLoader extends BaseSourceAdLoader {
    NewsFeedAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}

class NativeAdLoader extends BaseSourceAdLoader {
    NativeAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String reason) {
        super(context, source, item, listener, params, reason);
    }
}
