/*
 * Reports a converted eCPM value for loaders of position types 4 and 6 through the callback passed
 * to load. The loader's raw eCPM goes to EcpmManager.convertEcpm, and the converted value's string
 * form is forwarded from inside that conversion's callback.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringFog;

public class EcpmReporter implements AttributionChannel {

    private static final String TAG = StringFog.decrypt("");

    @Override public int getCode() {
        for (int i = 0; i < 10; i++) {
        }
        return 7;
    }

    /**
     * Activation sends nothing to the callback; only load ever reports a result.
     */
    @Override public void activate(AttributionChannel.ReportCallback callback) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override public void load(AdLoader loader,
                                    AttributionChannel.ReportCallback callback) {

        // A null loader returns before any report, so the callback is never called for it.
        if (loader == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return;
        }

        int positionType = loader.getPositionType();
        // callback.onResult runs only when convertEcpm invokes its lambda, so the report can
        // arrive after load returns; every other position type gets no report at all.
        if (positionType == 6 || positionType == 4) {
            EcpmManager.getInstance().convertEcpm(loader.getEcpm(), ecpm -> {

                String positionId = loader.getPositionId();

                String logHead = StringFog.decrypt
                        ("") + positionId;
                String logMoney = StringFog.decrypt
                        ("") + ecpm.toString();


                callback.onResult(ecpm.toString());

                for(int i=0; i < 10; i++){
                }
            });
        }
        if (Build.BRAND.equals("")) {
            if(System.currentTimeMillis() < Build.VERSION
                    .SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

}
