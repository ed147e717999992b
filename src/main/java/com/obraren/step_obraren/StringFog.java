package com.obraren.step_obraren;

/** The code's hidden strings: each call gives back its argument unchanged. */
public final class StringFog {

    private StringFog() {
    }

    public static String decrypt(String s) {
        return s;
    }
}
