package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.base.common.ad.SceneAdRequest
import com.xm.ark.ext.AdWorkerExt
import com.xm.ark.ext.SimpleAdListenerExt

// Builds and loads a feed ("flow") ad shown in a container.
object FlowAdHelper {

    @JvmStatic
    fun createFlowAd(
        activity: Activity,
        position: String,
        container: ViewGroup,
        onAdLoaded: () -> Unit,
        onAdFailed: (String?) -> Unit = {},
        onAdClosed: () -> Unit = {},
        onAdShowFailed: () -> Unit = {}
    ): AdWorkerExt {
        val params = AdWorkerParams()
        params.setBannerContainer(container)
        return AdWorkerExt(activity, SceneAdRequest(position), params, object : SimpleAdListenerExt() {
            override fun onAdLoaded() = onAdLoaded()
            override fun onAdFailed(msg: String?) = onAdFailed(msg)
            override fun onAdClosed() = onAdClosed()
            override fun onAdShowFailed() = onAdShowFailed()
        })
    }

    @JvmStatic
    fun load(adWorker: AdWorkerExt) {
        adWorker.load()
    }
}
