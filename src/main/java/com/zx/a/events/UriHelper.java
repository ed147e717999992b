package com.zx.a.events;

public class UriHelper {

    public static StringBuilder startUri(String scheme) {
        return new StringBuilder(scheme);
    }
}
