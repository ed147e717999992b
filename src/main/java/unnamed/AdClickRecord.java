/*
 * Holds one recorded ad click (the advertised app's package name, the click time in epoch
 * milliseconds and a display name) and decides whether that click is older than three days. The
 * package name and click time carry Gson serialized names for JSON. The display name has no
 * annotation, so Gson's default handling uses its field name.
 */
package unnamed;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.obraren.step_obraren.StringDecoder;

public class AdClickRecord {

    @SerializedName(value = "adAppPackageName")
    private String adAppPackageName;

    @SerializedName(value = "clickTime")
    private long clickTime;

    private String appName;

    /**
     * clickTime is expected in the same epoch-millisecond scale as System.currentTimeMillis, since
     * isExpired subtracts it from that.
     */
    public void setClickTime(long replyToClickTime) {
        this.clickTime = replyToClickTime;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public String getAppName() {
        String tempAppName = appName;

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return tempAppName;
    }

    public boolean isExpired() {
        // The click is expired once at least 259,200,000 ms (3 × 24 × 60 × 60 × 1000) have passed
        // since clickTime, and the L suffix keeps the product in long arithmetic. A clickTime of
        // 0, the default when it was never set, makes any current time count as expired.
        boolean isExpired = System.currentTimeMillis() - clickTime >= 3 * 24 * 60 * 60 * 1000L;

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return isExpired;
    }

    public void setAppName(String replyToAppName) {
        this.appName = replyToAppName;

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    public void setAdAppPackageName(String mAdAppPackageName) {
        adAppPackageName = mAdAppPackageName;

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + adAppPackageName + '\'' +
                StringDecoder.decode("") + clickTime +
                '}';
    }
}
