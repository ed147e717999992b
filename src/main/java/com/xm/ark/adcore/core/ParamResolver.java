/*
 * Callback that turns a non-null map of string parameters into one string value.
 */
package com.xm.ark.adcore.core;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 接口参数取值器
 */
public interface ParamResolver {
    String resolve(@NonNull Map<String, String> params);
}
