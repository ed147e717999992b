/*
 * Holds the inputs of one ad load: scene request, position id, worker params, listener, bid token
 * and log tag. Instances are assembled only through the nested Builder, whose build copies every
 * builder field into a new object. The builder has setters only for positionId, params and
 * listener, so request, bidToken and logTag stay null in every built object.
 */
package unnamed;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

public class AdRequest {
    private SceneAdRequest request;
    private String positionId;
    private AdWorkerParams params;
    private IAdListener listener;
    private String bidToken;
    private String logTag;

    public IAdListener getListener() {
        return listener;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public String getPositionId() {
        return positionId;
    }

    public SceneAdRequest getRequest() {
        return request;
    }

    public static final class Builder {
        private SceneAdRequest request;
        private String positionId;
        private AdWorkerParams params;
        private IAdListener listener;
        private String bidToken;
        private String logTag;

        public Builder() {
        }

        public Builder setPositionId(String positionId) {
            this.positionId = positionId;
            return this;
        }

        public Builder setParams(AdWorkerParams params) {
            this.params = params;
            return this;
        }

        /**
         * Each call returns a separate AdRequest, so one Builder can produce several requests, and
         * later setter calls leave objects already built unchanged.
         */
        public AdRequest build() {
            AdRequest adRequest = new AdRequest();
            adRequest.positionId = positionId;
            adRequest.params = params;
            adRequest.request = request;
            adRequest.listener = listener;
            adRequest.bidToken = bidToken;
            adRequest.logTag = logTag;
            return adRequest;
        }

        public Builder setListener(IAdListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
