package com.obraren.tool.utils;

public class SpHelper extends PrefsUtils {
}
