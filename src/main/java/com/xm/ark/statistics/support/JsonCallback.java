/*
 * Lets a caller decide from a message and its JSON whether to filter it.
 */
package com.xm.ark.statistics.support;

import org.json.JSONObject;

/**
 * json回调
 */
public interface JsonCallback {

    boolean shouldFilter(String msg, JSONObject jsonObject);
}
