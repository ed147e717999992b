package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;

public class DefaultChannel extends SecureStorageBase {

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public String getKey() {
        return StringDecoder.decode("");
    }

}
