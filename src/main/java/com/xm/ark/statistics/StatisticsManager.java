/*
 * Turns ad and user actions into statistics events. Most reporters build a JSONObject and pass it
 * to sendEvent. sendEvent either hands the object to the network sender on a worker thread or,
 * while the scene-ad service reports Android ID use as disabled, holds it in memory until
 * flushPending(false) replays it. Ad exposure, request, load and error tracking goes to a separate
 * dispatcher. A static source set beforehand is attached to the next user event only.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.statistics.third_party.StatisticsHolder;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdEventDispatcher;
import unnamed.StatCacheManager;
import unnamed.StatisticsProvider;
import unnamed.UroiEvent;
import unnamed.UroiUploader;

public class StatisticsManager {
    private static StatisticsManager instance;
    /**
     * Volatile so that a value set on any thread is seen by the next reportUserEvent, which uses
     * it once and resets it to null.
     */
    private static volatile String pendingSource;
    private Context context;
    private StatisticsNetSender sender;
    /**
     * Created lazily by queueEvent, so it stays null until the first event is held back;
     * flushPending empties it but does not null it.
     */
    private List<PendingEvent> pendingEvents;

    private StatisticsManager(Context context) {
        this.context = context.getApplicationContext();
        sender = new StatisticsNetSender(this.context);
    }

    private class PendingEvent {
        String eventName;
        JSONObject params;

        public PendingEvent(String eventName, JSONObject params) {
            this.eventName = eventName;
            this.params = params;
        }
    }

    private void queueEvent(String eventName, JSONObject params) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(eventName, params));
    }

    public static void setPendingSource(String sourceStr) {
        pendingSource = sourceStr;
    }

    /**
     * Double-checked locking: the first call's context creates the instance, and context arguments
     * on later calls are ignored.
     */
    public static StatisticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Matches the name exactly and case-sensitively against three decoded constants; null or any
     * unmatched value yields other.
     */
    private UROIAdEnum.ADN parseAdnType(String adn) {
        if (StringDecoder.decode("").equals(adn)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        }
        if (StringDecoder.decode("").equals(adn)) {
            return UROIAdEnum.ADN.gdt;
        }
        if (StringDecoder.decode("").equals(adn)) {
            return UROIAdEnum.ADN.baidu;
        }
        return UROIAdEnum.ADN.other;
    }

    /**
     * Parses json, gets or creates a nested object under a fixed key, and puts key and forId into
     * it, overwriting earlier values under those names. If json cannot be parsed as an object, for
     * example "abc", the exception is printed and the input is returned unchanged.
     */
    public static String appendJsonParams(String json, String key, String forId) {
        try {
            JSONObject content = new JSONObject(json);
            JSONObject base = content.optJSONObject(StringDecoder.decode(""));
            if (base == null) {
                base = new JSONObject();
                content.put(StringDecoder.decode(""), base);
            }
            base.put(StringDecoder.decode(""), key);
            base.put(StringDecoder.decode(""), forId);
            return content.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }
    }

    /**
     * The event is sent first. className is added to the recorder just before it is verified, so
     * the verification message is built only for an empty or null name.
     */
    public void recordAdEvent(String source, String className) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), source);
            data.put(StringDecoder.decode(""), className);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(StringDecoder.decode(""), data);
        ActivityRecorder.getInstance().recordActivity(className);
        ActivityRecorder.getInstance().verifyActivity(className);
    }

    public void syncData() {
        StatCacheManager cacheManager = StatCacheManager.getInstance(context);
        cacheManager.attachFilter(new StatisticsProvider().createStatistics());
    }

    public void trackVideoEvent(String slotId, String keyword, String originObj, int showType, @Nullable Map<String, Object> extraSettings) {
        AdEventDispatcher.getInstance(context).trackExposure(slotId, keyword, originObj, showType, extraSettings);
    }

    /**
     * Returns without uploading while the scene-ad service reports its SDK as not initialized.
     * srcType is sent only as an MD5 hash, and only when it is non-empty.
     */
    public void reportUroiEvent(String slotId, @NonNull String adKey, @NonNull UROIAdEnum.Operate state, @NonNull String adnType, @Nullable Double amount, @Nullable String srcType) {
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        if (!adService.hasCsjUroiSdkInit()) {
            return;
        }

        UroiEvent.Builder builder = new UroiEvent.Builder()
                .setAdId(adKey)
                .setOperate(state)
                .setAdnType(parseAdnType(adnType))
                .setShow(state == UROIAdEnum.Operate.ad_show)
                .setCode(slotId)
                .setSdkVersion(String.valueOf(adService.getSDKVersionCode()));
        if (!TextUtils.isEmpty(srcType)) {
            builder.setExtra(Md5Utils.MD5Encode(srcType));
        }

        // Pricing fields apply only to click and show operations. A null or zero amount marks the
        // price as unknown. Otherwise, with an amount of 12.5 for example, the union type is
        // waterfall target and the price is sent as "12.5".
        if (state == UROIAdEnum.Operate.ad_click || state == UROIAdEnum.Operate.ad_show) {
            if (amount == null || amount == 0) {
                builder.setUnionType(UROIAdEnum.UnionType.unknown_price);
            } else {
                builder.setUnionType(UROIAdEnum.UnionType.waterfall_target);
                builder.setPrice(String.valueOf(amount));
            }
        }


        UroiUploader.upload(builder.build());

    }

    public void trackAdClick(SceneAdRequest adRequest, String slotId, String keyword, int showType, @Nullable Map<String, Object> extraSettings, Map<String, Object> extParam) {
        AdEventDispatcher.getInstance(context).trackRequest(adRequest, slotId, keyword, showType, extraSettings, extParam);
    }

    public void trackAdShow(SceneAdRequest adRequest, String slotId, String keyword, int showType, @Nullable Map<String, Object> extraSettings, Map<String, Object> extParam) {
        AdEventDispatcher.getInstance(context).trackLoad(adRequest, slotId, keyword, showType, extraSettings, extParam);
    }

    public void doAdErrorStat(int showType, String slotId, String keyword, String originObj, String errorMsg) {
        AdEventDispatcher.getInstance(context).trackError(showType, slotId, keyword, originObj, errorMsg);
    }

    /**
     * Nothing is sent when mark is empty. Source and event values are added only when non-empty,
     * so the object may hold a single field.
     */
    public void reportSimpleEvent(String eventValue, String mark, String sourceValue) {
        if (TextUtils.isEmpty(mark)) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), mark);
            if (!TextUtils.isEmpty(sourceValue)) {
                data.put(StringDecoder.decode(""), sourceValue);
            }
            if (!TextUtils.isEmpty(eventValue)) {
                data.put(StringDecoder.decode(""), eventValue);
            }
            sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportSingleEvent(String eventValue) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), eventValue);
            sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes straight to the scene-ad service's trackEvent instead of through sendEvent, so the
     * Android ID switch never holds this event back.
     */
    public void reportInitEvent() {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ModuleService.getService(IModuleSceneAdService.class).trackEvent(StringDecoder.decode(""), object);
    }

    public void reportKeyValue(String key, String value) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), key);
            data.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(StringDecoder.decode(""), data);
    }

    /**
     * The pending source is attached once and then cleared, so later user events carry no source
     * until setPendingSource is called again. The same object goes to sendEvent and to the
     * holder's upload.
     */
    public void reportUserEvent(String eventValue) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), eventValue);
            if (!TextUtils.isEmpty(pendingSource)) {
                data.put(StringDecoder.decode(""), pendingSource);
                pendingSource = null;
            }
            sendEvent(StringDecoder.decode(""), data);
            StatisticsHolder.getInstance()
                    .execUpload(context, StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The Android ID setting is read from the service on every call. Queued events keep a
     * reference to the caller's JSONObject, so changing it after the call changes what is sent
     * later.
     */
    public void sendEvent(final String eventType, final JSONObject data) {
        boolean disableAndroidId = ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId();
        if (disableAndroidId) {
            // Held back until flushPending(false) sends them
            queueEvent(eventType, data);
        } else {
            sender.sendAsync(eventType, data);
        }
    }

    /**
     * A null map is passed on as a null JSONObject instead of being skipped; a conversion
     * exception is printed and the event is dropped.
     */
    public void sendMapEvent(final String eventType, final Map<?, ?> data) {
        try {
            JSONObject json = null;
            if (data != null) {
                json = new JSONObject(data);
            }
            sendEvent(eventType, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when called with false: it replays held events through sendEvent in the order they
     * were added, empties the list, then flushes the stat cache.
     */
    public void flushPending(boolean disableAndroidId) {
        if (!disableAndroidId) {
            if (pendingEvents != null) {
                for (PendingEvent event : pendingEvents) {
                    sendEvent(event.eventName, event.params);
                }
                pendingEvents.clear();
            }
            StatCacheManager.getInstance(context).flush();
        }
    }
}
