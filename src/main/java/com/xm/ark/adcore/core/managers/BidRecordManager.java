/*
 * Keeps the latest bid result for each ad position type, persisted as JSON in an MMKV store so
 * records survive restarts. The singleton loads stored records in its constructor. notifyLoaded
 * and notifyShowed update the in-memory map and queue a save on a global worker thread, and
 * getBaiduParams turns a live record into report parameters. Records more than one day old count
 * as expired.
 */
package com.xm.ark.adcore.core.managers;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * 竞价结果管理类
 */
public class BidRecordManager {

    /**
     * Keyed by ad position type, so each type holds at most one record. A ConcurrentSkipListMap
     * lets a worker-thread save serialize the map while callers keep updating it.
     */
    private final Map<Integer, BidRecordBean> bidRecords;
    private final MMKV store;

    private final static String firstKey = StringDecoder.decode("");
    private final static String secondKey = StringDecoder.decode("");
    private final static String storageKey = StringDecoder.decode("");


    /**
     * Public fields and a no-argument constructor let fastjson rebuild records when the stored
     * JSON is read back.
     */
    @Keep
    private static class BidRecordBean {
        public String sessionId;
        public String sourceSessionId;
        public String adPosId;
        public String adPositionId;
        public int adPosType;
        public double ecpm;
        public String sourceType;
        public boolean isShowed;
        public long requestTime;

        public BidRecordBean() {

        }

        public BidRecordBean(String sessionId, String sourceSessionId, String adPosId, String adPositionId,
                             int adPosType, double ecpm, String sourceType, boolean isShowed, long requestTime) {
            this.sessionId = sessionId;
            this.sourceSessionId = sourceSessionId;
            this.adPosId = adPosId;
            this.adPositionId = adPositionId;
            this.adPosType = adPosType;
            this.ecpm = ecpm;
            this.sourceType = sourceType;
            this.isShowed = isShowed;
            this.requestTime = requestTime;
        }
    }

    /**
     * Holder idiom: the instance, and with it the first read from the store, is created on the
     * first getInstance call, made thread-safe by class initialization.
     */
    private static final class SingletonHolder {
        private static final BidRecordManager instance = new BidRecordManager();
    }

    public static BidRecordManager getInstance() {
        BidRecordManager bidRecordManager = SingletonHolder.instance;

        for (int i = 0; i < 10;i++){

        }

        if (Build.BRAND.equals("")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return bidRecordManager;
    }

    private BidRecordManager() {
        this.bidRecords = new ConcurrentSkipListMap<>();
        this.store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        loadRecords();
    }

    private void loadRecords() {
        // A missing key yields the empty default and leaves the map empty; stored keys are the
        // integer position types used by the map.
        String v = store.decodeString(storageKey, "");
        if (!TextUtils.isEmpty(v)) {
            String logStr = StringDecoder.decode("") + v;
            Map<Integer, BidRecordBean> records = JSON.parseObject(v, new TypeReference<Map<Integer, BidRecordBean>>() {});
            if (records != null && !records.isEmpty()) {
                bidRecords.putAll(records);
            }
        }

        for (int i = 0; i < 10;i++){

        }

    }

    private void saveRecords() {
        String json = JSON.toJSONString(bidRecords);
        String logStr = StringDecoder.decode("") + json;
        store.encode(storageKey, json);

        if (Math.floorDiv(12,10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    private void scheduleSave() {
        // The save runs later on a worker thread and serializes the whole map at that moment, so
        // stored JSON can briefly lag behind in-memory changes.
        ThreadUtils.runInGlobalWorkThread(() -> saveRecords());

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 记录竞价结果
     */
    public void notifyLoaded(boolean isCache,
                             String sessionId,
                             String adPosId,
                             String adPositionId,
                             String sourceType,
                             int adPosType,
                             double ecpm,
                             String sourceSessionId,
                             boolean bidWinResult,
                             long requestTime) {

        String logStr = StringDecoder.decode("") + adPosId
                + StringDecoder.decode("") + ecpm
                + StringDecoder.decode("") + adPosType
                + StringDecoder.decode("") + adPositionId
                + StringDecoder.decode("") + sourceType
                + StringDecoder.decode("") + sourceSessionId
                + StringDecoder.decode("") + isCache
                + StringDecoder.decode("") + sessionId
                + StringDecoder.decode("") + bidWinResult
                + StringDecoder.decode("") + requestTime;

        // Nothing is recorded when adPosId or sourceType is null. sessionId must be non-null
        // whenever a record already exists for the type, because it is compared with equals below.
        if (adPosId == null || sourceType == null) {
            if (Math.floorDiv(12,10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        BidRecordBean loadedBidBean = bidRecords.get(adPosType);
        if (loadedBidBean != null && LogUtils.isLogEnable()) {
            String logStr2 = StringDecoder.decode("") + JSON.toJSONString(loadedBidBean);
        }
        // Replaces the stored record when there is none, it has expired, it came from another
        // session, or the new ecpm is higher. Example: same session with stored ecpm 5.0 keeps the
        // stored record for a new 3.0, but is replaced by a new 6.0.
        if (loadedBidBean == null || isExpired(loadedBidBean) || !sessionId.equals(loadedBidBean.sessionId) || loadedBidBean.ecpm < ecpm) {
            bidRecords.put(adPosType, new BidRecordBean(sessionId, adPosId, adPositionId, sourceType, adPosType, ecpm, sourceSessionId, bidWinResult, requestTime));
            scheduleSave();
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 广告展效果上报
     */
    public void notifyShowed(String sessionId, String sourceSessionId, int adPosType) {
        String logStr = StringDecoder.decode("") + sourceSessionId
                + StringDecoder.decode("") + adPosType
                + StringDecoder.decode("") + sessionId;
        BidRecordBean bidRecordBean = bidRecords.get(adPosType);
        // A save is triggered only when a record exists for the type and sourceSessionId equals
        // that record's sourceSessionId field. A null or different id changes nothing. sessionId
        // appears only in the log text.
        if (bidRecordBean != null && sourceSessionId != null && sourceSessionId.equals(bidRecordBean.sourceSessionId)) {
            bidRecordBean.isShowed = true;
            scheduleSave();
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 返回上报参数
     */
    public ArrayMap<String, String> getBaiduParams(int adPosType, boolean onlyNeedWinBean) {
        BidRecordBean bean = bidRecords.get(adPosType);
        ArrayMap<String, String> ret = null;

        // Returns null when no record exists for the type. An expired record also yields null and
        // is removed, with the removal saved.
        if (bean != null) {
            if (!isExpired(bean)) {
                ret = new ArrayMap<>();
                // Picks one fixed key-value pair by the record's sourceType, with a default pair
                // for any other value.
                if (StringDecoder.decode("").equals(bean.sourceType)) {
                    ret.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bean.sourceType)) {
                    ret.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bean.sourceType)) {
                    ret.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bean.sourceType)) {
                    ret.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    ret.put(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                double lossPrice = AdConfigManager.getInstance().getLossPrice().doubleValue();
                // The price is sent in hundredths, truncated: ecpm 1.234 plus loss price 0.5 gives
                // 173.4, sent as the string 173.
                ret.put(StringDecoder.decode(""), (int) ((bean.ecpm + lossPrice) * 100) + "");
                // These two entries encode the caller's flag and the record's shown state, each as
                // one of two fixed strings.
                ret.put(StringDecoder.decode(""), onlyNeedWinBean ? StringDecoder.decode("") : StringDecoder.decode(""));
                ret.put(StringDecoder.decode(""), bean.isShowed ? StringDecoder.decode("") : StringDecoder.decode(""));

            } else {
                bidRecords.remove(adPosType);
                scheduleSave();
            }
        }

        if (Build.BRAND.equals("")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return ret;
    }

    private boolean isExpired(BidRecordBean bean) {
        // Expired once more than 86,400,000 ms (one day) has passed since requestTime; a record
        // exactly one day old is still valid.
        boolean result = System.currentTimeMillis() - bean.requestTime > 1 * 24 * 3600 * 1000L;

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }
}
