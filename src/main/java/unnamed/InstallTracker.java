/*
 * Tracks ad clicks on apps that were not yet installed, and reports an install once the app
 * appears on the device. trackInstall keeps a click record in a map keyed by package name. It then
 * has a single background HandlerThread run checkPendingInstalls at once. That pass drops expired
 * records, reports and drops installed ones, persists the map to MMKV off-thread, and schedules
 * itself again in a minute while records remain. The private constructor restores the map from
 * MMKV. resumeChecks starts checking those restored records again. The synchronized methods all
 * lock on the instance.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 安装记录
 */
public class InstallTracker {

    private static final String pendingKey;

    private static final String launchKey;

    private static final String storageKey;  // 持久化存储键值

    static {
        pendingKey = StringDecoder.decode("");
        launchKey = StringDecoder.decode("");
        storageKey = StringDecoder.decode("");
    }

    /**
     * MMKV store, opened in the constructor, that holds the pending map as JSON.
     */
    private final MMKV kvStore;

    /**
     * Created on the first scheduleCheck and reused after that, so every check runs on one thread.
     */
    private InstallWorker worker;

    /**
     * Maps each package name to its click record. A second click on the same package replaces the
     * earlier record, so the latest click time is the one kept.
     */
    private final Map<String, AdClickRecord> pendingInstalls = new HashMap<>();

    /**
     * 记录待检查安装的点击
     */
    private synchronized void recordInstall(InstallRecord key) {
        // Only apps not yet installed at click time are tracked. A click on an installed app
        // records nothing.
        AdClickRecord adStatisticsInfo = new AdClickRecord();
        String packageName = key.getPackageName();

        if (!AppUtils.isAppInstalled(packageName)) {
            adStatisticsInfo.setAdAppPackageName(packageName);
            adStatisticsInfo.setClickTime(key.getClickTime());
            // The record's info is kept as JSON in the appName field, and checkPendingInstalls
            // parses it back as a StatisticsAdBean.
            adStatisticsInfo.setAppName(GsonUtils.toJson(key.info));
            pendingInstalls.put(packageName, adStatisticsInfo);
            // A new record is written to MMKV only after the check that this triggers calls
            // persistAsync.
            scheduleCheck();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } else {
            String decode = packageName + StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

    }

    /**
     * 获取单例
     */
    public static InstallTracker getInstance() {
        // The holder class builds the instance on first access, and JVM class initialization makes
        // that thread-safe.
        InstallTracker instance = SingletonHolder.instance;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    /**
     * 调度检查任务
     */
    private void scheduleCheck() {
        // startWorker must run before postTask, because the handler is only created there.
        if (worker == null) {
            Runnable runnable = this::checkPendingInstalls;
            worker = new InstallWorker(runnable);
            worker.startWorker();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
        if (!pendingInstalls.isEmpty()) {
            StringDecoder.decode("");
            // postTask clears any delayed check that is still waiting, so a new click triggers a
            // check now instead of in up to a minute.
            worker.postTask(0L);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 持久化待处理事件
     */
    private synchronized void persistPending() {
        // Serializes the whole map while holding the lock, so it cannot run while
        // checkPendingInstalls is changing the map.
        String json = GsonUtils.toJson(pendingInstalls);
        kvStore.encode(storageKey, json);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 异步存储安装记录
     */
    private void persistAsync() {
        Runnable runnable = this::persistPending;
        // Runs on an executor so the worker thread does not write to storage itself. This pass
        // takes the lock only after the running check releases it.
        CommonCachedExecutors.getInstance().execute(runnable);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 核心检查逻辑
     */
    private synchronized void checkPendingInstalls() {
        // When nothing is pending, nothing is rescheduled, and the worker stays idle until
        // scheduleCheck posts again.
        if (pendingInstalls.isEmpty()) {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        StringDecoder.decode("");

        if (AdCoreManager.isDebugMode()) {
            String debugInfo = StringDecoder.decode("") + pendingInstalls;
        }

        // Keys to drop are collected first and removed after the loop. Removing them from the
        // HashMap while iterating would throw ConcurrentModificationException.
        Iterator<String> iterator = pendingInstalls.keySet().iterator();
        List<String> removeList = new ArrayList<>();
        while (iterator.hasNext()) {
            String packageName = iterator.next();
            AdClickRecord adStatisticsInfo = pendingInstalls.get(packageName);
            // Records that AdClickRecord reports as expired are dropped without any report.
            if (adStatisticsInfo.isExpired()) { // 已过期
                String decode = packageName + StringDecoder.decode("");
                removeList.add(packageName);
                continue; // 跳过后续检查
            }

            // 安装检测
            if (AppUtils.isAppInstalled(packageName)) {
                // An installed package is dropped whether or not the report below runs.
                removeList.add(packageName);
                String decode = packageName + StringDecoder.decode("");

                String appName = pendingInstalls.get(packageName).getAppName();

                // A record whose appName is null is removed without a report.
                if (appName != null) {
                    // Rebuilds the bean stored by recordInstall, marks it installed, and sends it
                    // as a click-plus-install report.
                    StatisticsAdBean statisticsAdBean = GsonUtils.fromJson(appName, StatisticsAdBean.class);
                    statisticsAdBean.setInstall(true);
                    StatisticsReporter.reportAdClickAndInstall(statisticsAdBean);
                }
            } else {
                String decode = packageName + StringDecoder.decode("");
            }
        }

        // 清理处理完成的安装项
        for (String packageName : removeList) {
            pendingInstalls.remove(packageName);
        }

        // Persists after every non-empty pass, even when nothing was removed.
        persistAsync();

        // 剩余项重新调度
        if (!pendingInstalls.isEmpty()) {
            StringDecoder.decode("");
            // 60 * 1000 ms is one minute. For example, a click at time t is checked at t, t+1 min,
            // t+2 min, and so on, until the app is installed or the record expires.
            worker.postTask(60 * 1000);
        } else {
            StringDecoder.decode("");
        }

        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 添加安装记录
     */
    public void trackInstall(InstallRecord installRecord) {
        // 总开关
        boolean enableInstall = AdCoreManager.getSceneParams().isEnableAdClickStatisticsInstall();
        // The same global switch as resumeChecks. When it is off, clicks are not recorded at all.
        if (!enableInstall) {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (installRecord == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        // A null record returns above, so recordInstall always receives a non-null record.
        recordInstall(installRecord);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Restarts checking for records already in the map, such as those restored by the constructor.
     * When the switch is on and records exist, the first check runs immediately.
     */
    public void resumeChecks() {
        // 总开关
        boolean enableInstall = AdCoreManager.getSceneParams().isEnableAdClickStatisticsInstall();
        if (!enableInstall) {
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // 无待处理则不检查
        if (pendingInstalls.isEmpty()) {
            StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {}
            return;
        }
        scheduleCheck();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 从本地缓存恢复待处理记录
     */
    private InstallTracker() {
        // Restores pending records saved earlier. If the stored string is empty or parses to null,
        // the map stays empty. No check is scheduled here.
        kvStore = MmkvHelper.getMmkv(StringDecoder.decode(""));
        String json = kvStore.decodeString(StringDecoder.decode(""));

        if (!TextUtils.isEmpty(json)) {
            Map<String, AdClickRecord> map = GsonUtils.fromJson(json, new TypeToken<Map<String, AdClickRecord>>() {
            }.getType());

            if (map != null) {
                pendingInstalls.putAll(map);
            }
        }

    }

    // 单例持有者
    private static class SingletonHolder {
        /**
         * Created when getInstance first touches this holder.
         */
        private static final InstallTracker instance = new InstallTracker();
    }

    /**
     * 自定义工作线程
     */
    private static class InstallWorker extends HandlerThread {
        /**
         * Fixed at construction and posted again by each postTask call.
         */
        private final Runnable task;
        private Handler handler;

        public InstallWorker(Runnable task) {
            super(StringDecoder.decode(""));
            this.task = task;
        }

        private void startWorker() {
            // The thread must be started before getLooper, because HandlerThread returns no looper
            // for a thread that is not alive.
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        private void postTask(long delayMillis) {
            // A null token removes every callback and message on this handler, so at most one
            // check is ever queued.
            handler.removeCallbacksAndMessages(null);  // 清除旧延迟任务
            handler.postDelayed(task, delayMillis);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    }
}
