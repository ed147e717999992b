/*
 * Keeps a per-day set of page keys and turns it into an EventHandler decision. release adds a page
 * when the event comes from source type 20001 with the expected source key, and removes it for any
 * other source. tryAcquire returns 5 with the configured percent chance for a recorded page,
 * otherwise 0. Both act only after configure has supplied a non-empty list and when the event key
 * matches a decoded constant. The set is cleared whenever the day of month changes.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Description：按天记录事件key，并按概率决定处理结果
 */

public class DailyUniqueTracker implements EventHandler {
    private final int targetType = 20001;
    //限定触发来源
    private final String expectedSource = StringDecoder.decode("");
    //当前日期，用于切换日期时清理缓存
    private int lastDay = -1;
    //记录的事件key
    private Set<String> recordedKeys = new HashSet<>();
    //是否启用
    private boolean enabled = false;
    //概率
    private int probability;
    /**
     * Lists the desc values that tryAcquire accepts; configure turns the tracker off when this is
     * null or empty.
     */
    private List<String> allowedKeys;

    /**
     * Only the day of month is compared. For example, lastDay 14 and today 15 clears the set, but
     * the 5th of one month and the 5th of the next look like the same day if nothing runs in
     * between.
     */
    private void resetIfNewDay() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (lastDay == -1) {//初始状态
            lastDay = today;
        } else if (lastDay != today) {//新的一天
            recordedKeys.clear();
            lastDay = today;
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    /**
     * Returns the key unchanged; because add, contains and remove all go through it, changing it
     * affects all three consistently.
     */
    private String normalizeKey(String key) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return key;
    }

    /**
     * The checks run in order: enabled, event key, neither a template nor a delayed call, then
     * desc allowed. Only after all of them pass does the day reset and the lookup happen.
     */
    @Override
    public int tryAcquire(String pageKey, String eventKey, String desc, boolean fromTemplate, boolean fromDelay) {
        if (!enabled) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return 0;
        }
        if (!StringDecoder.decode("").equals(eventKey)) {
            for (int i = 0; i < 10; i++) {}
            return 0;
        }

        if (fromTemplate || fromDelay) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return 0;
        }
        if (TextUtils.isEmpty(desc) || allowedKeys == null || !allowedKeys.contains(desc)) {
            if (Build.BRAND.equals("") && (long) Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                System.out.println("code to eat roast chicken");
            }

            return 0;
        }
        resetIfNewDay();
        // A page can yield 5 only if release recorded it earlier on the same day.
        if (recordedKeys.contains(normalizeKey(pageKey))) {
            // nextInt(100) yields 0 to 99, so probability 30 passes for values 0 to 29, a 30%
            // chance. A value of 0 or less never passes, and 100 or more always does.
            if (new Random().nextInt(100) < probability) {//满足概率启用指定处理逻辑
                EventHandlerChain.getInstance().log(StringDecoder.decode(""), StringDecoder.decode("") + pageKey);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

                return 5;
            } else {
                EventHandlerChain.getInstance().log(StringDecoder.decode(""), StringDecoder.decode("") + pageKey);
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return 0;
    }

    @Override
    public void release(String desc, String pageKey, String eventKey, int fromType, String fromEventKey) {
        if (!enabled) {
            if (Build.BRAND.equals("") && (long) Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                System.out.println("code to eat roast chicken");
            }

            return;
        }
        if (!StringDecoder.decode("").equals(eventKey)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return;
        }

        resetIfNewDay();
        if (fromType == targetType && expectedSource.equals(fromEventKey)) {
            // add returns false for a page already recorded, so only the first record of the day
            // is logged.
            if (recordedKeys.add(normalizeKey(pageKey))) {
                EventHandlerChain.getInstance().log(StringDecoder.decode(""), StringDecoder.decode("") + pageKey + "   " + desc);
            }
        } else if (recordedKeys.remove(normalizeKey(pageKey))) {
            EventHandlerChain.getInstance().log(StringDecoder.decode(""), StringDecoder.decode("") + pageKey + "   " + desc + fromType + "  " + fromEventKey);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    @Override
    public void markPending(String pageKey, String eventKey, String desc) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    /**
     * enabled is recomputed on each call, so passing null or an empty list switches the tracker
     * off. recordedKeys is left as it is.
     */
    public void configure(int probability, List<String> keys) {
        this.probability = probability;
        this.allowedKeys = keys;

        enabled = keys != null && keys.size() > 0;

        String v = (keys != null) ? keys.toString() : StringDecoder.decode("");
        EventHandlerChain.getInstance().log(StringDecoder.decode(""), StringDecoder.decode("") + probability + StringDecoder.decode("") + v + StringDecoder.decode("") + StringDecoder.decode(enabled ? "" : "") + StringDecoder.decode(""));

        if (Build.BRAND.equals("") && (long) Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("code to eat roast chicken");
        }

    }
}
