/*
 * Decides whether a Runnable should be intercepted as a launch page by passing it to a Filter
 * whose class comes from AdCoreManager's scene params. The filter is created on first use and
 * cached in a static field.
 */
package unnamed;

import com.xm.ark.adcore.core.AdCoreManager;

public class LaunchPageDispatcher {

    /**
     * 过滤器
     */
    private static Filter<Runnable> launchPageChecker = null;

    /**
     * 按需创建配置的启动页检测器，并判断该Runnable是否被其匹配
     */
    public static boolean interceptLaunch(Runnable act) {
        if (act != null) {
            if (launchPageChecker == null && AdCoreManager.getSceneParams() != null
                    && AdCoreManager.getSceneParams().getLaunchPageChecker() != null) {
                // A failed newInstance is ignored and leaves the field null, so the next call
                // tries again and this call returns false.
                try {
                    launchPageChecker =
                            (Filter<Runnable>) AdCoreManager.getSceneParams().getLaunchPageChecker().newInstance();
                } catch (Exception ignored) {
                }
            }

            if (launchPageChecker != null) {
                boolean ret = launchPageChecker.matches(act);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return ret;
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // Reached for a null act or when no filter could be created.
        return false;
    }
}
