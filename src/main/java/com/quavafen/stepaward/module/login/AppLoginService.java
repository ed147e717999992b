package com.quavafen.stepaward.module.login;

import com.obraren.tool.auth.AuthResultCode;

import unnamed.Callback;
import unnamed.LoadCallback;
import unnamed.LoginService;
import unnamed.SessionStore;

/**
 * 登录模块的登录服务：AuthManager 经 LoginService.shared 调用，用 LoginPresenter 登录，结果码 0 为成功、1 为失败
 */
public class AppLoginService extends LoginService {

    @Override
    public void login(String misc, Callback<? super AuthResultCode, Void> callback) {
        new LoginPresenter(null, new LoadCallback() {
            @Override
            public void onFailure(String message) {
                callback.invoke(new AuthResultCode(1));
            }

            @Override
            public void onComplete() {
                callback.invoke(new AuthResultCode(0));
            }
        }).login(misc, "", "", SessionStore.getUserId(), "");
    }
}
