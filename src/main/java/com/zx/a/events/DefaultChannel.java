/*
 * Subclass of SecureStorageBase that reports version 2 and takes its description from
 * StringDecoder.
 */
package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;

public class DefaultChannel extends SecureStorageBase {

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public String getDescription() {
        return StringDecoder.decode("");
    }

}
