/*
 * Turns URIs into in-app navigation. handleLaunchUri reads three query parameters and builds a
 * JSON object holding the url value and, when it parses, the info value as nested JSON. It passes
 * that object to LaunchHelper with the top activity. navigate builds an ARouter postcard to a
 * fixed path with a fixed string extra and copies every query parameter into it as a boolean or
 * string extra. It then adds a location permission marker and starts navigation.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.wifi.web.data.WebPermissionType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class UriRouter {
    /**
     * Values that markLocationPermission compares with a string taken from the postcard extras.
     */
    private static final Set<String> allowedKeys = new HashSet<>();

    static {
        allowedKeys.add(StringDecoder.decode(""));
        allowedKeys.add(StringDecoder.decode(""));
    }

    public static void handleLaunchUri(Uri uri) {
        Map<String, String> params = TextUtils.splitQueryParameters(uri);

        JSONObject jo = new JSONObject();
        String infoEvent = params.get(StringDecoder.decode(""));
        String infoUrl = params.get(StringDecoder.decode(""));
        String infoInfo = params.get(StringDecoder.decode(""));

        jo.put(StringDecoder.decode(""), infoUrl);
        // Info is added only when it is non-empty and parses as JSON; the url key is put even when
        // its value is null.
        if (!android.text.TextUtils.isEmpty(infoInfo)) {
            try {
                jo.put(StringDecoder.decode(""), JSON.parseObject(infoInfo));
            } catch (com.alibaba.fastjson.JSONException ignored) {
                // info that is not JSON is left out of the launch
            }
        }
        LaunchHelper.launchFromJson(ActivityUtils.getTopActivity(), jo.toString());

        if (!android.text.TextUtils.isEmpty(infoEvent)) {
            try {
                org.json.JSONObject statInfo = new org.json.JSONObject();
                statInfo.put(StringDecoder.decode(""), infoEvent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void handleUriString(String uriString) {
        Uri uri = Uri.parse(uriString);
        handleLaunchUri(uri);
    }

    /**
     * Passes a null context, so the choice of context is left to ARouter.
     */
    public static void navigateUri(Uri uri, NavigationCallback callback) {
        navigate(uri, null, callback);
    }

    /**
     * Adds the LOCATION marker to the postcard's own extras only when the looked-up value is
     * non-empty and in allowedKeys; otherwise the postcard is unchanged.
     */
    private static Postcard markLocationPermission(Postcard postcard) {
        Bundle bundle = postcard.getExtras();

        String path = bundle.getString(StringDecoder.decode(""));

        if (android.text.TextUtils.isEmpty(path) || !allowedKeys.contains(path)) {
            return postcard;
        }

        return postcard.withSerializable(StringDecoder.decode(""), WebPermissionType.LOCATION);
    }

    public static void navigate(Uri uri, Context context, NavigationCallback callback) {
        Map<String, String> queryParams = TextUtils.splitQueryParameters(uri);
        Postcard postcard = ARouter.getInstance()
                .build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""),
                        StringDecoder.decode(""));
        if (queryParams.size() > 0) {
            for (String key : queryParams.keySet()) {
                String value = queryParams.get(key);
                // Values whose lower-case form matches either decoded string become booleans;
                // Boolean.parseBoolean gives true only for "true" in any case, so any other match
                // becomes false.
                if (value.toLowerCase().equals(StringDecoder.decode(""))
                        || value.toLowerCase().equals(StringDecoder.decode(""))) {
                    postcard.withBoolean(key, Boolean.parseBoolean(value));
                } else {
                    postcard.withString(key, value);
                }
            }
        }
        // Runs after the query loop, so a query parameter can supply the extra that this check
        // reads; the return value is ignored because the postcard's extras are changed in place.
        markLocationPermission(postcard);
        postcard.navigation(context, callback);
    }
}
