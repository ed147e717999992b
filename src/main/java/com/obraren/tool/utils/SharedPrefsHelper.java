package com.obraren.tool.utils;

public class SharedPrefsHelper extends PrefsUtils {
}
