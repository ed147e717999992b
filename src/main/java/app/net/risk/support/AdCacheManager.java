package app.net.risk.support;

/**
 * 风控所属产品：产品 id 与是否支持分组包
 */
public class AdCacheManager {

    public static final AdCacheManager INSTANCE = new AdCacheManager();

    private String prdId;
    private boolean supportGroupPackages;

    private AdCacheManager() {
    }

    public void init(String prdId, boolean supportGroupPackages) {
        this.prdId = prdId;
        this.supportGroupPackages = supportGroupPackages;
    }
}
