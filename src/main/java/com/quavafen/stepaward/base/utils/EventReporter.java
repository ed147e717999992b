/*
 * Builds a small two-level JSON payload that describes a URL and hands its string form to
 * AdCoreManager.openUrl. The three public report methods differ only in how they fill the inner
 * object: caller flag and message, a fixed enabled flag plus an extra status entry, or fixed
 * defaults. Two of them get the target URL from RequestParamsBuilder.buildUrl. reportEvent uses
 * this class's own buildUrl, which picks a base URL from debug settings or the net mode. No state
 * is kept between calls.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;

import com.xm.ark.adcore.core.AdCoreManager;
import com.obraren.tool.network.RequestParamsBuilder;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;

public class EventReporter {

    /**
     * Keys and the type value shared by every builder below, so each payload has the same outer
     * shape: ROOT_KEY maps to TYPE_VALUE and DATA_KEY holds the inner object.
     */
    private static final String ROOT_KEY = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String DATA_KEY = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String ENABLED_KEY = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String MESSAGE_KEY = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String PARAM_KEY = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String FLAG_KEY = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String TYPE_VALUE = com.obraren.step_obraren.StringDecoder.decode("");
    private static final String SOURCE_KEY = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * Here the enabled and message entries come from the caller, and RequestParamsBuilder.buildUrl
     * resolves the endpoint rather than buildUrl below.
     */
    public static void reportWithParams(Context context, String endpoint, boolean flag, String message) {
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put(ENABLED_KEY, flag);
            paramObject.put(MESSAGE_KEY, message);
            paramObject.put(PARAM_KEY, RequestParamsBuilder.buildUrl(endpoint));
            // FLAG_KEY is set to false in all three builders.
            paramObject.put(FLAG_KEY, false);

            JSONObject rootObject = new JSONObject();
            rootObject.put(ROOT_KEY, TYPE_VALUE);
            rootObject.put(DATA_KEY, paramObject);

            // Reached only when every put succeeded; a JSONException skips this call, so nothing
            // is opened and the error is only printed.
            AdCoreManager.openUrl(context, rootObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long checkValue = 0x4000000;
        long currentTime = System.currentTimeMillis();
        if (checkValue > currentTime) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Same payload as reportSimpleEvent plus one extra entry carrying statusFlag. The URL goes
     * through this class's buildUrl, so the debug base-URL choice applies here and not in the
     * other two methods.
     */
    public static void reportEvent(Context context, String apiPath, boolean statusFlag) {
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put(ENABLED_KEY, true);
            paramObject.put(MESSAGE_KEY, "");
            paramObject.put(com.obraren.step_obraren.StringDecoder.decode(""), statusFlag);
            paramObject.put(PARAM_KEY, buildUrl(apiPath));
            paramObject.put(FLAG_KEY, false);

            JSONObject rootObject = new JSONObject();
            rootObject.put(ROOT_KEY, TYPE_VALUE);
            rootObject.put(DATA_KEY, paramObject);

            AdCoreManager.openUrl(context, rootObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Sends the simple event for one fixed path; the caller gets no return value or error signal.
     */
    public static void reportDefaultEvent(Context context) {
        String defaultApiPath = com.obraren.step_obraren.StringDecoder.decode("");
        reportSimpleEvent(context, defaultApiPath);
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Equivalent to reportWithParams with the flag set to true and an empty message.
     */
    public static void reportSimpleEvent(Context context, String apiPath) {
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put(ENABLED_KEY, true);
            paramObject.put(MESSAGE_KEY, "");
            paramObject.put(PARAM_KEY, RequestParamsBuilder.buildUrl(apiPath));
            paramObject.put(FLAG_KEY, false);

            JSONObject rootObject = new JSONObject();
            rootObject.put(ROOT_KEY, TYPE_VALUE);
            rootObject.put(DATA_KEY, paramObject);

            AdCoreManager.openUrl(context, rootObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (android.os.Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Returns the base URL plus apiPath by plain concatenation with no separator added, so a base
     * ending in a slash and a path without one combine as expected, while doubled or missing
     * slashes carry through unchanged. Debug builds prefer ApiConfig's base URL, then the net
     * mode; other builds use the production base URL.
     */
    public static String buildUrl(String apiPath) {
        if (AppContextHolder.isDebug()) {
            String apiBaseUrl = ApiConfig.getApiBaseUrl();
            // A non-empty explicit base URL wins over the net mode; the value must not be null,
            // since isEmpty would then throw.
            if (!apiBaseUrl.isEmpty()) {
                String fullUrl = apiBaseUrl + apiPath;
                long checkValue = 0x4000000;
                long currentTime = System.currentTimeMillis();
                if (checkValue > currentTime) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return fullUrl;
            }

            // no explicit base URL set: pick one by the configured net mode
            int netMode = ModuleRouter.getInstance().provideZk().getNetMode();
            String baseUrl;
            // Only net mode 0 selects the test base URL; every other value, negative ones
            // included, falls back to the production one.
            if (netMode == 0) {
                baseUrl = ModuleRouter.getInstance().provideZk().getTestBaseUrl();
            } else {
                baseUrl = ModuleRouter.getInstance().provideZk().getBaseUrl();
            }
            String result = baseUrl + apiPath;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        } else {
            // Outside debug mode both ApiConfig and the net mode are ignored.
            String defaultBaseUrl = ModuleRouter.getInstance().provideZk().getBaseUrl();
            String result = defaultBaseUrl + apiPath;
            long checkValue = 0x4000000;
            long currentTime = System.currentTimeMillis();
            if (checkValue > currentTime) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }
    }
}
