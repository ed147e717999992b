/*
 * Turns WeChat login outcomes into JSON strings for a web completion handler. A failure becomes an
 * unsuccessful WxBindResult at once. A success is handed to WxBindManager, and its bind result is
 * serialized when it arrives.
 */
package com.xm.ark.base.wx;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.web.CompletionHandlerWrapper;
import com.obraren.step_obraren.StringDecoder;

public class DefaultWxLoginListener implements IWxLoginResultCallback {

    private final CompletionHandlerWrapper mCompletionHandler;

    public DefaultWxLoginListener(CompletionHandlerWrapper completionHandler) {
        mCompletionHandler = completionHandler;
    }

    @Override
    public void onLoginFail(String code) {
        String msg = StringDecoder.decode("") + code;
        if (mCompletionHandler != null) {
            WxBindResult result = new WxBindResult();
            result.setSuccess(false);
            result.setCode(-1);
            // The code field is fixed at -1, while msg carries the raw failure code string.
            result.setMsg(code);
            result.setData(null);
            mCompletionHandler.complete(JSON.toJSONString(result));
        }
    }

    @Override
    public void onLoginSuccess(WxUserInfo wxUserInfo) {
        // On success, nothing is reported unless the scene ad service has a login callback and the
        // user info is non-null; otherwise the handler is never completed.
        if (ModuleService.getService(IModuleSceneAdService.class).getWxLoginCallback() != null) {
            if (wxUserInfo != null) {
                WxBindManager.getInstance().bindWeChatInfoToAccount(wxUserInfo, result -> {
                    if (mCompletionHandler != null) {
                        mCompletionHandler.complete(JSON.toJSONString(result));
                    }
                });
            }
        }
    }
}
