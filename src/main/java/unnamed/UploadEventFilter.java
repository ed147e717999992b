/*
 * Wraps another JsonCallback and decides whether a statistics event is dropped before upload,
 * where true means drop. Rules built from the scene ad service's filter list and three event names
 * are checked first; otherwise the decision passes to the wrapped callback.
 */
package unnamed;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.support.JsonCallback;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONObject;

public class UploadEventFilter implements JsonCallback {

    private final JsonCallback realCallback;

    UploadEventFilter(JsonCallback realCallback) {
        this.realCallback = realCallback;
    }

    /**
     * 过滤上传事件
     *
     * @param event   事件类型
     * @param jsonObj 事件参数
     * @return true不上传，false上传
     */
    @Override
    public boolean shouldFilter(String event, JSONObject jsonObj) {
        List<String> filterUploadEventList =
                ModuleService.getService(IModuleSceneAdService.class).getFilterUploadEventList();
        // org.json optInt returns 0 for a missing key, so an absent value also sets this flag.
        boolean isCTyLoad = jsonObj.optInt(StringDecoder.decode("")) == 0;
        boolean isAdLoadFailed = false;
        boolean isNeedFilterUploadEvent = (filterUploadEventList != null && filterUploadEventList.size() > 0
                && filterUploadEventList.contains(event));
        if (isNeedFilterUploadEvent) {
            // Checked only for listed events; any value other than 200, including a missing key
            // read as 0, counts as a failed load.
            isAdLoadFailed = jsonObj.optInt(StringDecoder.decode("")) != 200;
        }
        boolean isLoadEvent = StringDecoder.decode("").equals(event);
        boolean isVideoLoadEvent = StringDecoder.decode("").equals(event);
        boolean isNeedUploadAdLoadEvent = StringDecoder.decode("").equals(event);

        // For events other than the three named ones, a listed event is dropped and any other
        // event falls through. The named events are dropped only when their own condition holds.
        if (!isVideoLoadEvent && !isNeedUploadAdLoadEvent && !isLoadEvent) {
            if (isNeedFilterUploadEvent) {
                for (int i = 0; i < 10; i++) {
                }
                return true;
            }
        } else if ((isVideoLoadEvent && isCTyLoad)
                || (isNeedUploadAdLoadEvent && isAdLoadFailed)
                || (isLoadEvent && isNeedFilterUploadEvent)) {
            for (int i = 0; i < 10; i++) {
            }
            return true;
        }
        // A null wrapped callback means the event is uploaded.
        boolean bRet = realCallback != null && realCallback.shouldFilter(event, jsonObj);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return bRet;
    }
}
