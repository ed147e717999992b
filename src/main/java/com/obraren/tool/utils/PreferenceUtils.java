package com.obraren.tool.utils;

public class PreferenceUtils extends PrefsUtils {
}
