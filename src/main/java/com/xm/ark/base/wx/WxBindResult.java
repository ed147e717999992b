/*
 * Plain holder for a bind outcome. It is filled by setters or by fastjson from the server reply,
 * then serialized back for the web handler; locally built failures use code -1.
 */
package com.xm.ark.base.wx;

public class WxBindResult {
    private int code;
    private Object data;
    private String msg;
    private boolean success;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
