/*
 * Loads a full-screen video ad through TTAdNative when the countdown starts, keeps that ad and a
 * listener that forwards its play events to adListener, and shows the ad on an Activity later. On
 * a load error it moves to the next source through loadNext and records a failure stat. On success
 * it stores the ad, sets request ids and a download listener, then reports onAdLoaded. doShow and
 * readAdInfoJson need a successful load first. The bidding base class also gets a bid token and
 * advertiser information from here, the latter read by reflection from the loaded ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 全屏视频 广告的 控制管理类
 */
public class FullScreenVideoAdLoader extends CsjBiddingAdLoader {

	/**
	 * Null until onFullScreenVideoAdLoad assigns it, so any call that uses it must come after a
	 * successful load.
	 */
	private TTFullScreenVideoAd fullScreenVideoAd;
	/**
	 * Built in the load callback and attached to the ad again in doShow just before showing.
	 */
	private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

	public FullScreenVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
		super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
	}

	@Override
	protected void doShow(Activity activity) {
		TTFullScreenVideoAd ad = this.fullScreenVideoAd;
		// If nothing has loaded yet or the activity is null, showing is skipped without any
		// callback.
		if (ad != null && activity != null) {
			ad.setFullScreenVideoAdInteractionListener(interactionListener);
			this.fullScreenVideoAd.showFullScreenVideoAd(activity);
		}
	}

	@Override
	protected void onCountdownStart() {
		createTTAdNative().loadFullScreenVideoAd(createAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
			@Override
			public void onError(int code, String message) {
				String msg = toString()
						+ StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message;
				// A failed load hands over to the next source rather than reporting an error to
				// adListener here.
				loadNext();
				loadFailStat(code + StringDecoder.decode("") + message);

			}

			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
				String msg = toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;

				fullScreenVideoAd = ad;
				// Request ids are taken from the loaded ad's media extra info.
				setRequestIds(fullScreenVideoAd.getMediaExtraInfo());
				fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdLoader.this));
				//监听回调
				interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

					@Override
					public void onAdClose() {
						StringDecoder.decode("");

						if (adListener != null) {
							// Closing reports reward finish and then closed, in that order,
							// whenever a listener is set.
							adListener.onRewardFinish();
							adListener.onAdClosed();
						}

					}

					@Override
					public void onAdShow() {
						String msg = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
						if (adListener != null) {
							adListener.onAdShowed();
						}
						// 展示视频浮动提示
						VideoAdFloatController.getIns(application).showTip(
								params != null ? params.getVideoTips() : "");

					}

					@Override
					public void onAdVideoBarClick() {
						StringDecoder.decode("");
						if (adListener != null) {
							adListener.onAdClicked();
						}

					}

					@Override
					public void onSkippedVideo() {
						StringDecoder.decode("");
						if (adListener != null) {
							adListener.onSkippedVideo();
						}
					}

					@Override
					public void onVideoComplete() {
						StringDecoder.decode("");

						if (adListener != null) {
							adListener.onVideoFinish();
						}

						// Within this listener the tip is hidden only on completion, not in
						// onSkippedVideo or onAdClose.
						VideoAdFloatController.getIns(application).hideTip();
					}
				};
				fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}

			@Override
			public void onFullScreenVideoCached() {
				String msg = toString() + StringDecoder.decode("");
			}

			@Override
			public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
			}
		});
	}

	@Override
	protected boolean isVideo() {
		return true;
	}

	@Override
	protected Object getAdvertisersInformation() throws Throwable {
		return readAdInfoJson();
	}

	@Override
	protected String getBidToken() {
		// The token is built from a slot made by the same createAdSlot used for loading.
		return TTAdSdk.getAdManager()
				.getBiddingToken(createAdSlot(), true, 8);
	}

	protected JSONObject readAdInfoJson() throws Throwable {
		// This needs a loaded ad, or it throws NullPointerException. It reads a declared field of
		// the ad's runtime class, then calls a no-argument declared method on that field's value.
		// If a member is missing, the reflective exception reaches the caller as a Throwable.
		Class<? extends TTFullScreenVideoAd> adClass = fullScreenVideoAd.getClass();
		// 找到这个字段
		Field adField = adClass.getDeclaredField(StringDecoder.decode(""));
		// 设置这个字段可访问
		adField.setAccessible(true);
		// 获取这个字段的值
		Object adObject = adField.get(fullScreenVideoAd);
		// 获取这个对象的class
		Class<?> jsonClass = adObject.getClass();
		// 找到这个函数
		Method getAdInfo = jsonClass.getDeclaredMethod(StringDecoder.decode(""));
		// 调用这个函数，传实例对象，获得json
		Object json = getAdInfo.invoke(adObject);
		// If the invoked method returns something other than a JSONObject, this cast throws
		// ClassCastException.
		return (JSONObject) json;
	}
}
