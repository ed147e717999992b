/*
 * Handles WeChat SDK callbacks and carries a WeChat login through to the IWeChatService. onCreate
 * and onNewIntent hand each incoming intent to the SDK, which calls onReq or onResp. An
 * authorization response with a code starts an HttpsThread, and its reply reaches MyHandler as a
 * message whose what equals the request type. MyHandler parses the token reply and, if its code is
 * zero, requests user info before reporting one WxLoginResult. The caller's origin moves from the
 * static tempFrom into fromType and then to MyHandler through a what=11 message, because the
 * handler keeps its own copy and outlives the finished activity.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity finishes itself after every request or response, and the network work goes on in
 * MyHandler and HttpsThread.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String cachedString = StringDecoder.decode("");
    /**
     * Set before an authorization starts. onResp copies a nonzero value into fromType and then
     * resets it to 0, so each value is used by one auth response only.
     */
    public static int tempFrom;
    private IWXAPI wxApi;
    /**
     * Created in onCreate on the main thread, so its messages are handled on the main looper.
     */
    private MyHandler handler;
    /**
     * Origin of the current response. It is 0 for non-auth responses and for auth responses when
     * tempFrom was 0 and nothing set it earlier.
     */
    private int fromType;

    /**
     * Starts a new thread on each call. The result comes back to the given handler as one message
     * whose what equals requestType, with an empty bundle on failure.
     */
    public static void sendWxAPI(Handler handler, String url, int requestType) {
        new HttpsThread(handler, url, requestType).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes from the scene parameters. The false argument turns off the SDK's
        // signature check.
        wxApi = WXAPIFactory.createWXAPI(this, AdCoreManager.getSceneParams().getWxAppId(), false);
        handler = new MyHandler(this);
        // handleIntent parses the intent and calls onReq or onResp on this activity. An exception
        // is only printed, and the activity then stays open.
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent. The SDK also receives it
        // directly below.
        setIntent(intent);
        wxApi.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Every request path ends in finish(), so the activity does not stay open after a request.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                launchAppAndFinish();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                showWxMessage((ShowMessageFromWX.Req) baseReq);
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String err = "";
        // Picks an error text by errCode. That text becomes the error message of the early failure
        // result below.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                err = StringDecoder.decode("");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                err = StringDecoder.decode("");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                err = StringDecoder.decode("");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                err = StringDecoder.decode("");
                break;
            default:
                err = StringDecoder.decode("");
                break;
        }
        String text = err + StringDecoder.decode("") + baseResp.errCode;
        // Only SendAuth responses run the login flow. Every other type just resets fromType and
        // falls through to the common notification.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
            String code = sendAuthResp.code;
            // A nonzero tempFrom overrides fromType. Resetting it to 0 stops a later response from
            // reusing a stale origin.
            if (WXEntryActivity.tempFrom != 0) {
                this.fromType = WXEntryActivity.tempFrom;
            }
            WXEntryActivity.tempFrom = 0;
            // 微信授权返回，第二步获取token
            if (!TextUtils.isEmpty(code) && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Both a code and ERR_OK are needed. A user cancel, for example, gives
                // ERR_USER_CANCEL with no code and takes the early-notification branch instead.
                String codeStr = StringDecoder.decode("") + code;
                // The decoded format takes the app id, the secret and the code, in that order.
                // Type 1 routes the reply to the token-parsing branch of MyHandler.
                String url = String.format(StringDecoder.decode(""),
                        AdCoreManager.getSceneParams().getWxAppId(),
                        AdCoreManager.getSceneParams().getWxSecret(),
                        code);
                sendWxAPI(handler, url, 1);
            } else {
                // 截断，提前通知
                String locoLog = StringDecoder.decode("");

                // 通知返回结果
                WxLoginResult wxResult = new WxLoginResult();
                // Reports the failure at once with the SDK errCode and the chosen error text, so
                // no network request is made.
                wxResult.setResultCode(baseResp.errCode);
                wxResult.setErrMsg(err);
                // Also queues a what=11 message. The common path below queues another one with the
                // same origin value.
                int from = sendFromMessage();
                IWeChatService weChatService = ModuleService.getService(IWeChatService.class);
                weChatService.notifyResult(from, wxResult);
            }
        } else {
            fromType = 0;
        }
        // Runs for every response type: the handler gets the origin and the service gets the raw
        // response. The activity then closes while MyHandler may still be waiting for network
        // replies.
        int from = sendFromMessage();
        ModuleService.getService(IWeChatService.class).notifyOnResp(from, baseResp);
        finish();
    }

    private void showWxMessage(ShowMessageFromWX.Req wxReq) {
        WXMediaMessage wxMsg = wxReq.message;
        // Throws ClassCastException, which propagates out of onReq, unless the media object is a
        // WXAppExtendObject.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer();
        msg.append(StringDecoder.decode("")).append(wxMsg.description).append("\n");
        msg.append(StringDecoder.decode("")).append(obj.extInfo).append("\n");
        msg.append(StringDecoder.decode("")).append(obj.filePath);
    }


    private void launchAppAndFinish() {
        // Starts this app's own package from the application context, and the activity finishes
        // right after.
        AppUtils.launchApp(getApplicationContext(), this.getPackageName());
        finish();
    }

    private int sendFromMessage() {
        // Maps fromType through WeChatService.toFrom, queues the result to the handler as what=11,
        // and returns it for the caller's direct use.
        int from = WeChatService.toFrom(fromType);
        Message message = Message.obtain();
        message.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(""), from);
        message.setData(bundle);
        // The message is handled later on the handler's looper, not inside this call.
        handler.sendMessage(message);

        return from;
    }

    /**
     * Holds only a weak reference, so pending network replies do not keep the finished activity
     * alive. Its own fields carry state from one message to the next.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<WXEntryActivity> activityRef;

        /**
         * Built from the token reply (what=1), then given user info by the what=4 reply before it
         * is reported.
         */
        private WxLoginResult loginResult;
        /**
         * Origin received through what=11 messages. It stays 0 until the first one arrives.
         */
        private int fromType;

        public MyHandler(WXEntryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int msgWhat = msg.what;
            String log = StringDecoder.decode("") + msgWhat;
            Bundle data = msg.getData();
            switch (msgWhat) {
                case 1:
                    StringDecoder.decode("");
                    // The activity may already be gone, because onResp finishes it right after
                    // starting the request.
                    if (activityRef.get() != null) {
                        activityRef.get().logBundle(data);
                    }
                    // A failed request sends an empty message, so getData gives an empty bundle.
                    // The default empty string then fails to parse, and the catch below reports a
                    // null result.
                    String msgRet = data.getString(StringDecoder.decode(""), "");
                    try {
                        JSONObject retJS = new JSONObject(msgRet);
                        String retJSstr = StringDecoder.decode("") + retJS;
                        // Missing fields fall back to defaults: code falls back to 0, which counts
                        // as success, and expiresIn falls back to 7200.
                        int code = retJS.optInt(StringDecoder.decode(""), 0);
                        String msg1 = retJS.optString(StringDecoder.decode(""));
                        String openId = retJS.optString(StringDecoder.decode(""));
                        String accessToken = retJS.optString(StringDecoder.decode(""));
                        String refreshToken = retJS.optString(StringDecoder.decode(""));
                        String scope = retJS.optString(StringDecoder.decode(""));
                        String unionId = retJS.optString(StringDecoder.decode(""));
                        int expiresIn = retJS.optInt(StringDecoder.decode(""), 7200);

                        String textResult = StringDecoder.decode("") + openId
                                + StringDecoder.decode("") + accessToken
                                + StringDecoder.decode("") + refreshToken
                                + StringDecoder.decode("") + scope;

                        loginResult = new WxLoginResult();
                        loginResult.setResultCode(code);
                        loginResult.setErrMsg(msg1);
                        loginResult.setOpenId(openId);
                        loginResult.setAccessToken(accessToken);
                        loginResult.setRefreshToken(refreshToken);
                        loginResult.setScope(scope);
                        loginResult.setExpireIn(expiresIn);
                        loginResult.setUnionId(unionId);
                        // On code 0, the access token and open id fill the decoded format, and the
                        // reply returns to this same handler as what=4. Any other code is reported
                        // at once, without user info.
                        if (code == 0) {
                            String url = String.format(StringDecoder.decode(""),
                                    accessToken, openId);
                            sendWxAPI(this, url, 4);
                        } else {
                            ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(fromType), loginResult);
                        }

                    } catch (JSONException e) {
                        ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(fromType), null);
                    }
                    break;
                case 4:
                    // On a failed user-info request the bundle is empty and the string is null.
                    // Parsing is then skipped, and the finally block reports loginResult without
                    // user info.
                    String userInfo = data.getString(StringDecoder.decode(""));
                    try {
                        if (!TextUtils.isEmpty(userInfo)) {
                            JSONObject userInfoJS = new JSONObject(userInfo);
                            // getString throws JSONException if any of these keys is missing,
                            // which leaves user info unset. sex uses optInt, so it falls back to 0
                            // instead.
                            String headImgUrl = userInfoJS.getString(StringDecoder.decode(""));
                            String nickName = userInfoJS.getString(StringDecoder.decode(""));
                            // Re-encodes the nickname with the first candidate charset whose round
                            // trip is lossless, then decodes it with the decoded target charset.
                            // An UnsupportedEncodingException also leaves user info unset.
                            nickName = new String(nickName.getBytes(detectCharset(nickName)), StringDecoder.decode(""));
                            int sex = userInfoJS.optInt(StringDecoder.decode(""));
                            String province = userInfoJS.getString(StringDecoder.decode(""));
                            String city = StringDecoder.decode("") + userInfoJS.getString(StringDecoder.decode(""));
                            String country = userInfoJS.getString(StringDecoder.decode(""));
                            String language = userInfoJS.getString(StringDecoder.decode(""));

                            WxLoginResult.UserInfo userBean = new WxLoginResult.UserInfo();
                            userBean.setCity(city);
                            userBean.setCountry(country);
                            userBean.setNickName(nickName);
                            userBean.setProvince(province);
                            userBean.setSex(sex);
                            userBean.setIconUrl(headImgUrl);
                            userBean.setLanguage(language);
                            loginResult.setUserInfo(userBean);
                        }

                    } catch (JSONException e1) {
                    } catch (UnsupportedEncodingException e) {
                    } finally {
                        // Runs after success and after either caught exception, so each what=4
                        // reply leads to one notifyResult call.
                        int from = WeChatService.toFrom(fromType);
                        ModuleService.getService(IWeChatService.class).notifyResult(from, loginResult);
                    }
                    break;
                case 11:
                    int from;
                    try {
                        // Bundle.getInt returns 0 when the key is absent, and that 0 then becomes
                        // fromType.
                        from = data.getInt(StringDecoder.decode(""));
                        fromType = from;
                    } catch (Exception e) {
                    }
            }
        }
    }

    /**
     * Walks every key in the bundle and builds one key-value text per entry.
     */
    private void logBundle(Bundle bundle) {
        for (String key : bundle.keySet()) {
            StringDecoder.decode("");
            String tip = StringDecoder.decode("") + key + StringDecoder.decode("") + bundle.get(key);
        }
    }

    /**
     * Runs one request per thread and posts exactly one message back, with what equal to
     * requestType.
     */
    static class HttpsThread extends Thread {

        private Handler handler;
        private String url;
        private int requestType;

        public HttpsThread(Handler handler, String url, int requestType) {
            this.handler = handler;
            this.url = url;
            this.requestType = requestType;
        }

        @Override
        public void run() {
            try {
                // Type 5 fetches raw bytes, which are null when the server answers with status 300
                // or above.
                if (requestType == 5) {
                    byte[] data = getImage(url);
                    Message message = Message.obtain();
                    message.what = requestType;
                    Bundle bundle = new Bundle();
                    bundle.putByteArray(StringDecoder.decode(""), data);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {


                    URL httpsUrl = new URL(url);
                    // The cast fails for a non-HTTPS URL. The ClassCastException is caught below
                    // and reported as an empty message.
                    HttpsURLConnection conn = (HttpsURLConnection) httpsUrl.openConnection();
                    conn.setAllowUserInteraction(false);
                    // 允许对此 URL 连接进行重定向
                    conn.setInstanceFollowRedirects(true);
                    // 设置 URL 请求的方法
                    conn.setRequestMethod(StringDecoder.decode(""));

                    conn.connect();
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        // The 8 is the reader's buffer size in chars. A newline is added after
                        // every line, so the body ends with one extra newline, which JSON parsing
                        // ignores.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, StringDecoder.decode("")), 8);
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        is.close();
                        String responseText = sb.toString();

                        Message message = Message.obtain();
                        message.what = requestType;
                        Bundle bundle = new Bundle();
                        bundle.putString(StringDecoder.decode(""), responseText);
                        message.setData(bundle);

                        handler.sendMessage(message);
                    } else {
                        // Any status other than 200 sends an empty message, which the handler
                        // treats as a failed reply.
                        handler.sendEmptyMessage(requestType);
                    }
                }
            } catch (Exception e) {
                // Covers malformed URLs, connection errors and read failures alike, so the handler
                // still hears back once.
                handler.sendEmptyMessage(requestType);
            }
        }

        //根据url获取图片
        private static byte[] getImage(String urlPath) throws Exception {
            URL url = new URL(urlPath);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn == null) {
                String ss = StringDecoder.decode("");
            }
            // Statuses below 300 count as success. Any other status disconnects and returns null.
            if (conn.getResponseCode() < 300) {
                InputStream is = conn.getInputStream();
                byte[] bs = readStream(is);

                conn.disconnect();
                return bs;
            } else {
                conn.disconnect();
                return null;
            }
        }

        private static byte[] readStream(InputStream inStream) throws IOException {
            // Copies in 1024-byte chunks until read returns -1. If each read fills the buffer, a
            // 2500-byte body takes reads of 1024, 1024 and 452 bytes. Both streams are closed
            // before returning.
            byte[] buffer = new byte[1024];
            int len = 0;
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            byte[] data = outStream.toByteArray();
            outStream.close();
            inStream.close();
            return data;
        }
    }

    /**
     * 自动从字符串中获取到当前字符编码格式
     */
    private static String detectCharset(String str) {
        String charset = "";
        String[] cs = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")};
        boolean found = false;
        // Tries the candidates in order and keeps the first whose encode-then-decode round trip
        // gives back the same string. Names that throw are skipped.
        for (int i = 0; i < cs.length; i++) {
            try {
                charset = cs[i];
                if (str.equals(new String(str.getBytes(charset), charset))) {
                    found = true;
                    break;
                }
            } catch (Exception ex) {
            }

        }
        // An empty name comes back when no candidate round-trips.
        return found ? charset : "";
    }
}
