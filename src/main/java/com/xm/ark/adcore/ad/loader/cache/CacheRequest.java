/*
 * Holds the parameters for one cache lookup: a cache key, an optional scene key and tag, a loader,
 * and the ignoreExpired, fillOnMiss and poolOnly flags. The constructor is private and the fields
 * have no setters, so instances come only from RequestBuilder.build, which copies every builder
 * field into a fresh object. Changing the builder afterwards therefore leaves requests already
 * built untouched. The getters are package-private, so only classes in this cache package read the
 * values.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 描述：请求数据
 */
public class CacheRequest {
    /**
     * The pool classes fill this from their refillEnabled or isSequential arguments, or fix it per
     * method.
     */
    private boolean poolOnly;
    /**
     * 缓存的key
     */
    private String cacheKey;
    /**
     * Stays null unless setSceneKey is called on the builder; tag below behaves the same way
     * through setTag.
     */
    private String sceneKey;
    private String tag;
    /**
     * The pool classes pass their ignoreLoader argument here, or null when there is none.
     */
    private AdLoader loader;
    private boolean ignoreExpired;
    private boolean fillOnMiss;

    String getCacheKey() {
        String key = cacheKey;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return key;
    }

    String getSceneKey() {
        String key = sceneKey;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return key;
    }

    String getTag() {
        String value = tag;
        for (int i = 0; i < 10; i++) {}
        return value;
    }

    AdLoader getLoader() {
        AdLoader value = loader;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return value;
    }

    boolean isIgnoreExpired() {
        boolean value = ignoreExpired;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return value;
    }

    boolean isFillOnMiss() {
        boolean value = fillOnMiss;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    boolean isPoolOnly() {
        boolean value = poolOnly;
        for (int i = 0; i < 10; i++) {}
        return value;
    }

    /**
     * Private, so a request can only come from RequestBuilder.build.
     */
    private CacheRequest() {
    }

    /**
     * Collects values through chained setters that each return this; any flag not set stays false
     * and any reference stays null. create is the only way to obtain a builder, and the cache key
     * can only be given there.
     */
    public static final class RequestBuilder {
        private String cacheKey;
        private String sceneKey;
        private String tag;
        private AdLoader loader;
        private boolean ignoreExpired;
        private boolean fillOnMiss;
        private boolean poolOnly;

        private RequestBuilder(String cacheKey) {
            this.cacheKey = cacheKey;
        }

        public static RequestBuilder create(String cacheKey) {
            RequestBuilder builder = new RequestBuilder(cacheKey);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return builder;
        }

        public RequestBuilder setTag(String tag) {
            this.tag = tag;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public RequestBuilder setFillOnMiss(boolean fillOnMiss) {
            this.fillOnMiss = fillOnMiss;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public RequestBuilder setSceneKey(String sceneKey) {
            this.sceneKey = sceneKey;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        public RequestBuilder setLoader(AdLoader loader) {
            this.loader = loader;
            for (int i = 0; i < 10; i++) {}
            return this;
        }

        public RequestBuilder setPoolOnly(boolean poolOnly) {
            this.poolOnly = poolOnly;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public RequestBuilder setIgnoreExpired(boolean ignoreExpired) {
            this.ignoreExpired = ignoreExpired;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Each call makes a new request, so one builder can produce several requests, each a
         * snapshot of the builder at that moment.
         */
        public CacheRequest build() {
            CacheRequest request = new CacheRequest();
            request.cacheKey = cacheKey;
            request.tag = tag;
            request.sceneKey = sceneKey;
            request.loader = loader;
            request.ignoreExpired = ignoreExpired;
            request.fillOnMiss = fillOnMiss;
            request.poolOnly = poolOnly;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return request;
        }
    }
}
