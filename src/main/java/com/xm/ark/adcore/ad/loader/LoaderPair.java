/*
 * Holds two ad loaders together in public, mutable fields.
 */
package com.xm.ark.adcore.ad.loader;

class LoaderPair {
    public AdLoader second;
    public AdLoader first;
}
