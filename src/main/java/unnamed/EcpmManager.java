package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

// Converts an ad's eCPM to the reported amount (two decimals). As a channel it reports nothing itself.
public class EcpmManager implements AttributionChannel {

    private static final EcpmManager INSTANCE = new EcpmManager();

    public static EcpmManager getInstance() {
        return INSTANCE;
    }

    public void convertEcpm(double ecpm, ValueConsumer<BigDecimal> callback) {
        callback.accept(BigDecimal.valueOf(ecpm).setScale(2, RoundingMode.HALF_UP));
    }

    @Override
    public int getCode() {
        return 6;
    }

    @Override
    public void activate(ReportCallback callback) {
    }

    @Override
    public void load(AdLoader loader, ReportCallback callback) {
    }
}
