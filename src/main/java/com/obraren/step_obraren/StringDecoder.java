package com.obraren.step_obraren;

/** The code's hidden strings: each call gives back its argument unchanged. */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }
}
