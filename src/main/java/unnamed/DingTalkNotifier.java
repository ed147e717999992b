/*
 * Posts text messages to a DingTalk group robot webhook. sendTextMessage builds the JSON payload,
 * and postMessageAsync sends it with OkHttp on a background thread, asking buildSignedWebhookUrl
 * for the target address on each send. Send errors are only printed, so callers get no result.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.utils.ThreadHelper;

import java.net.HttpURLConnection;
import java.util.Objects;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DingTalkNotifier {
    /**
     * 发送text类型消息
     *
     * @param contentStr  消息内容
     * @param atMobiles   at目标的人
     * @param atAll       是否艾特所有人
     * @throws Exception 异常
     */
    public static void sendTextMessage(String contentStr, String[] atMobiles, boolean atAll) throws Exception {
        // Payload shape: msgtype "text", text.content with the message, and at.atMobiles/isAtAll
        // controlling mentions. For example, ("hi", {"138…"}, false) mentions only that mobile
        // number.
        JSONObject body = new JSONObject();
        // 消息内容
        JSONObject text = new JSONObject();

        JSONObject at = new JSONObject();
        text.put("content", contentStr);
        // 艾特的人
        at.put("atMobiles", atMobiles);
        // 是否艾特所有人
        at.put("isAtAll", atAll);
        // 类型 (text 代表输出文本消息)
        body.put("msgtype", "text");
        body.put("text", text);
        body.put("at", at);
        // String.valueOf serializes the fastjson object to JSON text; this method returns before
        // the message is sent.
        postMessageAsync(String.valueOf(body));
    }


    /**
     * Computes an HMAC-SHA256 over the current millisecond timestamp and the secret joined by a
     * newline, keyed by the secret, then returns a constant webhook string.
     */
    private static String buildSignedWebhookUrl() throws Exception {
        String secret = "你自己的 秘钥 ";
        long timeStamp = System.currentTimeMillis();
        String stringToSign = timeStamp + "\n" + secret;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256"));
        mac.doFinal(stringToSign.getBytes("UTF-8"));
        return  "https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN";
    }

    /**
     * 异步线程发送消息
     */
    private static void postMessageAsync(String body){
        // execute() below blocks until the server replies, which is why the work runs through
        // ThreadHelper's background runner. Each send also creates its own OkHttpClient.
        ThreadHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                try{
                    OkHttpClient client = new OkHttpClient();
                    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                    RequestBody requestBody = RequestBody.create(mediaType, body);
                    String url = buildSignedWebhookUrl();
                    Request request = new Request.Builder()
                            .url(url)
                            .post(requestBody)
                            .build();
                    Response response = client.newCall(request).execute();
                    // Only an HTTP 200 with a body counts as success, and the reply text is then
                    // read into a local string.
                    if (response.code() == HttpURLConnection.HTTP_OK&&response.body()!= null) {
                        String body = "发送钉钉成功：" + Objects.requireNonNull(response.body()).string();
                    }

                }catch (Exception e){
                    // Network and signing errors stop here and are only printed.
                    e.printStackTrace();
                }
            }
        });
    }
}
