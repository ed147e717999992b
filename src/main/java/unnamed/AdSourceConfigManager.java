package unnamed;

import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.Map;

// The ad platforms' app ids and keys, loaded from the config cache (key: platform name in upper case).
public class AdSourceConfigManager {

    private static final AdSourceConfigManager INSTANCE = new AdSourceConfigManager();

    private volatile Map<String, AdSourceIDConfig> configs;

    protected AdSourceConfigManager() {
    }

    public static AdSourceConfigManager getInstance() {
        return INSTANCE;
    }

    public static void init() {
        INSTANCE.configs = AdConfigCache.loadAdSourceIdConfigs();
    }

    public static void refresh() {
        init();
    }

    public Map<String, AdSourceIDConfig> getSourceIdConfigs() {
        if (configs == null) {
            init();
        }
        return configs;
    }

    public AdSourceIDConfig getConfig(String platform) {
        return platform == null ? null : getSourceIdConfigs().get(platform.toUpperCase());
    }
}
