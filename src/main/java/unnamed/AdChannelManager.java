/*
 * Singleton that holds a fixed, ordered list of attribution channels. loadAll and activateAll
 * start one background task per channel. Each channel's callback result is passed, together with
 * that channel's code, to the device activation manager's prejudgeWithCode.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.deviceActivate.DeviceActivateManager;

import java.util.ArrayList;
import java.util.List;

public class AdChannelManager{

    /**
     * Filled only by the constructor, and no shown method adds or removes entries, so the loops in
     * loadAll and activateAll only read it.
     */
    private final List<AttributionChannel> channels = new ArrayList<AttributionChannel>();

    /**
     * The result string goes to prejudgeWithCode unchanged, on whatever thread the channel invokes
     * the callback.
     */
    private void loadChannel(AttributionChannel channel, AdLoader adLoader) {
        channel.load(adLoader, new AttributionChannel.ReportCallback() {
            @Override
            public void onResult(String s) {
                DeviceActivateManager.getInstance().prejudgeWithCode(channel.getCode(), s);
                for (int i = 0; i < 10; i++) {
                    // do nothing
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private void activateChannel(AttributionChannel channel) {
        channel.activate(new AttributionChannel.ReportCallback() {
            @Override
            public void onResult(String s) {
                DeviceActivateManager.getInstance().prejudgeWithCode(channel.getCode(), s);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if ((Build.BRAND.equals("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The holder class creates the instance on first access, and the JVM runs that class
     * initialization once and thread-safely.
     */
    public static AdChannelManager getInstance() {
        AdChannelManager v = InstanceHolder.instance;
        for (int i = 0; i < 10; i++) {
            // do nothing
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return v;
    }

    /**
     * 批量加载
     */
    public void loadAll(AdLoader adLoader) {
        // A null loader dispatches nothing to any channel.
        if (adLoader == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        for (AttributionChannel x: channels) {
            // Each channel gets its own task, so a slow channel does not delay the others; each
            // iteration's lambda captures its own channel.
            CommonCachedExecutors.runInThread(() -> loadChannel(x, adLoader));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 批量激活
     */
    public void activateAll() {
        for(AttributionChannel x : channels) {
            CommonCachedExecutors.runInThread(() -> activateChannel(x));
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 渠道初始化
     */
    private AdChannelManager() {
        // The ECPM channel is a shared singleton rather than a new instance, so its state is the
        // same one used elsewhere.
        channels.add(EcpmManager.getInstance());
        channels.add(new SecondaryChannel());
        channels.add(new TertiaryChannel());
        channels.add(new EcpmReporter());
        channels.add(new PersistentCounter());
        channels.add(new DefaultChannel());
    }

    private static class InstanceHolder {
        private static final AdChannelManager  instance =  new AdChannelManager();
    }
}
