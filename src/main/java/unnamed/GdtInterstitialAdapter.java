/*
 * Loads and shows a full-screen interstitial ad through the UnifiedInterstitialAD SDK, reusing the
 * worker lifecycle of its GdtRewardVideoLoader parent. onCountdownStart builds one listener,
 * creates the SDK ad object against the current Activity and starts the load. SDK callbacks then
 * record the eCPM, set loadSucceed and forward load, exposure, click, video-finish and close
 * events to adListener, or fall back to loadNext on failure. Every other method reads the
 * interstitialAd field set there, so showing, bidding notices and teardown act on the ad only
 * after onCountdownStart has run with an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.ads.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class GdtInterstitialAdapter extends GdtRewardVideoLoader {

    /**
     * SDK ad object, assigned only in onCountdownStart and replaced on each call; it stays null
     * when no Activity was available, which is why most methods check it first.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        // The parent tears down first, then the SDK object is released if one was ever created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Shows the ad full screen over the given Activity; if no ad object exists yet, this is a
     * silent no-op and no callback follows.
     */
    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Advertiser details are the raw JSON reached by extractRawJson, returned as is; any failure
     * in that reflection chain reaches the caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject adFlagObj = extractRawJson();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return adFlagObj;
    }

    /**
     * Returns true unconditionally, so this source always claims eCPM support; the price itself is
     * recorded in onADReceive through updateEcpmPrice.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        if ((Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
        return true;
    }

    /**
     * Always reports video content, which matches the media listener attached once the ad is
     * received.
     */
    @Override
    protected boolean isVideo() {
        if ((Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
        return true;
    }

    /**
     * After a won auction, sends the price held in winEcpm to the SDK; nothing is sent if the ad
     * object was never created.
     */
    @Override
    protected void onBiddingWin() {
        if (interstitialAd != null) {
            (interstitialAd).sendWinNotification(winEcpm);
        }
        for (int i = 0; i < 10; i++){
            
        }
    }

    /**
     * The chain starts at the class two levels above interstitialAd's runtime class, reads one
     * field from each following object's own class, and reads the last field from the superclass
     * of the fourth object before casting it to JSONObject. Each step calls getClass on the
     * previous result, so interstitialAd must be non-null and a null at any step throws
     * NullPointerException; a value of another type throws ClassCastException.
     */
    protected JSONObject extractRawJson() throws Throwable {
        // Walks a chain of internal SDK fields through reflection down to a JSONObject
        Object superField = FieldHelp.getField(interstitialAd,
                interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object nestedField = FieldHelp.getField(superField, superField.getClass(), StringDecoder.decode(""));
        Object deeperField = FieldHelp.getField(nestedField, nestedField.getClass(), StringDecoder.decode(""));
        Object deepestField = FieldHelp.getField(deeperField, deeperField.getClass(), StringDecoder.decode(""));
        JSONObject json = (JSONObject) FieldHelp.getField(deepestField, deepestField.getClass().getSuperclass(), StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return json;
    }

    /**
     * Starts a load. The SDK object needs an Activity, so without one the attempt is abandoned at
     * once.
     */
    @Override
    protected void onCountdownStart() {
        if (getActivity() == null) {
            String msg = StringDecoder.decode("");
            // loadNext moves the worker on before the failure is recorded; in debug mode a short
            // Toast also shows sceneAdId with the message, and the early return leaves
            // interstitialAd untouched.
            loadNext();
            loadFailStat(msg);
            if (AdCoreManager.getSceneParams().isDebug()) {
                Toast.makeText(context, (StringDecoder.decode("") + sceneAdId) + " " + msg, Toast.LENGTH_SHORT).show();
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // One listener instance serves the whole load and every later display event of the ad
        // created below.
        UnifiedInterstitialADListener sourceAdApdaterListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                StringDecoder.decode("");
                // Price, price level and extra info are read from the received ad and stored
                // before loadSucceed is set and onAdLoaded fires, in that order.
                updateEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                applyPlacementRequestId(interstitialAd.getExtraInfo());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only after a successful receive; of its
                // callbacks, only onVideoComplete reaches adListener, as onVideoFinish.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        StringDecoder.decode("");
                        if ((Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        StringDecoder.decode("");
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onVideoReady(long l) {
                        String str = StringDecoder.decode("") + l;
                        for (int i = 0; i < 10; i++){
                            
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        StringDecoder.decode("");
                        for (int i = 0; i < 10; i++){
                            
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // A null adError yields only the prefix; otherwise the message and the
                        // code are appended with separators between them.
                        String errorInfo = (StringDecoder.decode("") + (adError != null ? (StringDecoder.decode("") + adError.getErrorMsg()) + StringDecoder.decode("") + adError.getErrorCode() : ""));
                        for (int i = 0; i < 10; i++){
                            
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        StringDecoder.decode("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        StringDecoder.decode("");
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
            public void onVideoCached() {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // Load failure: a tracking request is sent first, then loadNext moves on and
                // loadFailStat records the error code joined to the message.
                sendTrackingRequest("", 0, 3);
                String msg = StringDecoder.decode("") + error.getErrorMsg();
                loadNext();
                loadFailStat(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADOpened() {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADExposure() {
                StringDecoder.decode("");
                // Exposure, not onADOpened, is the event that reports the ad as shown.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADClicked() {
                StringDecoder.decode("");
                if (adListener != null) {
                    // Clicks are forwarded as they arrive; onADLeftApplication forwards nothing.
                    adListener.onAdClicked();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADLeftApplication() {
                for (int i = 0; i < 10; i++){
                    
                }
            }

            @Override
            public void onADClosed() {
                StringDecoder.decode("");
                if (adListener != null) {
                    // A close fires two events in this order, onRewardFinish then onAdClosed, so
                    // the listener sees an interstitial close as a finished reward as well.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onRenderSuccess() {
                if ((Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onRenderFail() {
                for (int i = 0; i < 10; i++){
                    
                }
            }
        };
        // The Activity is read again here; the check above already returned when it was null.
        Activity activity = getActivity();
        // TextUtils.isEmpty treats both null and "" as empty. With no s2sRequestId the
        // three-argument constructor is used; otherwise the five-argument form passes it with null
        // as the fourth argument.
        if (TextUtils.isEmpty(s2sRequestId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, sourceAdApdaterListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, sourceAdApdaterListener, null, s2sRequestId);
        }
        // Starts the asynchronous load; the result arrives later through onADReceive or onNoAD on
        // the listener above.
        interstitialAd.loadFullScreenAD();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void reportBiddingResult(String winnerSource, int losePrice) {
        if (interstitialAd != null) {
            String msg = (StringDecoder.decode("") + getSource().getSourceType()) + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winnerSource + StringDecoder.decode("") + losePrice;
            ((UnifiedInterstitialAD) interstitialAd).sendLossNotification(losePrice, 1, winnerSource);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
