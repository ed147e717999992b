package com.xm.ark.debug.check;

/**
 * 广告平台版本过低时抛出的错误
 */
public class VersionAccessError extends Error {

    public VersionAccessError(String message) {
        super(message);
    }
}
