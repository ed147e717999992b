/*
 * Queues statistics records in a Room database and uploads them in batches, with all database work
 * done on one Handler thread. The public methods only post messages. handleMessage hooks the
 * invalidation tracker and passes each message to dispatchMessage. A flush counts pending rows
 * and, once the count reaches the threshold, runs call() inside a transaction: uploaded rows are
 * deleted, pending rows are read and marked uploaded, and the list goes to StatCollector. A locked
 * database leads to delayed re-sends of the message wrapped in MessageWrapper, while full-disk and
 * disk I/O errors are printed and the message is dropped.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.cache.repository.Stat;
import com.xm.ark.statistics.cache.repository.StatDatabaseHolder;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

final class StatBatchHandler implements Handler.Callback, Callable {

    /**
     * The four message codes must stay distinct, since dispatchMessage picks the action by
     * msg.what alone.
     */
    private static final int MSG_RESET_STATS = 101;

    private static final int MSG_SUBMIT_PARAMS = 102;

    private static final int MSG_SCHEDULE_FLUSH = 103;

    private static final int MSG_STORE_STAT = 104;

    private final Handler handler;

    /**
     * Set only after a successful swap, so a failed or skipped hook is tried again on the next
     * message.
     */
    private volatile boolean trackerHooked = false;

    private final StatCollector statCollector;

    private final ProgressListener listener;

    /**
     * The handler gets this object as its callback, so every posted message is handled by
     * handleMessage on that handler's thread, one at a time.
     */
    StatBatchHandler(JsonCallback statCacheListener, ProgressListener progressListener) {
        this.statCollector = new StatCollector(statCacheListener);
        this.listener = progressListener;
        this.handler = StatUtils.createHandlerWithCallback(StringDecoder.decode(""), this);
    }

    @Override
    public Object call() throws Exception {
        List<Stat> stats = collectStats();
        if (67108864L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
        return stats;
    }

    /**
     * The JSON is converted on the caller's thread; only the database inserts are moved onto the
     * handler thread.
     */
    void submitParams(JSONObject statInfo) {
        //将字段放进json中处理
        JSONObject paramJson = NetSeverUtils.parseParamJsonObject(statInfo);
        Message m = this.handler.obtainMessage(MSG_SUBMIT_PARAMS, paramJson);
        this.handler.sendMessage(m);
        if (67108864L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }


    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }

        // 挂钩
        hookTracker();

        try {
            // 根据消息类型进行事件分发
            dispatchMessage(msg);
        } catch (android.database.sqlite.SQLiteDatabaseLockedException ex) {
            // A copy is re-sent because the Looper recycles the original Message once
            // handleMessage returns.
            retryMessage(Message.obtain(msg), ex);
        } catch (android.database.sqlite.SQLiteFullException ex) {
            ex.printStackTrace();
        } catch (android.database.sqlite.SQLiteDiskIOException ex) {
            ex.printStackTrace();
        }

        for (int i = 0; i < 10; i++) {
        }
        return false;
    }

    /**
     * On the first lock the payload is wrapped with retryCount 1 and re-sent after 3000 ms. When
     * an already wrapped message hits a lock, the open transaction is ended and the message is
     * re-sent after 5000 ms. A wrapper with any other retryCount makes the exception propagate.
     */
    private void retryMessage(Message msg, SQLiteDatabaseLockedException ex) {
        Object objMsg = msg.obj;
        if (objMsg instanceof MessageWrapper) {
            MessageWrapper wrapper = (MessageWrapper) objMsg;
            if (wrapper.retryCount == 1) {
                StatDatabaseHolder.getDatabase().endTransaction();
                StringDecoder.decode("");
                StringDecoder.decode("");
                this.handler.sendMessageDelayed(msg, 5000);
            } else {
                for (int i = 0; i < 10; i++) {
                }
                throw ex;
            }
        } else {
            MessageWrapper wrapper = new MessageWrapper();
            wrapper.retryCount = 1;
            wrapper.payload = objMsg;
            msg.obj = wrapper;
            StringDecoder.decode("");
            StringDecoder.decode("");
            this.handler.sendMessageDelayed(msg, 3000);
        }

        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Replaces a Runnable field inside Room's InvalidationTracker with a wrapper that runs the
     * original and swallows any Exception it throws, so a failing notification cannot break the
     * handler thread. If the field is null, or reflection fails, the flag stays false and the
     * attempt repeats on the next message.
     */
    private void hookTracker() {
        if (this.trackerHooked) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        try {
            InvalidationTracker tracker = StatDatabaseHolder.getDatabase().getInvalidationTracker();

            final Field notifyRunnableField = tracker.getClass()
                    .getDeclaredField(StringDecoder.decode(""));
            notifyRunnableField.setAccessible(true);

            final Runnable original = (Runnable) notifyRunnableField.get(tracker);
            if (original == null) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }

            // 保存原始可运行对象并用 hook 替换它
            Runnable hook = new Runnable() {

                @Override
                public void run() {
                    try {
                        original.run();
                    } catch (Exception e) {
                        StringDecoder.decode("");
                    }
                    for (int i = 0; i < 10; i++) {
                    }
                }
            };
            notifyRunnableField.set(tracker, hook);
            this.trackerHooked = true;
        } catch (Exception e) {
            StringDecoder.decode("");
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private void dispatchMessage(Message msg) {
        Object msgObj = msg.obj;
        switch (msg.what) {

            // The threshold arrives either as a raw Integer or, after a lock retry, inside a
            // MessageWrapper, so both forms are unwrapped.
            case MSG_SCHEDULE_FLUSH:
                StatUtils.log(StringDecoder.decode(""));
                int flushThreshold;
                if (msgObj instanceof MessageWrapper) {
                    flushThreshold = ((Integer) ((MessageWrapper) msgObj).payload).intValue();
                } else {
                    flushThreshold = ((Integer) msgObj).intValue();
                }

                int statCount = 0;
                try {
                    // If counting fails, statCount stays 0 and this flush does nothing.
                    statCount = StatDatabaseHolder.getStatDao().countPendingStats();
                } catch (Exception ex) {
                    StringDecoder.decode("");
                }

                if (this.listener != null && statCount != 0) {
                    listener.onProgress(2);
                }

                // No upload happens when there are no rows or the count is below the threshold.
                // For example, a threshold of 50 skips at 30 rows and uploads at 50. triggerFlush
                // passes 0, so any non-zero count uploads.
                if (statCount == 0 || statCount < flushThreshold) {
                    // 没有记录 flush
                } else {
                    // When the scene-ad service reports Android ID as disabled, only a log line is
                    // written and the rows stay queued.
                    if (ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
                        StatUtils.log(StringDecoder.decode(""));
                    } else {
                        try {
                            // 清空数据库并插入到内存 即处理缓存中的统计数据
                            // transaction runs on querying
                            final List<Stat> stats = (List<Stat>) StatDatabaseHolder.getDatabase().runInTransaction(this);
                            this.statCollector.report(stats);

                            StatUtils.log(StringDecoder.decode("")
                                    + stats);
                        } catch (SQLiteFullException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;

            case MSG_RESET_STATS:
                // Queued rows are put back to pending first, then rows already uploaded are
                // removed.
                StatDatabaseHolder.getStatDao().resetQueuedStats();
                StatDatabaseHolder.getStatDao().deleteUploadedStats();
                StatUtils.log(StringDecoder.decode(""));
                break;

            case MSG_STORE_STAT:
                final Stat stat = (msgObj instanceof MessageWrapper) ? (Stat) ((MessageWrapper) msgObj).payload : (Stat) msgObj;
                // 插入到数据库
                try {
                    StatDatabaseHolder.getStatDao().insertStat(stat);
                } catch (SQLiteFullException ex) {
                    ex.printStackTrace();
                }

                StatUtils.log(StringDecoder.decode("") + stat);
                break;

            case MSG_SUBMIT_PARAMS:
                // The payload may be wrapped after a retry; each parsed Stat is inserted
                // separately, and a null or empty list inserts nothing.
                final List<Stat> paramStats = StatUtils.parseStatList(msgObj instanceof MessageWrapper ? (JSONObject) ((MessageWrapper) msgObj).payload : (JSONObject) msgObj);

                if (paramStats != null && !paramStats.isEmpty()) {
                    // 插入到数据库
                    for (Stat paramStat : paramStats) StatDatabaseHolder.getStatDao().insertStat(paramStat);
                    StatUtils.log(StringDecoder.decode("") + paramStats);
                }
                break;
            default:
                break;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Clears already-uploaded rows before reading. A failing query gives an empty list, which is
     * returned without marking anything. Otherwise each returned row's sessionId is collected and
     * all of them are marked uploaded in one call.
     */
    public List<Stat> collectStats() throws Exception {
        StatDatabaseHolder.getStatDao().deleteUploadedStats();

        List<Stat> stats = null;
        try {
            //要查询的数据列表，是从数据库某表里收集的
            stats = StatDatabaseHolder.getStatDao().getPendingStats();
        } catch (Exception ex) {
            stats = new ArrayList<>();
            StringDecoder.decode("");
        }

        List<String> sessionIds = new ArrayList<>();
        if (stats.isEmpty()) {
            // 没有找到记录
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return stats;
        }

        for (Stat stat : stats) {
            sessionIds.add(stat.sessionId);
        }

        // 按 sessionId 删除已取出的记录
        StatDatabaseHolder.getStatDao().markUploaded(sessionIds);
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");
        }

        return stats;
    }

    /**
     * A threshold of 0 means any pending row is uploaded.
     */
    void triggerFlush() {
        scheduleFlush(0);

        if (67108864L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    void resetStats() {
        Message m = this.handler.obtainMessage(MSG_RESET_STATS);
        this.handler.sendMessage(m);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    void scheduleFlush(int dailyLimitCount) {
        // The int is boxed to an Integer as the message object; dispatchMessage unboxes it.
        Message m = this.handler.obtainMessage(MSG_SCHEDULE_FLUSH, dailyLimitCount);
        this.handler.sendMessage(m);

        if (67108864L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * The Stat is built on the caller's thread, so only the insert waits on the handler.
     */
    void saveStat(String eventId, JSONObject apiParams) {
        final Stat stat = StatUtils.createStat(eventId, apiParams);
        Message m = this.handler.obtainMessage(MSG_STORE_STAT, stat);
        this.handler.sendMessage(m);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Carries a message payload through lock retries; retryCount tells retryMessage whether this
     * message has already been delayed once.
     */
    private static class MessageWrapper {

        int retryCount;

        Object payload;
    }
}
