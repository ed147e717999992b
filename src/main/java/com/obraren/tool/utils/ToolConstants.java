package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecoder;

public class ToolConstants {
    public static final String TAG = StringDecoder.decode("");
}
