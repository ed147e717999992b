/*
 * Resolves request URLs and assembles the shared JSON parameters sent with requests. The URL
 * methods pick a host or base URL from three inputs in a fixed order: the debug flag, a custom
 * override from ApiConfig, and the router-provided net mode. Outside debug they always use the
 * release value. The two parameter builders read app, device, channel, attribution and user data
 * from several helpers into a new JSONObject. Each takes one timestamp and passes it to
 * signParams, so the sent time and the signature cover the same value. The static user ID set
 * through setUserId flows into both parameter sets through getUserId.
 */
package com.obraren.tool.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.NetworkTypeHelper;
import com.obraren.tool.utils.DeviceInfoUtils;
import com.obraren.tool.utils.HashUtils;
import com.obraren.tool.utils.AppContextHolder;
import com.obraren.tool.utils.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPrefs;
import unnamed.ChannelUtils;
import unnamed.AndroidIdHelper;
import unnamed.ApiConfig;

/**
 * Builder class for creating common request parameters
 * Includes device info, app version, and network details in JSON format
 */
public class RequestParamsBuilder {

    /**
     * Process-wide user ID shared by every request built here; it is null until setUserId is
     * called, and readers go through getUserId so that null or empty comes out as "".
     */
    private static String userId;


    public static String buildUrl(String url) {
        String urlStr = getHost(AppContextHolder.isDebug()) + url;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
        return urlStr;
    }

    /**
     * Resolution order in debug: a non-empty custom base URL wins, else net mode 0 selects the
     * test base and any other mode the release base. In release builds the custom value and net
     * mode are ignored. getCustomBaseUrl must not return null, since isEmpty is called on it
     * directly.
     */
    public static String appendBaseUrl(String url) {
        if (AppContextHolder.isDebug()) {
            String customMain = ApiConfig.getCustomBaseUrl();
            if (!customMain.isEmpty()) {
                String urlStr = customMain + url;

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("");
                }

                return urlStr;
            } else if (ModuleRouter.getInstance().provideZk().getNetMode() == 0) {
                String urlStr = ModuleRouter.getInstance().provideZk().getTestBaseUrl() + url;

                for (int i = 0; i < 10; i++) {}

                return urlStr;
            } else {
                String urlStr = ModuleRouter.getInstance().provideZk().getReleaseBaseUrl() + url;
                for (int i = 0; i < 10; i++) {}
                return urlStr;
            }
        }

        // Non-debug path: always the release base URL, whatever the custom setting or net mode.
        String urlStr = ModuleRouter.getInstance().provideZk().getReleaseBaseUrl() + url;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return urlStr;
    }

    /**
     * Uses the same base URL sources and the same resolution order as appendBaseUrl, so a change
     * to one selection rule needs to be made in both methods to keep them giving the same result.
     */
    public static String appendServerUrl(String url) {
        if (AppContextHolder.isDebug()) {
            String customMain = ApiConfig.getCustomBaseUrl();
            if (!customMain.isEmpty()) {
                String urlStr = customMain + url;

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("");
                }

                return urlStr;
            } else if (ModuleRouter.getInstance().provideZk().getNetMode() == 0) {
                String urlStr = ModuleRouter.getInstance().provideZk().getTestBaseUrl() + url;

                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("");
                }

                return urlStr;
            } else {
                String urlStr = ModuleRouter.getInstance().provideZk().getReleaseBaseUrl() + url;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("");
                }
                return urlStr;
            }
        }

        // Outside debug this returns the release base URL plus the path, exactly as appendBaseUrl
        // does.
        String urlStr = ModuleRouter.getInstance().provideZk().getReleaseBaseUrl() + url;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return urlStr;
    }

    /**
     * Host counterpart of appendBaseUrl: it reads the custom host and the test or release host
     * instead of base URLs. The flag comes from the caller, and buildUrl passes
     * AppContextHolder.isDebug().
     */
    public static String getHost(boolean show_debug) {
        if (show_debug) {
            String customMain = ApiConfig.getCustomHost();
            if (!customMain.isEmpty()) {
                for (int i = 0; i < 10; i++) {}
                return customMain;
            }

            String urlStr;
            // Net mode 0 picks the test host; any other value, for example 1, picks the release
            // host.
            if (ModuleRouter.getInstance().provideZk().getNetMode() == 0) {
                urlStr = ModuleRouter.getInstance().provideZk().getTestHost();
            } else {
                urlStr = ModuleRouter.getInstance().provideZk().getReleaseHost();
            }

            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("");
            }

            return urlStr;
        } else {
            // With the flag false, the custom host and net mode are never consulted.
            String urlStr = ModuleRouter.getInstance().provideZk().getReleaseHost();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("");
            }
            return urlStr;
        }
    }

    /**
     * Sign request parameters
     * @param prdId Product ID
     * @param androidId Android device ID
     * @param requestTime Request timestamp
     * @param packageName last value of the signed string
     * @return signature of the parameters, or null if encoding fails
     */
    private static String signParams(String prdId, String androidId, long requestTime, String packageName) {
        // Starts as null so that an encoding failure returns null instead of a partial hash.
        String hash = null;
        try {
            // The four values are joined with decoded separators in a fixed order: product ID,
            // Android ID, time, then the last argument. Reordering them or using a different time
            // than the one sent changes the hash.
            String sign = StringDecoder.decode("") + prdId + StringDecoder.decode("") + androidId + StringDecoder.decode("") + requestTime + StringDecoder.decode("") + packageName;
            // The whole joined string is URL-encoded before hashing, so the hash is taken over the
            // encoded form. For example, a space becomes '+' first.
            hash = HashUtils.hash(URLEncoder.encode(sign, StringDecoder.decode("")));
        } catch (UnsupportedEncodingException e) {
            String message = StringDecoder.decode("") + e;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("");
            }
            return hash;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return hash;
    }

    /**
     * Build full JSON parameters with all device and app information
     * @param context Application context
     * @return JSONObject with complete parameter set
     */
    public static JSONObject buildFullParams(Context context) {
        // When context is null the object stays empty and is returned as is; callers get no fields
        // rather than an exception.
        JSONObject jsonObject = new JSONObject();
        if (context != null) {
            try {
                // One timestamp feeds both the time field and signParams, so the sent time matches
                // the signed one.
                long currentTimeMillis = System.currentTimeMillis();
                jsonObject.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideZk().getPrdId());
                jsonObject.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideZk().getPrdId());


                // The Android ID is sent encrypted here. A separate unencrypted Android ID from
                // DeviceInfoUtils is added further down.
                jsonObject.put(StringDecoder.decode(""), SignUtils.getInstance()
                        .encrypt(AndroidIdHelper.getAndroidId(context), StringDecoder.decode("")));
                jsonObject.put(StringDecoder.decode(""), currentTimeMillis);
                // If signParams returns null, org.json's put with a null value removes the key
                // instead of storing null, so the signature field is simply absent.
                jsonObject.put(StringDecoder.decode(""), signParams(ModuleRouter.getInstance().provideZk().getPrdId(), AndroidIdHelper.getAndroidId(context), currentTimeMillis, StringDecoder.decode("")));
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                jsonObject.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideZk().getChannel());
                jsonObject.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideZk().getActivityChannel());
                jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
                jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
                jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
                // The version code is stored twice: as a number above and here as its string form.
                jsonObject.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
                jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
                jsonObject.put(StringDecoder.decode(""), DeviceInfoUtils.getModel());
                jsonObject.put(StringDecoder.decode(""), DeviceInfoUtils.getModel());
                jsonObject.put(StringDecoder.decode(""), DeviceInfoUtils.getOsVersion());
                jsonObject.put(StringDecoder.decode(""), DeviceInfoUtils.getBrand());
                jsonObject.put(StringDecoder.decode(""), AppPrefs.getLaunchSource());
                jsonObject.put(StringDecoder.decode(""), ChannelUtils.getChannel(context));
                jsonObject.put(StringDecoder.decode(""), ChannelUtils.getChannel(context));
                jsonObject.put(StringDecoder.decode(""), DeviceInfoUtils.getOsVersion());
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                // getUserId never returns null, so both user fields are always present, as ""
                // before login.
                jsonObject.put(StringDecoder.decode(""), getUserId());
                jsonObject.put(StringDecoder.decode(""), getUserId());
                // The OAID from the router object is encrypted with SignUtils before it is stored.
                jsonObject.put(StringDecoder.decode(""), SignUtils.getInstance()
                        .encrypt(ModuleRouter.getInstance().provideZk().getOaid(), StringDecoder.decode("")));
                jsonObject.put(StringDecoder.decode(""), DeviceInfoUtils.getAndroidId(context));
                jsonObject.put(StringDecoder.decode(""), NetworkTypeHelper.getNetworkTypeName(context));
                // ROM name and version are joined with a decoded separator into a single value.
                jsonObject.put(StringDecoder.decode(""), RomUtils.getRomInfo().getName() + StringDecoder.decode("") + RomUtils.getRomInfo().getVersion());
                jsonObject.put(StringDecoder.decode(""), context.getPackageName());
                jsonObject.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideZk().getAppName());
                jsonObject.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideZk().getAttributionId());
                jsonObject.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideZk().getAttributionSource());
                jsonObject.put(StringDecoder.decode(""), ChannelUtils.getChannel(context));
                // IMEI is added only when non-empty, so devices that cannot supply one send no
                // IMEI key at all.
                String imei = DeviceInfoUtils.getImei(context);
                if (!TextUtils.isEmpty(imei)) {
                    jsonObject.put(StringDecoder.decode(""), SignUtils.getInstance()
                            .encrypt(imei, StringDecoder.decode("")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Any failure stops filling at that point, but fields put before it stay, so
                // callers can receive a partial object.
                e.printStackTrace();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
        return jsonObject;
    }

    /**
     * Build basic JSON parameters with essential device and app information
     * @param context Application context
     * @return JSONObject with basic parameter set
     */
    public static JSONObject buildBasicParams(Context context) {
        // Same construction as buildFullParams, with these differences: an extra value from
        // encryptWithParams on the Android ID, the install source, and the router's extra
        // parameter. It leaves out the trailing channel entry that buildFullParams adds.
        JSONObject basicParams = new JSONObject();
        if (context != null) {
            try {
                // Shared by the time field and signParams so the signature matches the sent time.
                long requestTime = System.currentTimeMillis();
                basicParams.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideZk().getPrdId());
                basicParams.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideZk().getPrdId());
                basicParams.put(StringDecoder.decode(""), SignUtils.getInstance()
                        .encrypt(AndroidIdHelper.getAndroidId(context), StringDecoder.decode("")));

                // Second encrypted form of the Android ID, made with three extra decoded
                // arguments. It is stored under its own key next to the plain encrypt result.
                basicParams.put(StringDecoder.decode(""), SignUtils.getInstance()
                        .encryptWithParams(AndroidIdHelper.getAndroidId(context), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")));

                basicParams.put(StringDecoder.decode(""), requestTime);
                // A null signature leaves this key out, because put with null removes the mapping.
                basicParams.put(StringDecoder.decode(""), signParams(ModuleRouter.getInstance().provideZk().getPrdId(), AndroidIdHelper.getAndroidId(context), requestTime, StringDecoder.decode("")));
                basicParams.put(StringDecoder.decode(""), StringDecoder.decode(""));


                basicParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                basicParams.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideZk().getChannel());
                basicParams.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideZk().getActivityChannel());

                // Add app version info
                basicParams.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
                basicParams.put(StringDecoder.decode(""), AppUtils.getAppVersionName());
                basicParams.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
                basicParams.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
                basicParams.put(StringDecoder.decode(""), AppUtils.getAppVersionName());

                // Add device info
                basicParams.put(StringDecoder.decode(""), DeviceInfoUtils.getModel());
                basicParams.put(StringDecoder.decode(""), DeviceInfoUtils.getModel());
                basicParams.put(StringDecoder.decode(""), DeviceInfoUtils.getOsVersion());
                basicParams.put(StringDecoder.decode(""), DeviceInfoUtils.getBrand());
                basicParams.put(StringDecoder.decode(""), AppPrefs.getLaunchSource());
                basicParams.put(StringDecoder.decode(""), ChannelUtils.getChannel(context));
                basicParams.put(StringDecoder.decode(""), ChannelUtils.getChannel(context));
                basicParams.put(StringDecoder.decode(""), DeviceInfoUtils.getOsVersion());


                basicParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                basicParams.put(StringDecoder.decode(""), getUserId());
                basicParams.put(StringDecoder.decode(""), getUserId());
                basicParams.put(StringDecoder.decode(""), SignUtils.getInstance()
                        .encrypt(ModuleRouter.getInstance().provideZk().getOaid(), StringDecoder.decode("")));
                basicParams.put(StringDecoder.decode(""), DeviceInfoUtils.getAndroidId(context));
                basicParams.put(StringDecoder.decode(""), NetworkTypeHelper.getNetworkTypeName(context));
                basicParams.put(StringDecoder.decode(""), RomUtils.getRomInfo().getName() + StringDecoder.decode("") + RomUtils.getRomInfo().getVersion());
                // Same IMEI rule as the full set: the field is added only when a non-empty value
                // exists.
                String imei = DeviceInfoUtils.getImei(context);
                if (!TextUtils.isEmpty(imei)) {
                    basicParams.put(StringDecoder.decode(""), SignUtils.getInstance()
                            .encrypt(imei, StringDecoder.decode("")));
                }

                basicParams.put(StringDecoder.decode(""), context.getPackageName());
                basicParams.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideZk().getAppName());
                // Install source from AppPrefs; only this basic set carries it.
                basicParams.put(StringDecoder.decode(""), AppPrefs.getInstallSource());
                basicParams.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideZk().getAttributionId());
                basicParams.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideZk().getAttributionSource());
                basicParams.put(StringDecoder.decode(""), ModuleRouter.getInstance().provideZk().getExtraParam());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Catches everything after the JSON case too, so a helper throwing mid-way still
                // returns the fields gathered so far.
                e.printStackTrace();
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return basicParams;
    }

    /**
     * Get current user ID
     * @return User ID or empty string
     */
    public static String getUserId() {
        // Maps both null and "" to "", so callers never see null.
        String userId = TextUtils.isEmpty(RequestParamsBuilder.userId) ? "" : RequestParamsBuilder.userId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
        return userId;
    }

    /**
     * Set current user ID
     * @param id User ID to set
     */
    public static void setUserId(String id) {
        // Stored as given, null included; the next getUserId call then yields "".
        RequestParamsBuilder.userId = id;

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
    }
}
