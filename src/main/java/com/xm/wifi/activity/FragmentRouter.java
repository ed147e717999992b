/*
 * Maps URLs to ARouter fragment routes. A static table translates a URL's path into a route path,
 * and openFragment builds that route and casts the navigation result to AbstractFragment. Some URL
 * substrings bypass the table: one sends the whole URL straight to ARouter and others pick a fixed
 * route. hasRoute checks the same table and substitutions without navigating.
 */
package com.xm.wifi.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xm.wifi.fragment.AbstractFragment;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class FragmentRouter {
    /**
     * Public, mutable and static, so the table is shared across the process; its entries are put
     * once, when the class is loaded.
     */
    public static HashMap<String, String> routeMap = new HashMap<>();

    static {
        routeMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        routeMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private static String getUriPath(String url) {
        return Uri.parse(url).getPath();
    }

    public static AbstractFragment openFragment(String url) {
        // A null or empty URL yields null, which ARouterShellActivity treats as nothing to show.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // This check ignores case and runs before the table lookup, so a matching URL is navigated
        // exactly as given.
        if (url.toLowerCase().contains(StringDecoder.decode(""))) {
            return (AbstractFragment) ARouter.getInstance().build(url).navigation();
        }

        String router = getUriPath(url);
        // router is null when the path has no entry in the table; only the last two branches use
        // it.
        router = routeMap.get(router);
        if (url.contains(StringDecoder.decode(""))) {
            return (AbstractFragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        } else if (url.contains(StringDecoder.decode(""))) {
            return (AbstractFragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        } else if (url.contains(StringDecoder.decode(""))) {
            // Adds a boolean extra to the postcard before navigating.
            return (AbstractFragment) ARouter.getInstance().build(router).withBoolean(StringDecoder.decode(""), true).navigation();
        } else {
            return (AbstractFragment) ARouter.getInstance().build(router).navigation();
        }
    }

    public static boolean hasRoute(String url) {
        // The URL's path is the default key; either substring check replaces it with a fixed key,
        // and the answer then depends on that key rather than on the URL's path.
        String path = Uri.parse(url).getPath();
        if (url.contains(StringDecoder.decode(""))) {
            path = StringDecoder.decode("");
        } else if (url.contains(StringDecoder.decode(""))) {
            path = StringDecoder.decode("");
        }
        return routeMap.containsKey(path);
    }
}
