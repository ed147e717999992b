package app.net.risk.support;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 风控事件上报
 */
public class RiskReporter {

    protected final Context context;

    public RiskReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @param ipReport     是否为 ip 上报
     * @param deviceState  设备状态结果 JSON
     * @param ipChanged    ip 是否变化
     * @param clicked      激励视频是否点击过
     * @param virtualApk   是否虚拟安装
     * @param rewardClosed 激励视频是否已关闭
     */
    public void report(boolean ipReport, String deviceState, boolean ipChanged, Boolean clicked,
                       boolean virtualApk, boolean rewardClosed, String extra, String extra2) {
        final JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), context.getPackageName());
            body.put(StringDecoder.decode(""), ipReport);
            body.put(StringDecoder.decode(""), deviceState);
            body.put(StringDecoder.decode(""), ipChanged);
            body.put(StringDecoder.decode(""), clicked);
            body.put(StringDecoder.decode(""), virtualApk);
            body.put(StringDecoder.decode(""), rewardClosed);
            body.put(StringDecoder.decode(""), extra);
            body.put(StringDecoder.decode(""), extra2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Thread(() -> post(body.toString())).start();
    }

    private void post(String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(StringDecoder.decode("")).openConnection();
            connection.setRequestMethod(StringDecoder.decode(""));
            connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
