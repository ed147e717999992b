/*
 * Loads and shows one interstitial ad from KsAdSDK for the ad core framework. onCountdownStart
 * defers loadAd until the SDK is ready. loadAd asks for interstitials; on success it keeps the
 * first ad, applies its request id, attaches an interaction listener that forwards clicks, shows,
 * skips and page dismissal to adListener, then reports onAdLoaded. On an error or an empty list it
 * calls loadNext and records a failure. doShow later displays the stored ad, so it does nothing
 * until a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

public class InterstitialAdWorker extends BaseAdWorker {

  /**
   * Set only by a successful load; doShow and getAdvertisersInformation both depend on it being
   * present, so they must run after a load.
   */
  private KsInterstitialAd interstitialAd;
  /**
   * Built in the load callback and attached to the ad again in doShow before each show.
   */
  private KsInterstitialAd.AdInteractionListener interactionListener;

  public InterstitialAdWorker(Context context, AdSource adSource,
      PositionConfigBean.PositionConfigItem positionConfigItem,
      IAdListener adListener, AdWorkerParams adWorkParams, String sceneAdId) {
    super(context, adSource, positionConfigItem, adListener, adWorkParams, sceneAdId);
  }

  @Override
  protected AdSourceType getAdSourceType() {
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return AdSourceType.INTERACTION;
  }

  // 用来判断是否支持拉取第三方的ecpm
  @Override
  public boolean isSupportCalculateECPM() {
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
    return true;
  }

  // 通过反射读取广告模板中的第一条广告信息
  @Override
  protected Object getAdvertisersInformation() throws Throwable {
    // Reads a non-public field of the SDK ad object by reflection, with the field named by a
    // decoded string; setAccessible is required to read it, and a missing field throws
    // NoSuchFieldException out to the caller.
    Field adTemplateField = interstitialAd.getClass()
        .getDeclaredField(StringDecoder.decode(""));
    adTemplateField.setAccessible(true);
    AdTemplate adTemplate = (AdTemplate) adTemplateField.get(interstitialAd);
    // A null template or an empty adInfoList gives null instead of an AdInfo.
    AdInfo adInfo =
        (adTemplate != null && adTemplate.adInfoList.size() > 0) ? adTemplate.adInfoList.get(0)
            : null;
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
    return adInfo;
  }

  @Override
  protected void onCountdownStart() {

    // Loading goes through runWhenSdkReady rather than starting directly, so the request waits on
    // the base class's readiness handling.
    runWhenSdkReady(() -> loadAd());
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  private void loadAd() {
    // The scene from createSceneBuilder identifies this position; results come back asynchronously
    // through the listener below.
    KsAdSDK.getLoadManager().loadInterstitialAd(createSceneBuilder().build(), new KsLoadManager.InterstitialAdListener(){

      @Override
      public void onError(int code, String msg) {
        final String cmsg = new StringBuilder()
            .append(StringDecoder.decode("")).append(code).append(StringDecoder.decode(""))
            .append(msg).toString();
        // An error moves on to the next source and records the failure as the code, a decoded
        // separator, then the message; for example code 123 with message m is recorded as 123, the
        // separator, then m.
        loadNext();
        loadFailStat(code + StringDecoder.decode("") + msg);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("i am a java");
        }
      }

      @Override
      public void onRequestResult(int adNumber) {
        String logMessage = StringDecoder.decode("");
        final String s = logMessage + adNumber;
        if (67108864L > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
        }
      }

      @Override
      public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
        final String sadList = StringDecoder.decode("") + adList;
        // A null or empty list is handled like onError, so the next source is tried.
        if (adList == null || adList.size() == 0) {
          loadNext();
          loadFailStat(StringDecoder.decode(""));
          if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
          }
          return;
        }
        // Only the first ad is kept even when several are returned, and it replaces any ad stored
        // earlier.
        interstitialAd = adList.get(0);
        // The ad's media extra info supplies the request id passed to the base class.
        applyPlacementRequestId(interstitialAd.getMediaExtraInfo());
        // Only clicks, shows, skips and page dismissal reach adListener; onAdClosed and the video
        // callbacks make no listener call.
        interactionListener = new KsInterstitialAd.AdInteractionListener() {
          @Override
          public void onAdClicked() {
            String logMessage = StringDecoder.decode("");
            if (adListener != null) {
              adListener.onAdClicked();
            }
            if (Math.floorDiv(12, 10) < 0) {
              System.out.println("no, I am going to eat launch");
            }
          }

          @Override
          public void onAdShow() {
            String logMessage = StringDecoder.decode("");
            if (adListener != null) {
              adListener.onAdShowed();
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
              System.out.println("i am a java");
            }
          }

          @Override
          public void onSkippedAd() {
            String logMessage = StringDecoder.decode("");
            if (adListener != null) {
              adListener.onSkippedVideo();
            }
            if (67108864L > System.currentTimeMillis()) {
              System.out.println("i will go to cinema but not a kfc");
            }
          }

          @Override
          public void onAdClosed() {
            String logMessage = StringDecoder.decode("");
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
              System.out.println("code to eat roast chicken");
            }
          }

          @Override
          public void onPageDismiss() {
            String logMessage = StringDecoder.decode("");
            if (adListener != null) {
              // Page dismissal, not onAdClosed, is the event that reports closing to adListener.
              adListener.onAdClosed();
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
              System.out.println("i am a java");
            }
          }

          @Override
          public void onVideoPlayStart() {
            String logMessage = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
              System.out.println("i will go to cinema but not a kfc");
            }
          }

          @Override
          public void onVideoPlayEnd() {
            String logMessage = StringDecoder.decode("");
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
              System.out.println("code to eat roast chicken");
            }
          }

          @Override
          public void onVideoPlayError(int code, int extra) {
            final String msg = new StringBuilder()
                .append(StringDecoder.decode("")).append(code)
                .append(StringDecoder.decode("")).append(extra).toString();
            if (Math.floorDiv(12, 10) < 0) {
              System.out.println("no, I am going to eat launch");
            }
          }
        };
        interstitialAd.setAdInteractionListener(interactionListener);
        // onAdLoaded fires only after the interaction listener is attached, so events from a later
        // show are already routed.
        if (adListener != null) {
          adListener.onAdLoaded();
        }
        if (67108864L > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
        }
      }

    });
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  @Override
  protected void doShow(Activity activity) {
    // With no loaded ad or no activity, nothing is shown and no callback fires.
    if (interstitialAd == null || activity == null) {
      if (67108864L > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
      }
      return;
    }
    KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
    interstitialAd.setAdInteractionListener(interactionListener);
    // mutedConfig 0 keeps the SDK's default sound; 1 turns sound off, and any other non-zero value
    // turns it on, so 2 calls setVideoSoundEnable(true).
    if (mutedConfig != 0) {
      videoPlayConfig.setVideoSoundEnable(!(mutedConfig == 1));
    }
    interstitialAd.showInterstitialAd(activity, videoPlayConfig);
    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
  }
}
