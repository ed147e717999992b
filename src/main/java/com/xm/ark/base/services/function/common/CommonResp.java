package com.xm.ark.base.services.function.common;

import com.android.volley.VolleyError;
import com.xm.ark.base.net.QuavafenServerError;

/**
 * 通用结果：状态码与说明
 */
public class CommonResp {
    private int code;
    private String msg;

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * 由网络错误得到结果：服务端错误取其错误码，其他取 HTTP 状态码，没有时为 -1
     */
    public static CommonResp dealByVolleyError(VolleyError error) {
        int code = -1;
        if (error instanceof QuavafenServerError) {
            code = ((QuavafenServerError) error).getErrorCode();
        } else if (error != null && error.networkResponse != null) {
            code = error.networkResponse.statusCode;
        }
        return new CommonResp(code, error != null ? error.getMessage() : null);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
