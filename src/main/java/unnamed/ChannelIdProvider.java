/*
 * Builds a channel identifier once per process and keeps it in a static cache. The first call asks
 * the router's provider for a sub-channel and appends the device's Android ID to it. When the
 * sub-channel is empty, it instead puts the product id between two decoded strings. Later calls
 * return the cached value.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ModuleRouter;

public class ChannelIdProvider {

    private static String cachedChannelId;

    public static String getChannelId(Context context) {
        // Only a non-empty cached value short-circuits; an empty result would be rebuilt on the
        // next call.
        if (!TextUtils.isEmpty(cachedChannelId)) {

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return cachedChannelId;
        }
        String subChannel = ModuleRouter.getInstance().provideZk().getSubChannel();
        // A null or empty sub-channel takes the product-id branch, and the Android ID is not used
        // then.
        if (TextUtils.isEmpty(subChannel)) {
            subChannel = StringDecoder.decode("") + ModuleRouter.getInstance().provideZk().getPrdId() + StringDecoder.decode("");
        } else {
            subChannel = subChannel + AndroidIdHelper.getAndroidId(context);
        }
        cachedChannelId = subChannel;

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken"); // does nothing this is obfuscation

        return cachedChannelId;
    }


}
