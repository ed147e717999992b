/*
 * Exception that keeps an int code and a message in separate fields, while the parent exception's
 * message joins both with decoded strings.
 */
package com.zx.module.exception;

import com.obraren.step_obraren.StringDecoder;

public class ZXBizException extends ZXModuleException {

    private final int    code;
    private final String bizMessage;

    public ZXBizException(int code, String message) {
        super(StringDecoder.decode("") + code + StringDecoder.decode("") + message);
        this.code = code;
        this.bizMessage = message;
    }

    public String getBizMessage() {
        return bizMessage;
    }

    public int getCode() {
        return code;
    }
}
