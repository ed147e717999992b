/*
 * Formats a double with at most the given number of fraction digits, rounding away from zero
 * (RoundingMode.UP), without grouping.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalFormatUtil {
    public static String formatDecimal(double number, int maximumFractionDigits) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decrypt(""));
            decimalFormat.setMaximumFractionDigits(maximumFractionDigits);
            decimalFormat.setGroupingSize(0);
            decimalFormat.setRoundingMode(RoundingMode.UP);
            return decimalFormat.format(number);
        }catch (Exception e){
            // Fallback when building or applying the format throws: Double's plain string form,
            // with no digit limit.
            return number+"";
        }
    }
}
