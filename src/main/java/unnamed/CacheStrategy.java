package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

// What a cache pool does when one of its cached ads is shown.
public interface CacheStrategy {

    void onAdShow(StatisticsAdBean statisticsAdBean, AdLoader adLoader);
}
