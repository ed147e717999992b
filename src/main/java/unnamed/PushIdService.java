/*
 * Talks to a server-side push service about a push identifier. One call asks whether the server's
 * stored id matches for a given type, and another uploads an id together with its type. Both build
 * the URL from a relative path and pass the server's answer to the caller's callback. Instances
 * come from a lazily created process-wide singleton.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.network.NetworkHelper;
import com.obraren.tool.network.RequestParamsBuilder;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.AppContextHolder;

public class PushIdService {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile PushIdService instance = null;

    /**
     * 调式开关
     **/
    private final boolean debugEnabled = AppContextHolder.isDebug();
    private final String tag = PushIdService.class.getSimpleName();

    /**
     * Only the first call creates the instance. The constructor ignores its context, so the
     * argument has no effect on any call.
     */
    public static PushIdService getInstance(Context context) {
        if (instance == null) {
            synchronized (PushIdService.class) {
                if (instance == null) {
                    instance = new PushIdService(context);
                }
            }
        }
        return instance;
    }

    private PushIdService(Context context) {

    }

    /**
     * 检查pushId是否和服务端一致
     *
     * @param type     类型
     * @param callback 结果回调
     */
    public void checkPushId(int type, IResponse<String> callback) {
        // Only the type is sent, and the reply reaches the callback typed as a String.
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl("push-service-api/api/pushId/checkCS"))
                .addParam("type", type)
                .execute(callback);
    }

    /**
     * 上传pushId到服务端
     *
     * @param type     类型
     * @param pushId   要上传的pushId
     * @param callback 结果回调
     */
    public void postPushId(int type, String pushId, IResponse<Object> callback) {
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl("push-service-api/api/pushId/post"))
                .addParam("pushId", pushId)
                .addParam("type", type)
                .execute(callback);
    }
}
