/*
 * Maps the current connection type reported by the NetworkUtils library to a string tag. Every
 * case, including the default, returns the result of StringDecoder.decode on its own constant. The
 * context argument is never used; the type comes from NetworkUtils alone.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.step_obraren.StringDecoder;

public class NetworkTags
{
    /**
     *
     * NETWORK_ETHERNET 以太网
     * NETWORK_WIFI Wifi网络
     * NETWORK_4G 4G移动网络
     * NETWORK_3G 3G移动网络
     * NETWORK_2G 2G移动网络
     * NETWORK_UNKNOWN 未知的移动网络类型
     * NETWORK_NO 无网络连接
     */
    public static String getNetworkTag(Context context)
    {

        // Read on each call with no caching, so the tag reflects the connection at the moment of
        // the call; two calls across a network switch can give different tags.
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        switch (type)
        {
            // Ethernet is its own case, kept apart from Wi-Fi, so a wired connection is not
            // reported as wireless.
            case NETWORK_ETHERNET:
            {
                String tag = StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return tag;
            }
            case NETWORK_WIFI:
            {
                String tag = StringDecoder.decode("");
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return tag;
            }
            case NETWORK_4G:
            {
                String tag = StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return tag;
            }
            // 3G and 2G are separate cases with separate constants, so callers can tell the older
            // mobile generations apart.
            case NETWORK_3G:
            {
                String tag = StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {}
                return tag;
            }
            case NETWORK_2G:
            {
                String tag = StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {}
                return tag;
            }
            case NETWORK_UNKNOWN:
            {
                String tag = StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return tag;
            }
            // No connection still yields a tag rather than null, so callers can send it along
            // without a null check.
            case NETWORK_NO:
            {
                String tag = StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return tag;
            }
            // Catches any enum value not listed above, so every call ends in one of these returns
            // and the switch never falls through.
            default:
            {
                String tag = StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {}
                return tag;
            }
        }
    }
}
