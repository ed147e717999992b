package unnamed;

import android.os.SystemClock;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * 滑动窗口限流 窗口大小为 windowSeconds 秒
 * 窗口内最多 maxCount 个事件
 */
public class SlidingWindowLimiter implements EventHandler {
    /**
     * 滑动窗口时间间隔
     */
    private int windowSeconds = 0;
    /**
     * 滑动窗口次数限制
     */
    private int maxCount = 0;
    /**
     * 待落地事件维护集合
     */
    private Set<String> pendingKeys = new HashSet<>();
    /**
     * 落地事件维护
     */
    private LinkedList<Long> timestamps = new LinkedList<>();
    /**
     * 是否开启流控策略
     */
    private boolean enabled = false;

    /**
     * 清除窗口内过期事件
     */
    private void evictExpired() {
        Long head = timestamps.peekFirst();
        // 遍历所有 窗口内 已落地事件
        // 发现过期事件 则删除
        while (head != null && (SystemClock.elapsedRealtime() - head) >= (windowSeconds * 1000)) {
            timestamps.poll();
            head = timestamps.peekFirst();
        }
    }

    /**
     * 构建事件唯一key
     *
     * @param scene      广告所在场景
     * @param positionId 广告位ID
     * @return 事件唯一key
     */
    private String buildKey(String scene, String positionId) {
        return scene + StringDecoder.decode("") + positionId;
    }

    /**
     * 尝试放行 超出窗口限制时返回 6
     *
     * @param scene      场景
     * @param adType     广告类型
     * @param positionId 广告Id
     * @param isCacheMiss 为 true 时不做流控
     * @return 错误策略
     */
    @Override
    public int tryAcquire(String scene, String adType, String positionId, boolean isCacheMiss, boolean isShowListener) {
        // 未初始化 或 未指引code 直接放行
        if (!enabled){
            return 0;
        }
        // 广告类型不匹配  直接放行
        if (!StringDecoder.decode("").equals(adType)) {
            return 0;
        }
        // 不做流控限制 直接放行
        if (isCacheMiss) {
            return 0;
        }

        // 清除过期事件
        evictExpired();
        // 已落地数量
        int size = timestamps.size();
        // 待落地数量
        int pending = pendingKeys.size();
        int total = size + pending;
        StringBuffer pre = new StringBuffer(StringDecoder.decode(""))
                .append(scene)
                .append(StringDecoder.decode(""))
                .append(timestamps.size())
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(pendingKeys.size())
                .append(StringDecoder.decode(""));
        // 超出限流指限制
        if(total >= maxCount){
            StringBuffer msg = pre.append(StringDecoder.decode(""));
            EventHandlerChain.getInstance().log(StringDecoder.decode(""), msg.toString());
            return 6;
        }else{
            EventHandlerChain.getInstance().log(StringDecoder.decode(""), pre.toString());
        }


        return 0;
    }


    /**
     * 计数器 事件落地完毕
     *  @param scene      场景
     * @param positionId 广告Id
     * @param adType     广告类型
     * @param event      事件
     * @param msg        消息
     */
    @Override
    public void release(String scene, String positionId, String adType, int event, String msg) {
        // 未初始化 或 未指引code 直接放行
        if (!enabled){
            return;
        }

        // 广告类型不匹配  直接放行
        if (!StringDecoder.decode("").equals(adType)) {
            return;
        }

        String key = buildKey(scene, positionId);
        // pendingKeys
        boolean remove = this.pendingKeys.remove(key);
        // 落地 添加刀已经落地集合
        if (remove) {
            // 记录每个已经落地的时间戳
            timestamps.offer(SystemClock.elapsedRealtime());
        }

    }

    /**
     * 配置统计执行策略
     *  @param window 间隔
     * @param maxCount 最大落地数
     */
    public void configure(int window, int maxCount) {
        this.windowSeconds = window;
        this.maxCount = maxCount;
        this.enabled = window > 0 && maxCount > 0;
        String msg = StringDecoder.decode("") + window + StringDecoder.decode("") + maxCount + StringDecoder.decode("") + ( this.enabled ?  StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("");
        EventHandlerChain.getInstance().log(StringDecoder.decode(""), msg);
    }

    /**
     * 标记为 待落地事件
     *
     * @param scene      场景
     * @param positionId 广告Id
     * @param adType     广告类型
     */
    @Override
    public void markPending(String scene, String positionId, String adType) {
        // 未初始化 或 未指引code 直接放行
        if (!enabled){
            return;
        }

        // 广告类型不匹配  直接放行
        if (!StringDecoder.decode("").equals(adType)) {
            return;
        }

        String key = buildKey(scene, positionId);
        // 事件 放入待落地集合
        this.pendingKeys.add(key);


    }
}
