/*
 * Builds the host addresses, URLs and JSON request bodies for network calls from the state of the
 * IModuleSceneAdService that ModuleService provides. Each host getter asks the service for its net
 * mode and returns one of several strings from StringDecoder, picked by that mode. getRequsetJson
 * assembles a request body: it attaches the header built by getPheadJson to the caller's JSON,
 * then wraps the result under one key through getParamJsonObject. parseParamJsonObject reads a
 * nested object back out of a response, and getUrl and getWebUrl join a host with a path, with
 * getUrl also adding a query part that carries the current time. All members are static, and the
 * only shared state is the service looked up on each call.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetSeverUtils {

    /**
     * Both constants hold 0, and HANDLE is marked deprecated, so new code should refer to SHANDLE.
     */
    static final int SHANDLE = 0;
    @Deprecated
    static final int HANDLE = 0;

    /**
     * Looks the service up on every call instead of caching it, so each host getter sees whatever
     * is registered at that moment. The result is returned without a null check, and callers call
     * getNetMode on it directly, so they assume the service is registered.
     */
    private static IModuleSceneAdService getService() {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return service;
    }

    /**
     * Prefers the service's mid-info device id and falls back to Machine.getAndroidId only when
     * that id is null or empty, since TextUtils.isEmpty treats both alike. Unlike getPheadJson, it
     * does not check isDisableAndroidId, so it can return the Android ID even when the header
     * would leave it out. It also calls ModuleService directly instead of using getService.
     */
    public static String getAndroidId(Context context) {
        String midInfoDeviceId = ModuleService.getService(IModuleSceneAdService.class).getMidInfoDeviceId();
        if (TextUtils.isEmpty(midInfoDeviceId)) {
            midInfoDeviceId = Machine.getAndroidId(context);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return midInfoDeviceId;
    }

    /**
     * Maps the net mode to a host. Modes 0, 2 and 3 each pick their own decoded string, and every
     * other value, such as 1 or a negative number, falls through to the last one. getNetMode is
     * read again for each test rather than stored once.
     */
    public static String getBaseHost() {
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            String str = StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {
            }
            return str;
        }
        if (service.getNetMode() == 2) {
            String str = StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {
            }
            return str;
        }
        if (service.getNetMode() == 3) {
            String str = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return str;
        }
        String str = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return str;
    }

    /**
     * Uses the same four-way net-mode choice as getBaseHost (0, 2, 3, anything else), with its own
     * set of decoded hosts.
     */
    public static String getHost2() {
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            String str = StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return str;
        }
        if (service.getNetMode() == 2) {
            String str = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return str;
        }
        if (service.getNetMode() == 3) {
            String str = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return str;
        }
        String str = StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return str;
    }

    /**
     * Uses the same four-way net-mode choice as getBaseHost, returning the third host family for
     * each mode.
     */
    public static String getHost3() {
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            String str = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return str;
        }
        if (service.getNetMode() == 2) {
            String str = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return str;
        }
        if (service.getNetMode() == 3) {
            String str = StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {
            }
            return str;
        }
        String str = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return str;
    }

    /**
     * Uses the same four-way net-mode choice, with mode 3 and the fallback branch each returning a
     * separate decoded host.
     */
    public static String getHostCommerceNew() {
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            String str = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return str;
        }
        if (service.getNetMode() == 2) {
            String str = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return str;
        }
        if (service.getNetMode() == 3) {
            String str = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return str;
        }
        String str = StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return str;
    }

    /**
     * Uses the same four-way net-mode choice as the other host getters, returning its own decoded
     * strings.
     */
    public static String getHostSdkYingzhong() {
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            String str = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return str;
        }
        if (service.getNetMode() == 2) {
            String str = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return str;
        }
        if (service.getNetMode() == 3) {
            String str = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return str;
        }
        String str = StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return str;
    }

    /**
     * Uses the same four-way net-mode choice as the other host getters, with a separate decoded
     * host for each case.
     */
    public static String getHostXmsensors() {
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            String str = StringDecoder.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return str;
        }
        if (service.getNetMode() == 2) {
            String str = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return str;
        }
        if (service.getNetMode() == 3) {
            String str = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return str;
        }
        String str = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return str;
    }

    /**
     * Has only two outcomes. Mode 0 gets one host, and every other mode, including 2 and 3, shares
     * the second one, unlike the four-way getters above.
     */
    public static String getHuSanHost() {
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            String str = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return str;
        }
        String str = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return str;
    }

    /**
     * Uses the same four-way net-mode choice as getBaseHost, returning the decoded value for this
     * service.
     */
    public static String getJPush() {
        IModuleSceneAdService service = getService();
        if (service.getNetMode() == 0) {
            String str = StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return str;
        }
        if (service.getNetMode() == 2) {
            String str = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return str;
        }
        if (service.getNetMode() == 3) {
            String str = StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return str;
        }
        String str = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return str;
    }

    /**
     * Wraps the array under a single decoded key in a new object. If put throws, the exception is
     * swallowed and an empty object is returned, so callers cannot tell a failure from a success
     * by the type they get back.
     */
    public static JSONObject getParamJsonArray(JSONArray jsonArray) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), jsonArray);
        } catch (Exception e) {
        }
        for (int i = 0; i < 10; i++) {
        }
        return jsonObject;
    }

    /**
     * Returns a new wrapper that holds the argument under a decoded key. The wrapper is used for
     * the return value only after put succeeds.
     */
    public static JSONObject getParamJsonObject(JSONObject jsonObject) {
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put(StringDecoder.decode(""), jsonObject);
            // Runs only after a successful put. If put fails, the caller's own object is returned
            // unwrapped rather than an empty wrapper.
            jsonObject = jsonObject1;
        } catch (Exception e) {
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return jsonObject;
    }

    // Builds the common request header with device, channel and version info.
    public static JSONObject getPheadJson(Context context) {
        // A fresh object on every call, so headers are never shared between requests. With a null
        // context it is returned empty.
        JSONObject jsonObject = new JSONObject();
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        IUserService userService = ModuleService.getService(IUserService.class);
        // Every field is filled inside this branch because several of them need the context
        // (Android ID, IMEI, package name, version name).
        if (context != null) {
            try {
                String mid;
                // When the service disables the Android ID, mid becomes a fixed decoded constant.
                // In that case neither the mid-info id nor Machine.getAndroidId is read.
                if (service.isDisableAndroidId()) {
                    mid = StringDecoder.decode("");
                } else {
                    mid = service.getMidInfoDeviceId();
                    if (TextUtils.isEmpty(mid)) {
                        mid = Machine.getAndroidId(context);
                    }
                }
                // Stores the same mid twice under two keys: once encrypted with AESUtils and once
                // passed through EncodeUtils. An empty mid yields "" for both. Failures are
                // printed and skipped so that the fields after this block are still filled.
                try {
                    String encodedMid;
                    if (!TextUtils.isEmpty(mid)) {
                        encodedMid = AESUtils.encrypt(mid);
                    } else {
                        encodedMid = "";
                    }
                    jsonObject.put(StringDecoder.decode(""), encodedMid);
                    if (!TextUtils.isEmpty(mid)) {
                        encodedMid = EncodeUtils.encode(mid);
                    } else {
                        encodedMid = "";
                    }
                    jsonObject.put(StringDecoder.decode(""), encodedMid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reads the IMEI in its own try block, so failing to read or encrypt it does not
                // stop the rest of the header. An empty IMEI is sent as "" rather than left out.
                try {
                    String imei = Machine.getIMEI(context);
                    if (!TextUtils.isEmpty(imei)) {
                        imei = AESUtils.encrypt(imei);
                    } else {
                        imei = "";
                    }
                    jsonObject.put(StringDecoder.decode(""), imei);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Holds a key with a fixed decoded value that does not depend on the device or the
                // service.
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                jsonObject.put(StringDecoder.decode(""), service.getPrdId());
                jsonObject.put(StringDecoder.decode(""), service.getActivityChannel());
                jsonObject.put(StringDecoder.decode(""), service.getCurChannel());
                jsonObject.put(StringDecoder.decode(""), service.getSDKVersionName());
                jsonObject.put(StringDecoder.decode(""), service.getSDKVersionCode());
                // The version name is read through AppUtils for this app's own package, while both
                // version codes on the next lines come from the service.
                jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionName(context, context.getPackageName()));
                jsonObject.put(StringDecoder.decode(""), service.getAppVersionCode());
                jsonObject.put(StringDecoder.decode(""), service.getAppPversionCode());
                // The oaid key is added only when the value is non-empty. It is left out entirely
                // instead of being sent as "", unlike mid and IMEI.
                try {
                    String oaid = service.getOaId();
                    if (!TextUtils.isEmpty(oaid)) {
                        jsonObject.put(StringDecoder.decode(""), AESUtils.encrypt(oaid));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // URL-encodes startFrom with a charset name from StringDecoder. Any exception from
                // here down to the last put goes to the outer handlers, which skip every field
                // after the failing line and return a partly filled header.
                String startFrom = service.getStartFrom();
                jsonObject.put(StringDecoder.decode(""), TextUtils.isEmpty(startFrom) ? "" : URLEncoder.encode(startFrom,
                        StringDecoder.decode("")));
                jsonObject.put(StringDecoder.decode(""), Build.BRAND);
                jsonObject.put(StringDecoder.decode(""), Build.MANUFACTURER);
                jsonObject.put(StringDecoder.decode(""), Build.MODEL);
                jsonObject.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
                jsonObject.put(StringDecoder.decode(""), context.getPackageName());
                // getCdId is called twice, once to test it and once to store it. The key appears
                // only when the value is non-empty.
                if (!TextUtils.isEmpty(service.getCdId())) {
                    jsonObject.put(StringDecoder.decode(""), service.getCdId());
                }
                // Adds the user id only when both the user service and its login result exist.
                // Otherwise the key is left out.
                if (userService != null) {
                    WxUserLoginResult wxInfo = userService.getWxUserInfo();
                    if (wxInfo != null) {
                        jsonObject.put(StringDecoder.decode(""), wxInfo.getUserId());
                    }
                }
                // Stored without an emptiness check, unlike cdId and oaid.
                jsonObject.put(StringDecoder.decode(""), service.getShumeiDeviceId());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return jsonObject;
    }

    /**
     * Changes the caller's object by adding the header to it, then returns a new wrapper around it
     * from getParamJsonObject. A failed header put is printed, and the wrapping still happens, so
     * the body goes out without a header.
     */
    static JSONObject getRequsetJson(JSONObject jsonObject, Context context) {
        try {
            jsonObject.put(StringDecoder.decode(""), getPheadJson(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramJsonObject = getParamJsonObject(jsonObject);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return paramJsonObject;
    }

    /**
     * Joins host, method and version with no separators, so callers must supply any slashes
     * themselves. For example, "h/", "m", "/v1" gives "h/m/v1". It then appends one of two decoded
     * strings, a decoded parameter name and System.currentTimeMillis(), so each call produces a
     * different URL.
     */
    public static String getUrl(String hostUrl, String method, String version) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(hostUrl);
        stringBuilder.append(method);
        stringBuilder.append(version);
        // indexOf returns -1 when the decoded marker is not already in the joined URL, and that
        // choice decides which of the two decoded strings comes next.
        if (stringBuilder.indexOf(StringDecoder.decode("")) == -1) {
            stringBuilder.append(StringDecoder.decode(""));
        } else {
            stringBuilder.append(StringDecoder.decode(""));
        }
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(System.currentTimeMillis());

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return stringBuilder.toString();
    }

    public static String getWebHost() {
        IModuleSceneAdService adSdkManager = getService();
        if (adSdkManager.getNetMode() == 0) {
            String str = StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return str;
        }
        if (adSdkManager.getNetMode() == 2) {
            String str = StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {
            }
            return str;
        }
        if (adSdkManager.getNetMode() == 3) {
            String str = StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return str;
        }
        String str = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {
        }
        return str;
    }

    /**
     * Simple concatenation of getWebHost() and the path, with no timestamp or query part added.
     * The path must bring its own separator.
     */
    public static String getWebUrl(String path) {
        StringBuilder stringBuilder = new StringBuilder();
        String str = getWebHost();
        stringBuilder.append(str);
        stringBuilder.append(path);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return stringBuilder.toString();
    }

    @Nullable
    public static JSONObject parseParamJsonObject(JSONObject response) {
        JSONObject jsonObject = null;
        if (response != null) {
            jsonObject = response.optJSONObject(StringDecoder.decode(""));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return jsonObject;
    }
}
