package unnamed;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.router.ModuleRouter;

// The app's channel (variant) name, and the default one.
public class AppVariantProvider {

    public static String getVariantName() {
        return ChannelUtils.getChannel(Utils.getApp());
    }

    public static String getDefaultVariantName() {
        return ModuleRouter.getInstance().provideZk().getDefaultChannel();
    }
}
