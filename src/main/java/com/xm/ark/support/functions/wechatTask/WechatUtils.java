/*
 * Static helpers over the WeChat open SDK, both using the app id from AdCoreManager.
 * launchMiniProgram opens a mini program directly. shareMiniProgram first loads a thumbnail
 * asynchronously, then on a worker thread sends a mini-program card to a WeChat chat. Both return
 * immediately when the mini program user name is empty.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import unnamed.ImageLoadListener;

/**
 * description ：微信工具类
 *
 */
public class WechatUtils {

    /**
     * 直接拉起微信小程序
     */
    public static void launchMiniProgram(Context context, String userName, String path, boolean releaseVersion) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        // A new IWXAPI is created on every call from the app id that AdCoreManager supplies.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AdCoreManager.getWxAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 填小程序原始id
        req.userName = userName;
        // A null or empty path leaves req.path unset.
        if (!TextUtils.isEmpty(path)) {
            // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.path = path;
        }
        //可选打开 开发版，体验版和正式版（0 正式版，2 体验版）
        req.miniprogramType = releaseVersion ? 0 : 2;
        // The boolean returned by sendReq is discarded.
        api.sendReq(req);
    }


    /**
     * 分享微信小程序
     * @param context                   上下文
     * @param userName                  微信小程序原始id
     * @param path                      小程序路径
     * @param shareWxSmallPhotoUrl      分享小程序展示的icon
     * @param shareWxSmallTitle         分享小程序展示的标题
     * @param releaseVersion            打开的是开发版本还是正式版本 true为正式版本
     */
    public static void shareMiniProgram(final Context context, final String userName, final String path,
                                        String shareWxSmallPhotoUrl, final String shareWxSmallTitle, final boolean releaseVersion) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }

        // Sending happens only in onLoadingComplete; no other callback is overridden here, so if
        // the image never loads, nothing is shared.
        ImageLoader.getInstance().loadImage(shareWxSmallPhotoUrl, ImageOptionUtils.getDefaultOption(), new ImageLoadListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The SDK work runs on the global work thread instead of the image loader's
                // callback thread.
                ThreadUtils.runInGlobalWorkThread(() -> {
                    IWXAPI api = WXAPIFactory.createWXAPI(context, AdCoreManager.getWxAppId());
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    // A decoded constant, the same on every share.
                    miniProgramObj.webpageUrl = StringDecoder.decode("");
                    // 可选打开 开发版，体验版和正式版（0 正式版，2 体验版）
                    miniProgramObj.miniprogramType = releaseVersion ? 0 : 2;
                    miniProgramObj.userName = userName;
                    miniProgramObj.path = path;

                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = shareWxSmallTitle;

                    // The loaded bitmap becomes the card's thumbnail.
                    msg.setThumbImage(loadedImage);

                    SendMessageToWX.Req send = new SendMessageToWX.Req();
                    // An empty transaction id means a WeChat response cannot be matched back to
                    // this particular request.
                    send.transaction = "";
                    send.message = msg;
                    // WXSceneSession sends the card to a chat with a contact, not to Moments or
                    // favorites.
                    send.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(send);
                });
            }

        });
    }
}
