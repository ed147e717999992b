/*
 * Declares one source of the JSON object used as request headers.
 */
package com.xm.ark.adcore.core;

import org.json.JSONObject;

/**
 * 提供请求头的接口
 */
public interface RequestHeaderProvider {

    JSONObject getRequestHeader();
}
