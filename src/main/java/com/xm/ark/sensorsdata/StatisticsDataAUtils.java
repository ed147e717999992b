/*
 * Static helpers for analytics. Two reporters gather app identity fields from AdCoreManager,
 * AppUtils and the OS and pass them to SensorsTracker. The other helpers normalize a manufacturer
 * name, choose one of two int values by a type code, and copy keys between JSONObjects. Apart from
 * the fixed MANUFACTURERS list, none of them keeps state between calls.
 */
package com.xm.ark.sensorsdata;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.xm.ark.adcore.core.AdCoreManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsDataAUtils {

    /**
     * Double-brace initialization creates an anonymous ArrayList subclass holding three decoded
     * names, which getKnownManufacturer compares against without regard to case.
     */
    private static final List<String> MANUFACTURERS = new ArrayList<String>() {
        {
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
        }
    };

    /**
     * 上报App相关信息
     */
    public static void reportAppInfo() {
        JSONObject json = new JSONObject();
        try {
            // The product id is put twice, and so is the channel at 403. If the decoded keys
            // differ, the value appears under both names; if they are the same, the second put
            // simply overwrites the first.
            json.put(StringDecoder.decode(""), AdCoreManager.getProductId());
            //产品ID
            json.put(StringDecoder.decode(""), AdCoreManager.getProductId());
            //推广渠道id
            json.put(StringDecoder.decode(""), AdCoreManager.getChannel());
            json.put(StringDecoder.decode(""), AdCoreManager.getChannel());
            //App版本号
            json.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            //Android API
            json.put(StringDecoder.decode(""), android.os.Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Tracking still happens after a JSONException, with whatever fields were set before the
        // exception.
        SensorsTracker.getInstance().trackAppInfo(json);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 上报App name信息
     */
    public static void reportAppName() {
        // Unlike reportAppInfo, a JSONException here skips trackAppName entirely, so a partial
        // payload is never sent.
        try{
            JSONObject json = new JSONObject();
            //产品ID
            json.put(StringDecoder.decode(""), AdCoreManager.getProductId());
            //推广渠道id
            json.put(StringDecoder.decode(""), AdCoreManager.getChannel());
            json.put(StringDecoder.decode(""), AppUtils.getAppName());
            SensorsTracker.getInstance().trackAppName(json);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    public static String getKnownManufacturer() {
        // A null Build.MANUFACTURER falls back to a decoded default. Otherwise surrounding
        // whitespace is trimmed before matching.
        String manufacturer = Build.MANUFACTURER == null ? StringDecoder.decode("") : Build.MANUFACTURER.trim();
        try {
            if (!TextUtils.isEmpty(manufacturer)) {
                // On a case-insensitive match the list's own spelling is returned, so an input
                // that differs from an entry only in case comes back in the entry's case. With no
                // match, or with an empty name, the trimmed input is returned unchanged.
                for (String m : MANUFACTURERS) {
                    if (m.equalsIgnoreCase(manufacturer)) {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return m;
                    }
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return manufacturer;
    }

    public static int pickValue(int type, int pushValue, int notifyValue) {
        // Types 0 and 2 take notifyValue, and any other type, negatives included, takes pushValue.
        // For example, pickValue(2, 5, 9) returns 9 and pickValue(1, 5, 9) returns 5.
        int value = (type == 0 || type == 2) ? notifyValue : pushValue;
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }

    /**
     * For each origin key, the first target key that equals it ignoring case is removed before the
     * origin value is put, so origin wins and target keeps no case-variant duplicate. For example,
     * merging origin {"Id":1} into target {"id":2} leaves {"Id":1}. An empty origin key skips the
     * removal and is put directly. Any exception, such as a null target, silently stops the merge
     * and keeps the keys already copied.
     */
    public static void mergeJson(JSONObject origin, JSONObject target) {
        try {
            Iterator<String> iterator = origin.keys();
            while (iterator.hasNext()) {
                String originKey = iterator.next();
                Iterator<String> targetIterator = target.keys();
                while (targetIterator.hasNext()) {
                    String targetKey = targetIterator.next();
                    if (!TextUtils.isEmpty(originKey) && originKey.toLowerCase().equals(targetKey.toLowerCase())) {
                        target.remove(targetKey);
                        break;
                    }
                }
                target.put(originKey, origin.get(originKey));
            }
        } catch (Exception ignored) {
        }
        for (int i1 = 0; i1 < 10; i1++) {
        }
    }

    /**
     * A null origin returns at once. Otherwise each origin key is put into target and overwrites
     * only an exact-case match, so unlike mergeJson, id and Id end up as two separate keys.
     */
    public static void copyJson(JSONObject origin, JSONObject target) {
        if (origin == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        try {
            Iterator<String> iterator = origin.keys();
            while (iterator.hasNext()) {
                String originKey = iterator.next();
                target.put(originKey, origin.get(originKey));
            }
        } catch (Exception ignored) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 与根据上传类型取值方法逻辑相反
     */
    public static int pickValueInverse(int type, int pushValue, int notifyValue) {
        // Mirror of pickValue with the same type test: pickValueInverse(0, 5, 9) returns 5, and
        // pickValueInverse(1, 5, 9) returns 9.
        int value = (type == 0 || type == 2) ? pushValue : notifyValue;
        for (int i1 = 0; i1 < 10; i1++) {
        }
        return value;
    }
}
