/*
 * Holds three static boolean flags filled from StatusApi queries that refreshFlags starts. Each
 * query's success callback writes one flag: queryStatus sets loadedFlag, queryFlag sets
 * launchFlag, and queryByDevice sets pendingFlag to the inverse of its result. Values change only
 * when the callbacks run, so readers see the previous value until then; launchFlag is the only one
 * exposed, through getLaunchFlag.
 */
package unnamed;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

public class FlagLoader {

    private static final String tag = StringDecoder.decode("");

    /**
     * Starts false as a default boolean; set only from the queryFlag result.
     */
    private static boolean launchFlag;
    private static boolean pendingFlag = false;
    private static boolean loadedFlag = false;

    private static void loadCinemaFlag() {
        StatusApi.queryStatus(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                handleResult(result);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            // A plain helper of the anonymous callback, not an IResponse override, called from
            // onSuccess.
            public void handleResult(Boolean result) {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + result;
                loadedFlag = result;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (64L * 1024 * 1024 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFailure(String code, String errMsg) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                // A failed status query resets loadedFlag to false rather than keeping the last
                // value.
                loadedFlag = false;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (64L * 1024 * 1024 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        
        for (int i = 0; i < 10; i++){}
    }

    /**
     * Returns whatever the last successful queryFlag callback stored, or false before any has
     * arrived.
     */
    public static boolean getLaunchFlag() {
        boolean returnVal=launchFlag;
        for (int i = 0; i < 10; i++){}
        return returnVal;
    }

    private static void loadPendingFlag() {
        StatusApi.queryFlag(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                handleResult(result);
                if (64L * 1024 * 1024 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            public void handleResult(Boolean result) {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + result;
                launchFlag = result;
                if (Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
                for (int i = 0; i < 10; i++){}
            }

            @Override
            public void onFailure(String code, String errMsg) {
                // Failure leaves launchFlag at its previous value.
                if (Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (64L * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private static void loadEatFlag() {
        StatusApi.queryByDevice(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                handleResult(result);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            public void handleResult(Boolean result) {
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + !result;
                // Stored inverted: a true result clears pendingFlag, and false sets it.
                pendingFlag = !result;
                
                for (int i = 0; i < 10; i++){}
                
                if (Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onFailure(String code, String errMsg) {
                // Failure leaves pendingFlag unchanged.
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (Build.BRAND.equals("noah")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            }
        });
        if (64L * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Starts all three queries one after another and does not wait for results; each callback
     * writes a different flag, so the order they complete in does not change the outcome.
     */
    public static void refreshFlags() {
        loadPendingFlag();
        loadEatFlag();
        loadCinemaFlag();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
