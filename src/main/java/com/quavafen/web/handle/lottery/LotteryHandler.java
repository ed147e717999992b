/*
 * Asks EcpmModel for a timestamp, then signs the JSON of an EncryptBean holding it and posts a
 * LotteryCallbackBean as JSON through AdCoreManager.postEvent. If the timestamp request fails, the
 * posted bean carries code 1 and an error message. On success it carries code 0 and the signature.
 * Both beans are created fresh for each call and filled in later by the callback.
 */
package com.quavafen.web.handle.lottery;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.GsonBuilder;
import com.quavafen.web.handle.ecpm.model.EcpmModel;
import com.xm.ark.adcore.core.AdCoreManager;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.SignUtils;
import com.obraren.tool.network.response.IResponse;

public class LotteryHandler {
    public static void submitLottery() {
        // Declared final so the anonymous IResponse can fill them in when the asynchronous reply
        // arrives.
        final EncryptBean encryptBean = new EncryptBean();
        final LotteryCallbackBean callbackBean = new LotteryCallbackBean();
        new EcpmModel(Utils.getApp()).requestTimestamp(new IResponse() {
            @Override
            public void onSuccess(Object object) {
                // Assumes the success payload is a Long; any other type throws here, outside the
                // try in signAndPost.
                signAndPost((Long) object);
            }

            @Override
            public void onFailure(String code, String msg) {
                callbackBean.setCode(1);
                callbackBean.setError_message(StringDecoder.decode(""));
                AdCoreManager.postEvent(StringDecoder.decode(""), new GsonBuilder().disableHtmlEscaping().create().toJson(callbackBean));
            }

            public void signAndPost(Long now) {
                try {
                    encryptBean.setTimestamp(now);
                    String accountKey = ModuleRouter.getInstance().provideUk().getAccountKey();
                    String secretKey = ModuleRouter.getInstance().provideUk().getSecretKey();
                    // If either key from the router is empty, both are replaced by the fallback
                    // pair, so a router key is never paired with a fallback key.
                    if (TextUtils.isEmpty(accountKey) || TextUtils.isEmpty(secretKey)) {
                        accountKey = StringDecoder.decode("");
                        secretKey = StringDecoder.decode("");
                    }

                    //转换成json字符串
                    String encrypt = new GsonBuilder().disableHtmlEscaping().create().toJson(encryptBean);

                    String csjSign = SignUtils.getInstance().sign(encrypt,
                            StringDecoder.decode(""),
                            accountKey,
                            secretKey);
                    callbackBean.setSignE(csjSign);
                    // If the key lookup or sign throws, neither setter runs and the bean is still
                    // posted below without a signature or code.
                    callbackBean.setCode(0);

                } catch (Exception e) {
                    e.printStackTrace();

                }
                //回传结果
                AdCoreManager.postEvent(StringDecoder.decode(""), new GsonBuilder().disableHtmlEscaping().create().toJson(callbackBean));

            }
        });
    }
}
