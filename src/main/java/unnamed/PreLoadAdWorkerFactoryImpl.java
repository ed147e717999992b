/*
 * Builds a PreLoadAdWorker from an AdRequest that carries either a position id or a prepared
 * SceneAdRequest, and returns null when both or neither are present. With a position id a new
 * SceneAdRequest is made from it; otherwise the supplied request is used, and params and listener
 * pass through unchanged.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.wifi.web.adView.PreLoadAdWorker;
import com.obraren.step_obraren.StringDecoder;

public class PreLoadAdWorkerFactoryImpl implements PreLoadAdFactory {
    @Override
    public PreLoadAdWorker createPreLoadAdWorker(Activity activity, AdRequest request) {
        String positionId = request.getPositionId();
        SceneAdRequest sceneAdRequest;
        // Exactly one of position id and request must be given
        if (TextUtils.isEmpty(positionId)) {
            if (request.getRequest() == null) {
                StringDecoder.decode("");
                return null;
            }
        } else if (request.getRequest() != null) {
            StringDecoder.decode("");
            return null;
        }
        if (!TextUtils.isEmpty(positionId)) {
            sceneAdRequest = new SceneAdRequest(positionId);
        } else {
            sceneAdRequest = request.getRequest();
        }
       return new PreLoadAdWorker(activity, sceneAdRequest, request.getParams(), request.getListener());
    }
}
