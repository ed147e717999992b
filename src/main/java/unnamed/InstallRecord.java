package unnamed;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

// A clicked download ad whose app install is to be checked: its package, the click time and the ad's statistics.
public class InstallRecord {

    public final StatisticsAdBean info;
    private final String packageName;
    private final long clickTime;

    public InstallRecord(String packageName, long clickTime, StatisticsAdBean info) {
        this.packageName = packageName;
        this.clickTime = clickTime;
        this.info = info;
    }

    public static InstallRecord fromStatistics(StatisticsAdBean bean) {
        return new InstallRecord(bean.getAdAppPackageName(), System.currentTimeMillis(), bean);
    }

    public String getPackageName() {
        return packageName;
    }

    public long getClickTime() {
        return clickTime;
    }
}
