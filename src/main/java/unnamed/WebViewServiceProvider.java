/*
 * Provider registered under an ARouter path, whose onAppCreate loads LaunchDispatcher handlers
 * with the given context; init does nothing.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.web.LaunchDispatcher;

@Route(path = "/toolwebview/provider/webviewService")
public class WebViewServiceProvider implements ProviderInitializer {

    @Override
    public void onAppCreate(Context context) {
        LaunchDispatcher.loadHandlers(context);
    }

    @Override
    public void init(Context context) {

    }
}
