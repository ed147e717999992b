/*
 * Builds and sends analytics events about ad positions, loading, fills, impressions, clicks,
 * rewards, closes, errors and strategy configuration. Each public static report method fills a
 * JSONObject from a StatisticsAdBean, AdStatisticsData or plain arguments, mostly through the
 * shared helpers putPositionInfo, putAdDetails, putBidInfo, putLimitInfo and appendEventData. It
 * then hands the object to the lazily created singleton. The singleton merges it into a payload
 * that starts from device and app fields captured once at construction, adds network type, city
 * and a timestamp, and reports it through EventTracker; uploadEvent also forwards two event ids to
 * StatisticsHolder, while recordEvent does not. JSONException never leaves a public method: it is
 * caught and printed or dropped, so a bad field shortens or cancels one event instead of failing
 * the caller.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.xm.ark.adcore.ad.controller.EventTracker;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.statistics.bean.AdEventBean;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsData;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import com.xm.ark.statistics.third_party.StatisticsHolder;
import com.obraren.step_obraren.StringDecoder;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers use only static methods; the single instance exists to hold the device parameters and to
 * send payloads, and it is reached only through getInstance.
 */
public class StatisticsReporter {

    /**
     * Maps an error code to the message text that isBlockedCode compares against; only
     * isBlockedCode reads it, and only reportSourceRequest calls isBlockedCode.
     */
    private static final Map<Integer, String> blockedCodes;
    /**
     * Device, OS, app and screen fields built once in the constructor; buildReportPayload copies
     * them into every payload, so values such as screen size, rotation-based width and height or
     * app version reflect the first report, not each later one.
     */
    private final Map<String, Object> deviceParams;

    static {
        // Filled once when the class loads; nothing else in this class adds, removes or replaces
        // entries afterwards.
        blockedCodes = new HashMap<>();
        blockedCodes.put(310001, StringDecoder.decode(""));
        blockedCodes.put(40021, StringDecoder.decode(""));
        blockedCodes.put(40006, StringDecoder.decode(""));
        blockedCodes.put(40004, StringDecoder.decode(""));
        blockedCodes.put(40003, StringDecoder.decode(""));
        blockedCodes.put(20001, StringDecoder.decode(""));
        blockedCodes.put(6000, StringDecoder.decode(""));
        blockedCodes.put(5004, StringDecoder.decode(""));
        blockedCodes.put(200, "");
    }

    /**
     * The JVM initialises this holder only when getInstance first reads INSTANCE, so the
     * constructor, and with it buildDeviceParams, runs at most once and only on the first report,
     * on whichever thread makes it.
     */
    private static class SingletonHolder {

        private static final StatisticsReporter INSTANCE = new StatisticsReporter();
    }

    /**
     * Sends a small event with position id, session id, project id and group-package support, plus
     * the bean's extra event data. There is no null guard, so the bean must be non-null. The catch
     * sits before the upload, so if one put throws the event is still sent, just without the
     * fields after it.
     */
    public static void reportAdBaseInfo(StatisticsAdBean statisticsAdBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPosId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getSessionId());
            jsonObject.put(StringDecoder.decode(""), AdConfigManager.getInstance().getProjectId());
            jsonObject.put(StringDecoder.decode(""), AdCoreManager.getSceneParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Extra event data is merged after the fixed fields, so the bean can add keys beyond the
        // four set above.
        appendEventData(jsonObject, statisticsAdBean);
        getInstance().uploadEvent(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Writes the field set most per-ad events share: first the position block from
     * putPositionInfo, then source, placement, mediation, strategy and module ids, pricing, style,
     * session and prediction fields. Optional values are written only when present, so a receiver
     * sees a missing key rather than an empty value. Its own catch means a failing put stops the
     * remaining fields here, but the caller still adds its own fields and uploads.
     */
    private static void putAdDetails(StatisticsAdBean bean, JSONObject jsonObject) {
        putPositionInfo(bean, jsonObject);

        try {
            jsonObject.put(StringDecoder.decode(""), bean.getSourceId());
            jsonObject.put(StringDecoder.decode(""), bean.getPlacementId());
            jsonObject.put(StringDecoder.decode(""), bean.getMediation());
            jsonObject.put(StringDecoder.decode(""), bean.getMediationId());
            jsonObject.put(StringDecoder.decode(""), bean.getStgId());
            jsonObject.put(StringDecoder.decode(""), bean.getStgName());
            jsonObject.put(StringDecoder.decode(""), bean.getCrowdId());
            jsonObject.put(StringDecoder.decode(""), bean.getAdModule());
            jsonObject.put(StringDecoder.decode(""), bean.getAdModuleName());
            jsonObject.put(StringDecoder.decode(""), bean.getStgType());
            // -1 means no waiting value and the key is left out; any other value, including 0, is
            // written.
            long waiting = bean.getStratifyBestWaiting();
            if (waiting != -1) {
                jsonObject.put(StringDecoder.decode(""), waiting);
            }
            if (!TextUtils.isEmpty(bean.getAderIds())) {
                jsonObject.put(StringDecoder.decode(""), bean.getAderIds());
            }
            if (!TextUtils.isEmpty(bean.getAdFromId())) {
                jsonObject.put(StringDecoder.decode(""), bean.getAdFromId());
            }
            if (!TextUtils.isEmpty(bean.getAdAppName())) {
                jsonObject.put(StringDecoder.decode(""), bean.getAdAppName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppPackageName())) {
                jsonObject.put(StringDecoder.decode(""), bean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppDeveloperName())) {
                jsonObject.put(StringDecoder.decode(""), bean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())) {
                jsonObject.put(StringDecoder.decode(""), bean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(bean.getAdvertiser())) {
                jsonObject.put(StringDecoder.decode(""), bean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(bean.getAdTitle())) {
                jsonObject.put(StringDecoder.decode(""), bean.getAdTitle());
            }
            if (!TextUtils.isEmpty(bean.getAdDesc())) {
                jsonObject.put(StringDecoder.decode(""), bean.getAdDesc());
            }

            // Written only when non-null; the ecpm, reveal ecpm and ad type fields that follow are
            // always written.
            if (bean.getPromotionPrdEcpm() != null) {
                jsonObject.put(StringDecoder.decode(""), bean.getPromotionPrdEcpm());
            }
            jsonObject.put(StringDecoder.decode(""), bean.getAdEcpm());
            jsonObject.put(StringDecoder.decode(""), bean.getAdEcpmReveal());
            jsonObject.put(StringDecoder.decode(""), bean.getAdType());
            // Style name is optional, but the numeric style and mode below are always written.
            String adStyleName = bean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                jsonObject.put(StringDecoder.decode(""), adStyleName);
            }
            jsonObject.put(StringDecoder.decode(""), bean.getAdStyle());
            jsonObject.put(StringDecoder.decode(""), bean.getAdMode());
            jsonObject.put(StringDecoder.decode(""), bean.getPriority());
            jsonObject.put(StringDecoder.decode(""), bean.getWeight());
            jsonObject.put(StringDecoder.decode(""), bean.getSessionId());
            jsonObject.put(StringDecoder.decode(""), bean.getReqSessionId());
            jsonObject.put(StringDecoder.decode(""), bean.isSingleAdOpenShare());
            // Source session id is optional, unlike the session and request session ids just
            // above.
            if (!TextUtils.isEmpty(bean.getSourceSessionId())) {
                jsonObject.put(StringDecoder.decode(""), bean.getSourceSessionId());
            }
            // The SDK version code is written only together with a non-empty version name, so a
            // code without a name is never reported.
            String sdkVersionName = bean.getAdSdkVersionName();
            if (!TextUtils.isEmpty(sdkVersionName)) {
                jsonObject.put(StringDecoder.decode(""), bean.getAdSdkVersionCode());
                jsonObject.put(StringDecoder.decode(""), sdkVersionName);
            }
            // Fill type is tied to the fill position the same way: both are written or neither.
            if (!TextUtils.isEmpty(bean.getFillAdpos())) {
                jsonObject.put(StringDecoder.decode(""), bean.getFillType());
                jsonObject.put(StringDecoder.decode(""), bean.getFillAdpos());
            }
            // The frequency rate is written only when the switch is on and a rate exists; switch
            // on with a null rate writes nothing, and switch off skips the rate lookup entirely.
            // The open-share flag between them is always written.
            boolean isAdFrequency = AdConfigManager.isAdFrequencyOn();
            jsonObject.put(StringDecoder.decode(""), bean.isOpenShare());
            if (isAdFrequency) {
                Double rate = AdConfigManager.getAdFrequencyRate();
                if (rate != null) {
                    jsonObject.put(StringDecoder.decode(""), rate.doubleValue());
                }
            }
            // isPredict is always written; the predicted ecpm and prediction id only when
            // non-empty.
            jsonObject.put(StringDecoder.decode(""), bean.isPredict());
            if (!TextUtils.isEmpty(bean.getPredictEcpm())) {
                jsonObject.put(StringDecoder.decode(""), bean.getPredictEcpm());
            }

            if (!TextUtils.isEmpty(bean.getPredictId())) {
                jsonObject.put(StringDecoder.decode(""), bean.getPredictId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a fill result: a status chosen by isFilled, the code as text, source, placement, ecpm
     * and one session identifier, plus extra event data. A null bean sends nothing; a
     * JSONException still sends whatever was put before it.
     */
    public static void reportAdFill(StatisticsAdBean statisticsAdBean, boolean isFilled, int code) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // Both branches use the same key; isFilled only selects which of two values is stored
            // under it.
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(isFilled ? "" : ""));
            // The code is stored as a string, so 404 becomes "404" and the receiver must not
            // expect a number here.
            jsonObject.put(StringDecoder.decode(""), String.valueOf(code));
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getSourceId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getPlacementId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdEcpm());

            // Session fallback order: request session id if non-empty, else session id if
            // non-empty, else an empty string. For example reqSessionId null and sessionId "s1"
            // gives "s1"; both empty gives "". The key is thus always present.
            String reqSessionId = statisticsAdBean.getReqSessionId();
            if (!TextUtils.isEmpty(reqSessionId)) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getReqSessionId());
            } else if (!TextUtils.isEmpty(statisticsAdBean.getSessionId())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getSessionId());
            } else {
                jsonObject.put(StringDecoder.decode(""), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        appendEventData(jsonObject, statisticsAdBean);
        getInstance().uploadEvent(StringDecoder.decode(""), jsonObject);
    }

    /**
     * Merges the bean's extra event JSON into the outgoing object through
     * StatisticsDataAUtils.copyJson and does nothing when there is none. Most callers run it after
     * their own fields; reportAdImpression and reportAdPoolImpression add bid fields after it. The
     * bean itself must be non-null.
     */
    private static void appendEventData(JSONObject jsonObject, StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.copyJson(statisticsAdBean.getEventDataJsonObject(), jsonObject);
        }
    }

    /**
     * Reports the outcome of a strategy config fetch: position block, strategy and module ids,
     * config result code and message, request timing, session and limits. It uses putPositionInfo
     * rather than putAdDetails, so per-source ad fields are not included. There is no null guard
     * on the bean, and the upload happens even after a JSONException.
     */
    public static void reportStrategyConfig(StatisticsAdBean statisticsAdBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            putPositionInfo(statisticsAdBean, jsonObject);
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgType());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStgName());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCrowdId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdModule());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdModuleName());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getConfigResultCode());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getConfigResultMessage());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdRequestTake());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getSessionId());

            // Limit fields follow the same non-empty rules here as in every caller of
            // putLimitInfo.
            putLimitInfo(jsonObject, statisticsAdBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        appendEventData(jsonObject, statisticsAdBean);
        getInstance().uploadEvent(StringDecoder.decode(""), jsonObject);
    }


    /**
     * Adds the common fields of AdStatisticsData events. Unlike putAdDetails and putPositionInfo
     * it declares JSONException instead of catching it, so a failure jumps to the caller's catch
     * and the caller's own fields after this call are skipped.
     */
    private static void putExtraDetails(AdStatisticsData adStatisticsData, JSONObject jsonObject) throws JSONException {
        jsonObject.put(StringDecoder.decode(""), adStatisticsData.getSource());
        jsonObject.put(StringDecoder.decode(""), adStatisticsData.getMessage());
        jsonObject.put(StringDecoder.decode(""), adStatisticsData.getSlotId());
        jsonObject.put(StringDecoder.decode(""), adStatisticsData.getType());
        jsonObject.put(StringDecoder.decode(""), adStatisticsData.getPosition());
        jsonObject.put(StringDecoder.decode(""), adStatisticsData.getHost());

        // When name is empty the same two keys receive source and type instead of name and desc;
        // for example name "" with source "A" and type "B" writes "A" and "B" there.
        if (TextUtils.isEmpty(adStatisticsData.getName())) {
            jsonObject.put(StringDecoder.decode(""), adStatisticsData.getSource());
            jsonObject.put(StringDecoder.decode(""), adStatisticsData.getType());
        } else {
            jsonObject.put(StringDecoder.decode(""), adStatisticsData.getName());
            jsonObject.put(StringDecoder.decode(""), adStatisticsData.getDesc());
        }
        jsonObject.put(StringDecoder.decode(""), adStatisticsData.getReason());

        jsonObject.put(StringDecoder.decode(""), adStatisticsData.getCategory());
        jsonObject.put(StringDecoder.decode(""), adStatisticsData.getChannel());
        jsonObject.put(StringDecoder.decode(""), adStatisticsData.getLevel());
        jsonObject.put(StringDecoder.decode(""), adStatisticsData.getWeight());
        jsonObject.put(StringDecoder.decode(""), adStatisticsData.getRatio());
    }

    /**
     * Sends an error code and message through reportRaw, so it uses recordEvent and never reaches
     * StatisticsHolder. The report call sits inside the try, so if either put fails nothing is
     * sent, and the exception is dropped without printing.
     */
    public static void reportErrorCode(int errCode, String errMsg) {
        JSONObject productDataObj = new JSONObject();
        try {
            productDataObj.put(StringDecoder.decode(""), errCode);
            productDataObj.put(StringDecoder.decode(""), errMsg);
            reportRaw(StringDecoder.decode(""), productDataObj);
        } catch (JSONException e) {
        }
    }

    /**
     * Reports an impression attempt. A null bean sends nothing; a null adStatisticsData only drops
     * its two optional fields. Every put and the upload share one try, so any JSONException means
     * no event at all.
     */
    public static void reportAdImpression(StatisticsAdBean statisticsAdBean, AdStatisticsData adStatisticsData, int errorCode, String errorMsg) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            putAdDetails(statisticsAdBean, jsonObject);
            jsonObject.put(StringDecoder.decode(""), errorCode);
            jsonObject.put(StringDecoder.decode(""), errorMsg);
            // The cache pool snapshot taken at show time is optional and written only when
            // non-empty.
            if (!TextUtils.isEmpty(statisticsAdBean.getCachePoolStrWhenAdShow())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCachePoolStrWhenAdShow());
            }
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getImpressionType());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getImpressionOrder());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
            // The pool ad position id is nullable and written only when set.
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdpoolAdposId());
            }
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdImpressionTake());
            // -1 marks that no cached ecpm was recorded, so the key is left out.
            if (statisticsAdBean.getAdPoolCachePlacementEcpm() != -1) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPoolCachePlacementEcpm());
            }
            // Only positive durations are written; 0 or less means not measured and the key is
            // absent.
            long showTake = statisticsAdBean.getAdImpressingTake();
            if (showTake > 0) {
                jsonObject.put(StringDecoder.decode(""), showTake);
            }

            // The local-strategy flag is always written; the reason only when non-empty.
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.isUseLocalStg());
            if (!TextUtils.isEmpty(statisticsAdBean.getFetchLocalStgReason())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getFetchLocalStgReason());
            }
            // Message and verified flag come from the optional platform data and are each written
            // only when present.
            if (adStatisticsData != null) {
                if (!TextUtils.isEmpty(adStatisticsData.getMessage())) {
                    jsonObject.put(StringDecoder.decode(""), adStatisticsData.getMessage());
                }
                if (adStatisticsData.getVerified() != null) {
                    jsonObject.put(StringDecoder.decode(""), adStatisticsData.getVerified());
                }
            }

            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getTodayImpTimes());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getTotalImpTimes());

            // Both tri-state flags are written only when non-null, so absent means unknown rather
            // than false.
            if (statisticsAdBean.getIsShowWithView() != null) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getIsShowWithView());
            }
            if (statisticsAdBean.getIsSameResource() != null) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getIsSameResource());
            }

            //是否开启开发者选项
            jsonObject.put(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(AdCoreManager.getApplication()));
            //是否开启USB调试
            jsonObject.put(StringDecoder.decode(""), Machine.isOpenUsbDebug(AdCoreManager.getApplication()));
            //是否开启了VPN
            jsonObject.put(StringDecoder.decode(""), NetUtil.isVPN());

            // Cache price is optional; a null price leaves the key out.
            if (statisticsAdBean.getCachePrice() != null) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCachePrice());
            }

            appendEventData(jsonObject, statisticsAdBean);

            // Bid fields are added after the extra event data, with the auto-config count
            // included.
            putBidInfo(jsonObject, statisticsAdBean, true);

            // The code chooses the event id: exactly 200 goes to one event, any other value, for
            // example 500, to the other; the payload is identical in both cases.
            if (errorCode == 200) {
                getInstance().uploadEvent(StringDecoder.decode(""), jsonObject);
            } else {
                getInstance().uploadEvent(StringDecoder.decode(""), jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportPlaceholder(StatisticsAdBean statisticsAdBean) {

    }


    /**
     * Collects device, OS, app and screen fields for the common payload. Failures in the package
     * lookup or display query are caught, leaving keys out or falling back, so construction does
     * not stop on them. Several values are stored under two keys each. The map is made
     * unmodifiable before returning, so buildReportPayload can only copy it.
     */
    private Map<String, Object> buildDeviceParams() {
        Map<String, Object> eventData = new HashMap<>();

        eventData.put(StringDecoder.decode(""), StringDecoder.decode(""));
        eventData.put(StringDecoder.decode(""), StringDecoder.decode(""));

        // A null Build.VERSION.RELEASE gets a fixed fallback, so both OS version keys are always
        // filled.
        String osVersion = Build.VERSION.RELEASE;
        if (osVersion == null) {
            osVersion = StringDecoder.decode("");
        }
        eventData.put(StringDecoder.decode(""), osVersion);
        eventData.put(StringDecoder.decode(""), osVersion);

        // One manufacturer value from StatisticsDataAUtils fills two keys.
        String manufacturer = StatisticsDataAUtils.getKnownManufacturer();
        eventData.put(StringDecoder.decode(""), manufacturer);
        eventData.put(StringDecoder.decode(""), manufacturer);

        eventData.put(StringDecoder.decode(""), Build.BRAND);

        // A null or empty model gets a fixed value in both keys; otherwise the model is trimmed,
        // so " ABC-123 " becomes "ABC-123".
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            eventData.put(StringDecoder.decode(""), StringDecoder.decode(""));
            eventData.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            eventData.put(StringDecoder.decode(""), model.trim());
            eventData.put(StringDecoder.decode(""), model.trim());
        }

        // If the package lookup throws, all three version keys are absent and the rest of the map
        // is still built.
        try {
            PackageInfo pkgInfo = AdCoreManager.getApplication().getPackageManager().getPackageInfo(AdCoreManager.getApplication().getPackageName(), 0);

            eventData.put(StringDecoder.decode(""), pkgInfo.versionName);
            eventData.put(StringDecoder.decode(""), pkgInfo.versionCode);
            eventData.put(StringDecoder.decode(""), pkgInfo.versionName);
        } catch (Exception e) {
        }

        // The starting size comes from DisplayMetrics. The application's resources are read
        // outside any try, so AdCoreManager must already hold an application when the first report
        // creates the singleton.
        DisplayMetrics displayMetrics = AdCoreManager.getApplication().getResources().getDisplayMetrics();
        int realWidth = displayMetrics.widthPixels;
        int realHeight = displayMetrics.heightPixels;

        try {
            Display defaultDisplay = ((WindowManager) AdCoreManager.getApplication().getSystemService(StringDecoder.decode("")))
                    .getDefaultDisplay();
            // Rotation is read before the size so the picks below can swap width and height for
            // the current orientation.
            int rotation = defaultDisplay.getRotation();

            // From API 17 the physical display size replaces the metrics values, for example
            // 1080x2160 from metrics becomes 1080x2340 when system bars take space; older devices
            // keep the metrics size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point realDisplaySize = new Point();
                defaultDisplay.getRealSize(realDisplaySize);
                realWidth = realDisplaySize.x;
                realHeight = realDisplaySize.y;
            }

            // Both key pairs get the same two values; the rotation decides, inside
            // StatisticsDataAUtils, which of width and height each key receives.
            eventData.put(StringDecoder.decode(""), StatisticsDataAUtils.pickValueInverse(rotation, realWidth, realHeight));
            eventData.put(StringDecoder.decode(""), StatisticsDataAUtils.pickValue(rotation, realWidth, realHeight));
            eventData.put(StringDecoder.decode(""), StatisticsDataAUtils.pickValueInverse(rotation, realWidth, realHeight));
            eventData.put(StringDecoder.decode(""), StatisticsDataAUtils.pickValue(rotation, realWidth, realHeight));
        } catch (Exception e) {
            // If the window service or display query throws, width and height go in as measured,
            // with no rotation handling.
            eventData.put(StringDecoder.decode(""), realWidth);
            eventData.put(StringDecoder.decode(""), realHeight);
            eventData.put(StringDecoder.decode(""), realWidth);
            eventData.put(StringDecoder.decode(""), realHeight);
        }

        // The Android id is stored only when non-empty; otherwise both of its keys are absent.
        String androidid = Machine.getDeviceAndroidId(AdCoreManager.getApplication());
        if (!TextUtils.isEmpty(androidid)) {
            eventData.put(StringDecoder.decode(""), androidid);
            eventData.put(StringDecoder.decode(""), androidid);
        }


        // Product id comes from AdCoreManager at the time of the first report and is never
        // refreshed.
        eventData.put(StringDecoder.decode(""), AdCoreManager.getProductId());

        eventData.put(StringDecoder.decode(""), 23512);

        eventData.put(StringDecoder.decode(""), StringDecoder.decode(""));

        eventData.put(StringDecoder.decode(""), StringDecoder.decode(""));

        eventData.put(StringDecoder.decode(""), StringDecoder.decode(""));

        return Collections.unmodifiableMap(eventData);
    }

    /**
     * Click event: ad details, unit request count and type, request timing, optional pool position
     * id, click duration, install flag and, when non-null, getIsCilckSame. A null bean sends
     * nothing, and any JSONException cancels the whole event.
     */
    public static void reportAdClickDetail(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject productDataObj = new JSONObject();
        try {
            putAdDetails(statisticsAdBean, productDataObj);

            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestNum());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestType());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdpoolAdposId());
            }
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdClickTake());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.isInstall());
            if (statisticsAdBean.getIsCilckSame() != null) {
                productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getIsCilckSame());
            }

            appendEventData(productDataObj, statisticsAdBean);

            // Upload is inside the try, so it runs only if every put above succeeded.
            getInstance().uploadEvent(StringDecoder.decode(""), productDataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 广告加载耗时 功能：用于统计广告加载耗时
     */
    public static void reportLoadResult(StatisticsAdBean statisticsAdBean, long startTime, long finishTime, long cost) {
        // cost is getAdRequestTake(): finish - start
        statisticsAdBean.setStartRequestTime(startTime);
        // Writes both times into the caller's bean, so the change stays on that object after the
        // call. The bean must be non-null, because the setters run before reportAdRequestTiming's
        // null check.
        statisticsAdBean.setFinishRequestTime(finishTime);
        reportAdRequestTiming(statisticsAdBean);
    }

    /**
     * Request timing event: ad details plus start, finish and duration read from the bean. A null
     * bean sends nothing; any JSONException cancels the event.
     */
    public static void reportAdRequestTiming(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject productDataObj = new JSONObject();
        try {
            putAdDetails(statisticsAdBean, productDataObj);

            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdRequestTake());

            appendEventData(productDataObj, statisticsAdBean);

            getInstance().uploadEvent(StringDecoder.decode(""), productDataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Click-and-install event with the same fields as reportAdClickDetail except the optional
     * getIsCilckSame value. A null bean sends nothing.
     */
    public static void reportAdClickAndInstall(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject productDataObj = new JSONObject();
        try {
            putAdDetails(statisticsAdBean, productDataObj);

            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestNum());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestType());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdpoolAdposId());
            }
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdClickTake());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.isInstall());

            appendEventData(productDataObj, statisticsAdBean);

            getInstance().uploadEvent(StringDecoder.decode(""), productDataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports cache pool state for a position: position and bid blocks, strategy ids,
     * fill-dependent ecpm, the caller's cache max, min and current counts, cached versus current
     * placement, limits and prediction fields. There is no null guard, so the bean must be
     * non-null. All puts and the upload share one try, so a JSONException sends nothing.
     */
    public static void reportAdCacheState(StatisticsAdBean beanStatistics,
                                          long cacheMaxNum,
                                          long cacheMinNum,
                                          long cacheCurrentNum
                                           ) {

        JSONObject jsonObject = new JSONObject();
        try {
            putPositionInfo(beanStatistics, jsonObject);
            // Bid fields come before the ad fields here, whereas the impression reports add them
            // last.
            putBidInfo(jsonObject, beanStatistics, true);
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getSourceId());
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getPlacementId());
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getStgId());
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getStgName());
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getCrowdId());
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getAdModule());
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getAdModuleName());
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getStgType());

            // With no fill the two ecpm keys are forced to 0 instead of the bean's values; for
            // example fillCount 0 writes 0 and 0, while fillCount 2 writes getAdEcpm and
            // getAdEcpmReveal.
            int fillCount = beanStatistics.getFillCount();
            jsonObject.put(StringDecoder.decode(""), fillCount);
            if (fillCount == 0) {
                jsonObject.put(StringDecoder.decode(""), 0);
                jsonObject.put(StringDecoder.decode(""), 0);
            } else {
                jsonObject.put(StringDecoder.decode(""), beanStatistics.getAdEcpm());
                jsonObject.put(StringDecoder.decode(""), beanStatistics.getAdEcpmReveal());
            }


            jsonObject.put(StringDecoder.decode(""), beanStatistics.getUnitRequestNum());
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getUnitRequestType());
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getPriority());
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getWeight());

            // Written unconditionally here, including -1, whereas putAdDetails drops -1.
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getStratifyBestWaiting());
            jsonObject.put(StringDecoder.decode(""), cacheMaxNum);
            jsonObject.put(StringDecoder.decode(""), cacheMinNum);
            jsonObject.put(StringDecoder.decode(""), cacheCurrentNum);
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getSessionId());
            jsonObject.put(StringDecoder.decode(""), beanStatistics.isUseLocalStg());
            if (!TextUtils.isEmpty(beanStatistics.getFetchLocalStgReason())) {
                jsonObject.put(StringDecoder.decode(""), beanStatistics.getFetchLocalStgReason());
            }
            // Cached and current placements are reported side by side; each ecpm is left out when
            // it is -1, and the cache duration only when positive.
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getCachePlacementId());
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getCacheSourceId());
            if (beanStatistics.getCachePlacementEcpm() != -1) {
                jsonObject.put(StringDecoder.decode(""), beanStatistics.getCachePlacementEcpm());
            }
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getCachePlacementPriority());
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getCurrentPlacementId());
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getCurrentSourceId());
            if (beanStatistics.getCurrentPlacementEcpm() != -1) {
                jsonObject.put(StringDecoder.decode(""), beanStatistics.getCurrentPlacementEcpm());
            }
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getCurrentPlacementPriority());
            if (beanStatistics.getCacheTake() > 0) {
                jsonObject.put(StringDecoder.decode(""), beanStatistics.getCacheTake());
            }

            // Limit type is always written; applyPositionLimits is where this class sets it, to 7
            // or 0.
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getLimitType());
            if (!TextUtils.isEmpty(beanStatistics.getLimitStg())) {
                jsonObject.put(StringDecoder.decode(""), beanStatistics.getLimitStg());
            }
            // Null and empty lists are treated alike and leave the key absent.
            if (beanStatistics.getLimitAdId() != null && beanStatistics.getLimitAdId().size() > 0) {
                jsonObject.put(StringDecoder.decode(""), beanStatistics.getLimitAdId());
            }

            if (beanStatistics.getLimitPlatform() != null && beanStatistics.getLimitPlatform().size() > 0) {
                jsonObject.put(StringDecoder.decode(""), beanStatistics.getLimitPlatform());
            }

            if (!TextUtils.isEmpty(beanStatistics.getMSessionId())) {
                jsonObject.put(StringDecoder.decode(""), beanStatistics.getMSessionId());
            }

            // Preload type and the predict flag are always written; predicted ecpm, prediction id,
            // auto-config flag and cache price only when present.
            jsonObject.put(StringDecoder.decode(""), beanStatistics.getPreloadType());

            jsonObject.put(StringDecoder.decode(""), beanStatistics.isPredict());
            if (!TextUtils.isEmpty(beanStatistics.getPredictEcpm())) {
                jsonObject.put(StringDecoder.decode(""), beanStatistics.getPredictEcpm());
            }

            if (!TextUtils.isEmpty(beanStatistics.getPredictId())) {
                jsonObject.put(StringDecoder.decode(""), beanStatistics.getPredictId());
            }

            if (beanStatistics.getHasAutoConfig() != null) {
                jsonObject.put(StringDecoder.decode(""), beanStatistics.getHasAutoConfig());
            }

            if (beanStatistics.getCachePrice() != null) {
                jsonObject.put(StringDecoder.decode(""), beanStatistics.getCachePrice());
            }

            // putLimitInfo writes the limit strategy, ad ids and platforms under its own rules,
            // after the fields above.
            putLimitInfo(jsonObject, beanStatistics);

            appendEventData(jsonObject, beanStatistics);

            getInstance().uploadEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * 广告缓存池曝光
     */
    public static void reportAdPoolImpression(StatisticsAdBean statisticsAdBean,
                                              String cachePoolStr, int errorCode, String errorMsg) {
        // Pool impression event, close to reportAdImpression but with the caller's cache pool
        // string, no environment flags and one event id for every code. Error message and pool
        // string are written only when non-empty. A null bean sends nothing; any JSONException
        // cancels the event.
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject productDataObj = new JSONObject();
        try {
            putAdDetails(statisticsAdBean, productDataObj);

            productDataObj.put(StringDecoder.decode(""), errorCode);
            if (!TextUtils.isEmpty(errorMsg)) {
                productDataObj.put(StringDecoder.decode(""), errorMsg);
            }
            if (!TextUtils.isEmpty(cachePoolStr)) {
                productDataObj.put(StringDecoder.decode(""), cachePoolStr);
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getCachePoolStrWhenAdShow())) {
                productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getCachePoolStrWhenAdShow());
            }
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getImpressionType());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getImpressionOrder());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdpoolAdposId());
            }
            // -1 marks no cached pool ecpm, so the key is left out.
            if (statisticsAdBean.getAdPoolCachePlacementEcpm() != -1) {
                productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdPoolCachePlacementEcpm());
            }
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getTodayImpTimes());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getTotalImpTimes());

            appendEventData(productDataObj, statisticsAdBean);

            // Bid fields go in last, with the auto-config count included.
            putBidInfo(productDataObj, statisticsAdBean, true);

            getInstance().uploadEvent(StringDecoder.decode(""), productDataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds bidding and auto-strategy fields. Bid price goes in when 0 or more, so -1 is left out
     * but 0 is written. The wtf level is tied to a non-empty wtf range. Bid level and auto
     * strategy type are always written. Declares JSONException, so a failure skips the caller's
     * remaining work.
     */
    private static void putBidInfo(JSONObject productDataObj, StatisticsAdBean statisticsAdBean, boolean isNeedAutoConfigCount) throws JSONException {
        if (!TextUtils.isEmpty(statisticsAdBean.getBidRange())) {
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getBidRange());
        }
        if (statisticsAdBean.getBidPrice() >= 0) {
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getBidPrice());
        }
        productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getBidLevel());

        if (!TextUtils.isEmpty(statisticsAdBean.getWtfRange())) {
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getWtfRange());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getWtfLevel());
        }
        if (!TextUtils.isEmpty(statisticsAdBean.getBidSourceId())) {
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getBidSourceId());
        }

        if (!TextUtils.isEmpty(statisticsAdBean.getAutoStrategyVersion())) {
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAutoStrategyVersion());
        }

        // reportSourceRequest passes false here; every other caller passes true, so only
        // source-request events lack the auto-config wtf count.
        if (isNeedAutoConfigCount) {
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAutoConfigWtfCount());
        }
        productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAutoStrategyType());
    }

    /**
     * Adds limit strategy, limited ad ids and limited platforms, each only when non-empty; null
     * and empty lists are treated alike. Declares JSONException for the caller to handle.
     */
    private static void putLimitInfo(JSONObject productDataObj, StatisticsAdBean statisticsAdBean) throws JSONException {
        if (!TextUtils.isEmpty(statisticsAdBean.getLimitStg())) {
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getLimitStg());
        }
        if (statisticsAdBean.getLimitAdId() != null && statisticsAdBean.getLimitAdId().size() > 0) {
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getLimitAdId());
        }

        if (statisticsAdBean.getLimitPlatform() != null && statisticsAdBean.getLimitPlatform().size() > 0) {
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getLimitPlatform());
        }
    }

    /**
     * Key/value event from AdStatisticsData, sent with recordEvent. The send sits outside the try,
     * so if putExtraDetails throws, an object missing the key and value is still sent.
     */
    public static void reportExtraEvent(AdStatisticsData adStatisticsData) {
        JSONObject productDataObj = new JSONObject();
        try {
            putExtraDetails(adStatisticsData, productDataObj);
            productDataObj.put(StringDecoder.decode(""), adStatisticsData.getEventKey());
            productDataObj.put(StringDecoder.decode(""), adStatisticsData.getEventValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().recordEvent(StringDecoder.decode(""), productDataObj);
    }

    /**
     * Detail event from AdStatisticsData with type, code, name, info, time, current and target
     * values and first and last ids, sent with recordEvent; the send runs even after a
     * JSONException.
     */
    public static void reportExtraDetail(AdStatisticsData adStatisticsData) {
        JSONObject productDataObj = new JSONObject();
        try {
            putExtraDetails(adStatisticsData, productDataObj);

            productDataObj.put(StringDecoder.decode(""), adStatisticsData.getDetailType());
            productDataObj.put(StringDecoder.decode(""), adStatisticsData.getDetailCode());
            productDataObj.put(StringDecoder.decode(""), adStatisticsData.getDetailName());
            productDataObj.put(StringDecoder.decode(""), adStatisticsData.getDetailInfo());

            long time = adStatisticsData.getTime();
            // Only a positive time is written; 0 or less leaves the key out.
            if (time > 0) {
                productDataObj.put(StringDecoder.decode(""), time);
            }
            productDataObj.put(StringDecoder.decode(""), adStatisticsData.getCurrentValue());
            productDataObj.put(StringDecoder.decode(""), adStatisticsData.getTargetValue());
            int firstId = adStatisticsData.getFirstId();
            // firstId 0 or more is kept as a number; a negative id is replaced by a fixed string,
            // so the key's type depends on the value.
            productDataObj.put(StringDecoder.decode(""), firstId >= 0 ? Integer.valueOf(firstId) : StringDecoder.decode(""));

            int lastId = adStatisticsData.getLastId();
            // lastId is kept only when positive; 0 and negatives become -1. So firstId 0 stays 0,
            // but lastId 0 becomes -1.
            productDataObj.put(StringDecoder.decode(""), lastId > 0 ? lastId : -1);

            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            String testM = StringDecoder.decode("") + time
                    + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + adStatisticsData.getCurrentValue()
                    + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + adStatisticsData.getTargetValue()
                    + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + firstId
                    + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + lastId
                    + StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().recordEvent(StringDecoder.decode(""), productDataObj);

    }

    /**
     * Reports the result of one source request in three stages: a bean-level upload switch, a
     * filter by strategy type, priority and blockedCodes, then the upload with ad, error, timing
     * and bid fields. A null bean sends nothing.
     */
    public static void reportSourceRequest(StatisticsAdBean statisticsAdBean, int errorCode, String errorMessage) {
        if (statisticsAdBean == null) {
            return;
        }

        // When the bean says source requests are not uploaded, nothing is sent: in debug mode the
        // same fields are put into a log object and formatted through JsonUtils, and the method
        // returns in both cases.
        if (!statisticsAdBean.isSourceRequestUpload()) {
            if (AdCoreManager.isDebugMode()) {
                try {
                    JSONObject productDataObj = new JSONObject();
                    putAdDetails(statisticsAdBean, productDataObj);
                    productDataObj.put(StringDecoder.decode(""), errorCode);
                    productDataObj.put(StringDecoder.decode(""), errorMessage);
                    productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
                    productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
                    productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdRequestTake());

                    if (statisticsAdBean.getS2SRequestPriceTake() > 0) {
                        productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getS2SRequestPriceTake());
                    }
                    if (statisticsAdBean.getS2SRequestMaterialTake() > 0) {
                        productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getS2SRequestMaterialTake());
                    }

                    JSONObject logsObj = new JSONObject();
                    logsObj.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    logsObj.put(StringDecoder.decode(""), productDataObj);
                    JsonUtils.formatJson(logsObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return;
        }

        // 这两种策略类型下，优先级不匹配时只上报表中命中的错误
        if (statisticsAdBean.getStgType().equals(StringDecoder.decode(""))
                || statisticsAdBean.getStgType().equals(StringDecoder.decode(""))) {
            // getStgType must be non-null here, since equals is called on it outside any try. The
            // error table is consulted only when priority differs from the fixed value: such a
            // priority with a code missing from blockedCodes returns without sending, while a
            // matching priority skips the check and reaches the upload.
            String priority = statisticsAdBean.getPriority();
            if (!StringDecoder.decode("").equals(priority)) {
                // A code that isBlockedCode accepts falls through to the normal upload below; any
                // other code ends here, with only a debug log.
                if (!isBlockedCode(errorCode, errorMessage)) {
                    if (AdCoreManager.isDebugMode()) {
                        try {
                            JSONObject productDataObj = new JSONObject();
                            putAdDetails(statisticsAdBean, productDataObj);
                            productDataObj.put(StringDecoder.decode(""), errorCode);
                            productDataObj.put(StringDecoder.decode(""), errorMessage);
                            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
                            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
                            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdRequestTake());

                            if (statisticsAdBean.getS2SRequestPriceTake() > 0) {
                                productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getS2SRequestPriceTake());
                            }
                            if (statisticsAdBean.getS2SRequestMaterialTake() > 0) {
                                productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getS2SRequestMaterialTake());
                            }

                            JSONObject logsObj = new JSONObject();
                            logsObj.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            logsObj.put(StringDecoder.decode(""), productDataObj);
                            JsonUtils.formatJson(logsObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            } else {
                StringDecoder.decode("");
            }
        }

        // Final upload: ad details, error, timing, S2S price and material durations when positive,
        // cache price and bid type when present, then bid info without the auto-config count and
        // the extra event data.
        JSONObject productDataObj = new JSONObject();
        try {
            putAdDetails(statisticsAdBean, productDataObj);

            productDataObj.put(StringDecoder.decode(""), errorCode);
            productDataObj.put(StringDecoder.decode(""), errorMessage);
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdRequestTake());

            if (statisticsAdBean.getS2SRequestPriceTake() > 0) {
                productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getS2SRequestPriceTake());
            }
            if (statisticsAdBean.getS2SRequestMaterialTake() > 0) {
                productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getS2SRequestMaterialTake());
            }
            if (statisticsAdBean.getCachePrice() != null) {
                productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getCachePrice());
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getBidType())) {
                productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getBidType());
            }
            putBidInfo(productDataObj, statisticsAdBean, false);

            appendEventData(productDataObj, statisticsAdBean);
            getInstance().uploadEvent(StringDecoder.decode(""), productDataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a caller-built object under a caller-chosen event id through recordEvent, so it never
     * reaches StatisticsHolder, whatever the id.
     */
    public static void reportRaw(String eventId, JSONObject object) {
        getInstance().recordEvent(eventId, object);
    }

    /**
     * Placement request event: ad details, timing and the result. A null bean sends nothing; any
     * JSONException cancels the event.
     */
    public static void reportAdPlacementRequest(StatisticsAdBean statisticsAdBean, int result) {
        if (statisticsAdBean == null) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }

        StringDecoder.decode("");
        String message = StringDecoder.decode("") + statisticsAdBean.getPlacementId() + StringDecoder.decode("");

        JSONObject productDataObj = new JSONObject();
        try {
            putAdDetails(statisticsAdBean, productDataObj);

            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdRequestTake());
            // The result is stored as text, so 1 becomes "1", whereas reportAdRequestResult stores
            // it as a number.
            productDataObj.put(StringDecoder.decode(""), String.valueOf(result));

            appendEventData(productDataObj, statisticsAdBean);
            getInstance().uploadEvent(StringDecoder.decode(""), productDataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the position block shared by every bean-based event: position ids, names, types,
     * limits, project id, group-package support, load mode, optional request ids, user IP and
     * city, and the worker hash code. It catches JSONException itself, so a failure stops this
     * block but the caller continues.
     */
    private static void putPositionInfo(StatisticsAdBean statisticsAdBean, JSONObject jsonObject) {
        try {
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getPositionId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPosId());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPosDbId());
            String vAdPosId = statisticsAdBean.getvAdPosId();
            // An empty virtual position id makes the two keys carry the real id and name;
            // otherwise the virtual id and name. For example vAdPosId "" with adPosId "p1" writes
            // "p1"; vAdPosId "v1" writes "v1" and the virtual name.
            if (TextUtils.isEmpty(vAdPosId)) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPosId());
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPosName());
            } else {
                jsonObject.put(StringDecoder.decode(""), vAdPosId);
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getvAdPosName());
            }
            // The real position name is also written under its own key in both cases, so it
            // survives when the virtual name is used above.
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPosName());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPositionType());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getAdPositionTypeName());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getShowLimit());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getEcpmLimit());

            jsonObject.put(StringDecoder.decode(""), AdConfigManager.getInstance().getProjectId());
            jsonObject.put(StringDecoder.decode(""), AdCoreManager.getSceneParams().isSupportGroupPackages());
            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getLoadMode());

            if (!TextUtils.isEmpty(statisticsAdBean.getCsjRequestId())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getCsjRequestId());
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getPlacementRequestId())) {
                jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getPlacementRequestId());
            }

            // IP and city are added only when an IUserService is registered and returns login
            // info; otherwise both keys are absent.
            IUserService userService = ModuleService.getService(IUserService.class);
            if (userService != null) {
                WxUserLoginResult loginResult = userService.getWxUserInfo();
                if (loginResult != null) {
                    String ip = loginResult.getCurrentIp();
                    String city = loginResult.getCurrentCity();
                    jsonObject.put(StringDecoder.decode(""), ip);
                    jsonObject.put(StringDecoder.decode(""), city);
                }
            }

            jsonObject.put(StringDecoder.decode(""), statisticsAdBean.getTargetAdWorkerHashCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Request result event: ad details, timing and the numeric result. A null bean sends nothing;
     * any JSONException cancels the event.
     */
    public static void reportAdRequestResult(StatisticsAdBean statisticsAdBean, int result) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject productDataObj = new JSONObject();
        try {
            putAdDetails(statisticsAdBean, productDataObj);

            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdRequestTake());
            productDataObj.put(StringDecoder.decode(""), result);

            appendEventData(productDataObj, statisticsAdBean);

            getInstance().uploadEvent(StringDecoder.decode(""), productDataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Config result event: position block, strategy ids, result code, message (written under two
     * keys), ad error, timing, session and auto-strategy fields, plus limits. There is no null
     * guard, and the upload runs even after a JSONException.
     */
    public static void reportAdConfigResult(StatisticsAdBean statisticsAdBean) {
        JSONObject productDataObj = new JSONObject();
        try {
            putPositionInfo(statisticsAdBean, productDataObj);
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getStgId());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getStgName());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getConfigResultCode());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getConfigResultMessage());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getConfigResultMessage());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdError());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdRequestTake());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getSessionId());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAutoStrategyType());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAutoStrategyVersion());
            putLimitInfo(productDataObj, statisticsAdBean);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        appendEventData(productDataObj, statisticsAdBean);
        getInstance().uploadEvent(StringDecoder.decode(""), productDataObj);
    }

    /**
     * Reward video show event: ad details, unit request fields, timing, reward duration and the
     * show-with-view flag when non-null. A null bean sends nothing.
     */
    public static void reportAdRewardShow(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject productDataObj = new JSONObject();
        try {
            putAdDetails(statisticsAdBean, productDataObj);

            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestNum());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestType());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdRewardTake());
            if (statisticsAdBean.getIsShowWithView() != null) {
                productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getIsShowWithView());
            }

            appendEventData(productDataObj, statisticsAdBean);

            getInstance().uploadEvent(StringDecoder.decode(""), productDataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the payload sent for every event: a copy of the device map, then network tag, city
     * and a timestamp, then the event's own fields, and last three fixed fields that override
     * anything of the same name. In debug mode it also formats a log object through JsonUtils.
     */
    private JSONObject buildReportPayload(String eventId, JSONObject eventObj) throws JSONException {
        // Starts from a new JSONObject built from the device map, so per-event puts never touch
        // deviceParams.
        JSONObject object = new JSONObject(deviceParams);

        String netType = NetworkTags.getNetworkTag(AdCoreManager.getApplication());
        object.put(StringDecoder.decode(""), netType);

        WxUserLoginResult loginResult = ModuleService.getService(IUserService.class).getWxUserInfo();
        // With no login info city is null, and org.json's put with a null value removes the key,
        // so the city key is then absent.
        String city = loginResult != null ? loginResult.getCurrentCity() : null;

        object.put(StringDecoder.decode(""), city);
        // The timestamp is taken when the payload is built, not when the event happened, and uses
        // the Timestamp string form.
        object.put(StringDecoder.decode(""), new Timestamp(System.currentTimeMillis()).toString());

        // 合并业务参数到公共参数中
        StatisticsDataAUtils.copyJson(eventObj, object);

        // These three puts come after the merge, so they win over same-named event keys; the first
        // is true only when the network tag equals one fixed value.
        object.put(StringDecoder.decode(""), netType.equals(StringDecoder.decode("")));
        object.put(StringDecoder.decode(""), netType);
        object.put(StringDecoder.decode(""), true);


        if (AdCoreManager.isDebugMode()) {
            JSONObject logsObj = new JSONObject();
            // Event ids with a fixed prefix log only the event's own fields; all others log the
            // full merged payload.
            if (eventId.startsWith(StringDecoder.decode(""))) {
                logsObj.put(eventId, eventObj);
            } else {
                logsObj.put(eventId, object);
            }
            JsonUtils.formatJson(logsObj.toString());
        }
        return object;
    }

    /**
     * Builds the payload and reports it to EventTracker; two specific event ids are also passed to
     * StatisticsHolder with the same payload. A JSONException while building drops the event
     * silently, before either report.
     */
    public void uploadEvent(String eventId, JSONObject eventObj) {
        try {
            JSONObject object = buildReportPayload(eventId, eventObj);
            EventTracker.getInstance(AdCoreManager.getApplication()).report(eventId, object);
            if (eventId.equals(StringDecoder.decode("")) ||
                    eventId.equals(StringDecoder.decode(""))) {
                StatisticsHolder.getInstance().execUpload(AdCoreManager.getApplication(), eventId, object);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Same as uploadEvent without the StatisticsHolder step, so events sent here reach
     * EventTracker only.
     */
    public void recordEvent(String eventId, JSONObject eventObj) {
        try {
            JSONObject object = buildReportPayload(eventId, eventObj);
            EventTracker.getInstance(AdCoreManager.getApplication()).report(eventId, object);
        } catch (JSONException e) {
        }
    }

    /**
     * Private so the holder creates the only instance; deviceParams is set here once and never
     * rebuilt.
     */
    private StatisticsReporter() {
        deviceParams = buildDeviceParams();
    }

    /**
     * Serialises the event bean with fastjson through a ClassSerializeFilter for its runtime
     * class, re-parses the text as an org.json object and uploads it. The bean must be non-null,
     * since getClass is called first; if parsing fails, nothing is sent.
     */
    public static void reportAdEvent(AdEventBean adEventBean) {
        ClassSerializeFilter filter = new ClassSerializeFilter(adEventBean.getClass());
        String jsonString = JSON.toJSONString(adEventBean, filter);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            getInstance().uploadEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a key and value through recordEvent; the send is outside the try, so it happens even
     * if a put fails.
     */
    public static void reportKeyValue(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), key);
            jsonObject.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().recordEvent(StringDecoder.decode(""), jsonObject);
    }

    /**
     * 关闭
     */
    public static void reportAdClose(StatisticsAdBean statisticsAdBean) {
        // Close event: ad details, unit request fields, timing, close duration and getIsCilckSame
        // when non-null. A null bean sends nothing; any JSONException cancels the event.
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject productDataObj = new JSONObject();
        try {
            putAdDetails(statisticsAdBean, productDataObj);

            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestNum());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestType());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdCloseTake());

            if (statisticsAdBean.getIsCilckSame() != null) {
                productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getIsCilckSame());
            }

            appendEventData(productDataObj, statisticsAdBean);

            getInstance().uploadEvent(StringDecoder.decode(""), productDataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only source, message and slot id from AdStatisticsData through recordEvent; unlike
     * reportExtraEvent it skips putExtraDetails.
     */
    public static void reportExtraBasic(AdStatisticsData adStatisticsData) {
        JSONObject productDataObj = new JSONObject();
        try {
            productDataObj.put(StringDecoder.decode(""), adStatisticsData.getSource());
            productDataObj.put(StringDecoder.decode(""), adStatisticsData.getMessage());
            productDataObj.put(StringDecoder.decode(""), adStatisticsData.getSlotId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().recordEvent(StringDecoder.decode(""), productDataObj);
    }

    /**
     * The only way to reach the instance; the first call triggers holder initialisation and so
     * builds the device parameters.
     */
    private static StatisticsReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Set when the class loads; being public and non-final, any code may reassign it.
     */
    public static String defaultTag = StringDecoder.decode("");

    /**
     * Copies limit settings from a position config onto the bean so later reports carry them.
     * config must be non-null. A non-empty limit strategy sets it and limit type 7; otherwise
     * limit type becomes 0 and the bean's strategy is left as it was.
     */
    public static void applyPositionLimits(StatisticsAdBean bean, PositionConfigBean config) {
        if (!TextUtils.isEmpty(config.getLimitStg())) {
            StringDecoder.decode("");
            String logTag = StringDecoder.decode("") + config.getLimitStg();

            bean.setLimitStg(config.getLimitStg());
            bean.setLimitType(7);
        } else {
            bean.setLimitType(0);
        }
        // A null or empty list leaves whatever the bean already held; only a non-empty list
        // replaces it. Platforms follow the same rule.
        if (config.getLimitAdId() != null && config.getLimitAdId().size() > 0) {
            if (AdCoreManager.isDebugMode()) {
                StringDecoder.decode("");
                String logTag = StringDecoder.decode("") + JSON.toJSONString(config.getLimitAdId());
            }
            bean.setLimitAdId(config.getLimitAdId());
        }

        if (config.getLimitPlatform() != null && config.getLimitPlatform().size() > 0) {
            if (AdCoreManager.isDebugMode()) {
                StringDecoder.decode("");
                String logTag = StringDecoder.decode("") + JSON.toJSONString(config.getLimitPlatform());
            }
            bean.setLimitPlatform(config.getLimitPlatform());
        }
    }

    /**
     * 请求广告错误的上报
     * @param statisticsAdBean  上报的广告信息实体类
     * @param errorInfo         广告错误信息
     */
    public static void reportAdError(StatisticsAdBean statisticsAdBean, ErrorInfo errorInfo) {
        // Error event from an ErrorInfo: ad details, error code and message, timing and a duration
        // read from the bean. A null bean sends nothing; errorInfo must be non-null, since its
        // getters are called without a check.
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject productDataObj = new JSONObject();
        try {
            putAdDetails(statisticsAdBean, productDataObj);
            productDataObj.put(StringDecoder.decode(""), errorInfo.getCode());
            productDataObj.put(StringDecoder.decode(""), errorInfo.getMessage());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdRewardTake());
            appendEventData(productDataObj, statisticsAdBean);
            getInstance().uploadEvent(StringDecoder.decode(""), productDataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reward event: ad details, unit request fields, timing and reward duration. A null bean sends
     * nothing; any JSONException cancels the event.
     */
    public static void reportAdReward(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject productDataObj = new JSONObject();
        try {
            putAdDetails(statisticsAdBean, productDataObj);

            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestNum());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getUnitRequestType());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getStartRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getFinishRequestTime());
            productDataObj.put(StringDecoder.decode(""), statisticsAdBean.getAdRewardTake());

            appendEventData(productDataObj, statisticsAdBean);

            getInstance().uploadEvent(StringDecoder.decode(""), productDataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to SceneUtil.newSessionId, so session id format is decided there.
     */
    public static String generateSessionId() {
        return SceneUtil.newSessionId();
    }

    // 错误码在表中，且配置的信息为空或（按分隔符拆分后）与 msg 相同时返回 true
    private static boolean isBlockedCode(int code, String msg) {
        boolean isBlocked = false;
        // A code absent from the table is never blocked, and the method returns false.
        if (blockedCodes.containsKey(code)) {
            String config = blockedCodes.get(code);
            if (TextUtils.isEmpty(config)) {
                return true;
            }
            if (config != null) {
                // With a separator, the text is split by String.split, which treats the separator
                // as a regular expression, and each piece is compared with equals; a null msg
                // matches no piece. Without one, the whole text must equal msg exactly, including
                // case.
                if (config.contains(StringDecoder.decode(""))) {
                    String[] sp = config.split(StringDecoder.decode(""));
                    for (String s : sp) {
                        if (s.equals(msg)) {
                            return true;
                        }
                    }
                } else if (config.equals(msg)) {
                    return true;
                }
            }
        }
        return isBlocked;
    }
}
