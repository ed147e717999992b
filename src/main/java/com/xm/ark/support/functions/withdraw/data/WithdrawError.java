/*
 * Error value passed to withdraw failure listeners, holding a code and a message that never change
 * after construction; a constructor that omits one leaves the code at 0 or the message null.
 */
package com.xm.ark.support.functions.withdraw.data;

public class WithdrawError {
    private int code;
    private String message;

    public WithdrawError(int code) {
        this.code = code;
    }

    public WithdrawError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public WithdrawError(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
