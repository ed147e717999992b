package com.zx.sdk.api;

public interface ZXIDChangedListener {
}
