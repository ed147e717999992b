package com.zx.module.exception;

public class ZXModuleException extends RuntimeException {

    public ZXModuleException(String message) {
        super(message);
    }
}
