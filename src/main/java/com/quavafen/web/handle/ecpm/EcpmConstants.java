/*
 * Two package-visible strings, decoded once when the class loads.
 */
package com.quavafen.web.handle.ecpm;

import com.obraren.step_obraren.StringDecoder;

public class EcpmConstants {
    static String ecpmKey = StringDecoder.decode("");
    static String ecpmSecret = StringDecoder.decode("");
}
