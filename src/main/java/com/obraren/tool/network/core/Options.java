/*
 * An empty options type with an empty nested Defaults class.
 */
package com.obraren.tool.network.core;

public class Options {
    public static class Defaults {
    }
}
