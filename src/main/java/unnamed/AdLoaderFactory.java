/*
 * Turns an ad source and a position config item into a concrete AdLoader. The source type must
 * equal one decoded constant, and the item's ad type then selects the loader class, which is built
 * with the same six arguments in every case. Any other source, an unlisted ad type or a missing
 * item yields null, which callers must check.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringFog;

public class AdLoaderFactory {

	/**
	 * 按广告源类型和广告类型创建加载器，不支持时返回null
	 *
	 * @param app         上下文
	 * @param dataSource  分发数据
	 * @param posItem     位配置项
	 * @param adListener  广告回调
	 * @param params      参数
	 * @param sceneAdId 传给加载器的字符串参数
	 * @return adLoader
	 */
	public static AdLoader createAdLoader(Context app,
											 AdSource dataSource,
											 PositionConfigBean.PositionConfigItem posItem,
											 IAdListener adListener,
											 AdWorkerParams params,
											 String sceneAdId) {
		String sourceType;
		// A null source is replaced by an empty type so the equals call below cannot throw.
		if(dataSource != null){
			sourceType = dataSource.getSourceType();
		}else{
			sourceType = "";
		}
		// A missing item maps to -1, which matches no case in the switch; for example, a null
		// posItem with a matching source still returns null.
		int adType = posItem != null ? posItem.getAdType() : -1;

		AdLoader AdLoader = null;
		if (sourceType.equals(StringFog.decrypt("cmJ5"))) {
				// The ad type codes are sparse: 1, 2, 4 to 8, 12, 15 to 17, 20 to 23 and 25 to 27
				// have loaders, so code 2 gives a CsjRewardVideoAdWorker while code 3 or 24 falls
				// to default.
				switch (adType) {
					case 1:
						AdLoader = new ExpressAdAdapter(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					case 2:
						AdLoader = new CsjRewardVideoAdWorker(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					case 4:
						AdLoader = new NativeExpressAdWorker(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					case 5:
						AdLoader = new FullScreenVideoAdSource(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					case 6:
						AdLoader = new FullScreenVideoAdWorker(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					case 7:
						AdLoader = new AdType7Loader(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					case 8:
						AdLoader = new AdType8Loader(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					case 12:
						AdLoader = new TouTiaoNativeAd(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					case 15:
						AdLoader = new AdType15Loader(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					case 16:
						AdLoader = new TouTiaoFeedAd(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					case 17:
						AdLoader = new AdType17Loader(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					case 20:
						AdLoader = new NativeAdWorker(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					case 21:
						AdLoader = new AdType21Loader(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					case 22:
						AdLoader = new CsjFullScreenRewardAdWorker(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					case 23:
						AdLoader = new AdType23Loader(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					case 25:
						AdLoader = new AdType25Loader(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					case 26:
						AdLoader = new AdType26Loader(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					case 27:
						AdLoader = new AdType27Loader(app, dataSource, posItem, adListener, params, sceneAdId);
						break;
					default:
						AdLoader = null;
						break;
				}
		} else {
			// Every other source type gets no loader, because this factory builds loaders only for
			// the one source type checked above.
			AdLoader = null;
		}

		for(int i=0; i < 10; i++){
		}
		return AdLoader;
	}

}
