/*
 * Tells callers whether a call came within 1000 ms of the previous call; every call, repeated or
 * not, resets the shared static timestamp.
 */
package unnamed;

public class ClickThrottle {

    private static long lastCallTime = 0L;

    public static boolean isRapidRepeat() {
        long currentTime = System.currentTimeMillis();
        boolean doubleClick;

        if (currentTime - lastCallTime > 1000) {
            lastCallTime = currentTime;
            doubleClick = false;
        } else {
            doubleClick = true;
            lastCallTime = currentTime;
        }

        return doubleClick;
    }

}
