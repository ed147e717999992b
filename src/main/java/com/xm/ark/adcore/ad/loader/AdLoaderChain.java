/*
 * Runs one tier of ad loaders as a race. startLoad calls load() on every loader linked from
 * headLoader and then arms a main-thread timeout. Loader callbacks go through handleLoaderResult,
 * which either hands out the first success at once or keeps the best success for later. When the
 * timeout fires, loadNextDelayed marks the round completed and falls back to the cache or to late
 * successes held by any chain. finishLoad either restarts the parent tier or reports failure.
 * Results go to registered observers as StratifyGroupState objects when any exist; otherwise they
 * go to adListener on the UI thread.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Observer;

/**
 * 广告加载链，负责管理多个广告加载器的加载、竞价与结果分发。
 */
public abstract class AdLoaderChain extends AdLoaderStratifyGroup {

    /**
     * 加载器游标对象，用于管理当前和下一个加载器。
     * 支持从父级加载链中查找游标。
     */
    protected final LoaderPair loaderCursor = new LoaderPair();
    /**
     * 观察者注册器，用于监听加载器状态变化。
     * 延迟初始化，仅在需要时创建。
     */
    protected ObserverRegistry observable;
    /**
     * 主线程 Handler，用于处理延迟加载。
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 当前加载链中的最佳（权重最高）广告加载器。
     * 在广告竞争过程中实时更新。
     */
    protected AdLoader bestLoader;
    /**
     * 最后一个广告加载器的出价（eCPM）。
     * 值为 -1 表示尚未设置。
     */
    protected double lastEcpm = -1;
    /**
     * 广告是否已分发标记。
     * 避免重复分发同一广告结果。
     */
    protected boolean loadDispatched;
    /**
     * 标记当前加载链是否正在加载中。
     * 使用 volatile 关键字确保多线程可见性。
     */
    protected volatile boolean isLoading = false;

    /**
     * 构造函数
     *
     * @param host 加载器宿主
     */
    public AdLoaderChain(AdLoadConfig host) {
        super(host);
    }

    /**
     * Calls load() on every loader before the timeout is armed, so the timer counts from after the
     * last request, not from the first.
     */
    @Override
    public void startLoad() {
        // Candidates left from an earlier round must not be picked up by the cross-chain scan in
        // loadNextDelayed.
        pendingLoaders.clear(); // 清空候选队列，准备新一轮加载

        // When the worker is already ready, no request is sent and no timer is armed; finishLoad
        // then restarts the parent tier or reports failure.
        if (getWorker().isReady()) {
            // 直接进行结束处理
            finishLoad();
            return;
        }

        // 遍历所有广告加载器，逐个开始加载
        AdLoader loader = headLoader;
        // Loaders are visited by following getNextLoader links, so the request order is the list
        // order starting at headLoader.
        while (loader != null) {
            // 记录加载开始日志
            String msg0 = requestInfo + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("") + loader.getSource().getSourceType()
                    + StringDecoder.decode("");
            // 记录加载信息
            logBuilder.append(StringDecoder.decode("")).append(logTag).append(StringDecoder.decode(""));

            // 开始加载广告
            loader.load();

            // 记录请求次数
            getWorker().increaseRequestNum(positionKey);

            // 更新最后一个 eCPM
            AdLoader nextLoader = loader.getNextLoader();
            // Only the tail loader sets lastEcpm. For A -> B -> C, lastEcpm becomes C.getEcpm().
            // The initial -1 keeps finishLoad from reporting a bid when the loop never reaches a
            // tail.
            if (nextLoader == null) {
                lastEcpm = loader.getEcpm();
            }
            // 处理下一个加载器
            loader = nextLoader;
        }

        // 延迟加载处理
        scheduleDelayedLoad();

        // 更新加载游标的第二个加载器
        loaderCursor.second = headLoader;
    }

    /**
     * 延迟到期后执行的加载处理
     */
    private void loadNextDelayed() {
        // 标记加载完成
        loadCompleted = true;
        // 重置加载成功标志
        loadedFlag = false;

        // 尝试从缓存中查找加载器
        AdLoader loader = getCachedLoader(positionKey, 0);

        // A cached loader found when the timer fires wins outright: it is recorded, marked loaded
        // and started, and the method returns before the fallback scan or finishLoad.
        if (loader != null) {
            // 记录找到加载器的信息
            String msg2 = requestInfo + StringDecoder.decode("") + loader.getPositionId();
            // 记录加载成功
            recordLoaded(loader);
            // 标记加载成功
            loadedFlag = true;
            // 开始加载
            startLoad(loader);

            // 记录加载成功的信息
            String msg1 = requestInfo + StringDecoder.decode("");
            // 分发或请求
            dispatchResult();
            // 结束加载
            return;
        }

        // 记录缓存中未找到加载器的信息
        String msg0 = requestInfo + StringDecoder.decode("");

        // Only the root chain scans the worker's chain list for late successes. A nested chain
        // skips the scan and goes to finishLoad, which restarts its parent.
        if (parentGroup == null) {
            // 获取加载器链
            AdLoaderStratifyGroup chain = getWorker().getLoaderChain();
            // 遍历加载器链
            while (chain != null) {
                // pendingLoaders of each chain is filled by handleLateLoader, so only successes
                // that arrived after that chain's timeout can be chosen here.
                if (chain.pendingLoaders.size() > 0) {
                    // 从等待加载器中选择加载器
                    loader = pickHighestEcpm(chain.pendingLoaders);
                    // The first chain that yields a candidate ends the scan. The list cleared is
                    // this chain's own pendingLoaders, not the list of the chain being scanned.
                    if (loader != null) {
                        // 记录选择的加载器信息
                        String msg = requestInfo + StringDecoder.decode("") + loader.getPositionId();
                        // 记录加载成功
                        recordLoaded(loader);
                        // 标记加载成功
                        loadedFlag = true;
                        // 清空等待加载器列表
                        pendingLoaders.clear();

                        // 开始加载
                        startLoad(loader);
                        // 结束遍历
                        break;
                    }
                }
                // 处理下一个加载链
                chain = chain.getNext();
            }

            // dispatchResult runs whether or not the scan found a candidate.
            String msg1 = requestInfo + StringDecoder.decode("");
            // 分发或请求
            dispatchResult();
            // With no candidate, execution falls through to finishLoad; for the root chain that
            // path ends in loadFailed.
            if (loader != null) {
                // 已开始候选加载器，不再按失败结束
                return;
            }
        }
        // 结束加载
        finishLoad();
    }

    /**
     * 通知监听器广告加载成功
     */
    private void dispatchLoaded(AdLoader loader) {
        // Runs on the UI thread, posted by loadFailed when a current loader exists after the
        // failure path.
        String msg = requestInfo + StringDecoder.decode("") + loader.getPositionId()
                + StringDecoder.decode("");
        // Without a listener the result is dropped, but loadedFlag and the dispatching flag were
        // already set by the caller.
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * 通知监听器广告加载失败
     */
    private void dispatchFailed() {
        // The worker log entry and the listener callback are independent; either one may be
        // skipped when its target is null.
        if (worker != null) {
            worker.addLog(StringDecoder.decode(""));
        }
        String msg = requestInfo + StringDecoder.decode("");
        if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * 通知广告加载完成并处理相关逻辑
     */
    private void notifyAdLoaded() {
        // Diagnostic lines are written only when both a worker and a current loader exist; the
        // listener callback below runs regardless.
        if (worker != null) {
            // 获取当前加载器
            AdLoader loader = getCurrentLoader();
            if (loader != null) {
                // 记录加载器的相关信息
                worker.addLog(StringDecoder.decode("") + loader.getSource().getSourceType());
                worker.addLog(StringDecoder.decode("") + tag);
                worker.addLog(StringDecoder.decode("") + loader.getWeightL());
                worker.addLog(StringDecoder.decode("") + worker.isLoadStarted());
                worker.addLog(StringDecoder.decode("") + loader.getPositionId());
            }
        }

        // 获取加载器的标识符
        AdLoader loader = getCurrentLoader();
        // An empty key stands in when there is no current loader, so building the message never
        // dereferences null.
        String key = loader != null ? loader.getPositionId() : "";

        String msg = requestInfo + StringDecoder.decode("") + key + StringDecoder.decode("");
        // 调用监听器的广告加载完成方法
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }


    /**
     * 加载器完成回调
     *
     * @param loader 加载器
     */
    @Override
    protected void onLoaderFinished(AdLoader loader) {
        // Same body as onLoaderReady: log the loader, handle its result, then try to dispatch.
        String msg0 = requestInfo + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("")
                + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpm();
        logBuilder.append(StringDecoder.decode(""))
                .append(loader.getPriorityS())
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(loader.getPositionId())
                .append(StringDecoder.decode(""))
                .append(loader.getWeightL())
                .append(StringDecoder.decode(""));
        // 处理加载结果
        handleLoaderResult(loader);
        // 分发结果
        dispatchResult();
    }


    /**
     * 根据已有加载结果更新加载器游标。
     */
    protected void selectSucceedLoader() {
        // 遍历所有已有加载结果的加载器
        AdLoader tmp = headLoader;
        // Scanning stops at the first loader without a result, so only a contiguous prefix counts.
        // For A(result), B(none), C(result), only A is considered.
        while (tmp != null && tmp.mHasLoadResult) {
            if (loaderCursor.first != null) {
                // 当前首个加载器未成功且该加载器未超时时，替换为该加载器
                if (!loaderCursor.first.loadSucceed && !tmp.isChannelTimeout()) {
                    // A succeeded first loader is never replaced. Example: A failed and B
                    // succeeded, so first becomes B and C cannot replace it. If B had timed out
                    // instead, first would stay A.
                    loaderCursor.first = tmp;
                }
            } else {
                // 首个加载器为空时直接设置
                loaderCursor.first = tmp;
            }
            tmp = tmp.getNextLoader();
        }

        // 为加载器设置下一个加载器
        if (loaderCursor.first != null) {
            // The second slot prefers bestLoader, then the next loader after first, then the
            // parent's headLoader. If none of these exist, second keeps its previous value.
            if (bestLoader != null) {
                // 使用bestLoader作为下一个节点
                this.loaderCursor.second = bestLoader;
            } else {
                // 否则使用当前加载器的下一个加载器
                AdLoader loader = loaderCursor.first.getNextLoader();
                if (loader != null) {
                    loaderCursor.second = loader;
                } else {
                    // 如果没有下一个加载器，从父级寻找
                    if (parentGroup != null) {
                        AdLoader temp = parentGroup.headLoader;
                        if (temp != null) {
                            this.loaderCursor.second = temp;
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取广告加载器
     *
     * @param isRandomSource 为 true 时允许在没有首个加载器时另行查找
     * @return 返回可用的广告加载器，如果没有可用的广告，则返回null
     */
    @Override
    public AdLoader getLoader(boolean isRandomSource) {
        // 查找已加载成功的广告
        AdLoader loader = getAvailableLoader(isRandomSource);
        // A loader found in this chain takes precedence over any ancestor.
        if (loader != null) {
            return loader;
        }
        // 如果当前加载器存在父级加载器，则从父级加载器获取广告
        if (parentGroup != null) {
            // Recursion climbs the parent chain until a level returns a loader or the root returns
            // null.
            return parentGroup.getLoader(isRandomSource);
        }
        return null;
    }

    /**
     * 销毁广告位加载器
     * 该方法用于在不再需要广告位加载器时释放资源
     */
    @Override
    public void destroy() {
        // 清除与主线程相关的所有回调和消息
        mainHandler.removeCallbacksAndMessages(null);
        // 如果存在观察者注册器，则删除所有观察者
        if (observable != null) {
            // The handler is cleared first, so a posted loadNextDelayed cannot run on a destroyed
            // chain.
            observable.deleteObservers();
        }
        // 调用父类的destroy方法，完成基本的资源释放
        super.destroy();
    }

    /**
     * 查找成功加载的广告
     *
     * @param isRandomSource 为 true 时允许在没有首个加载器时另行查找
     * @return 返回成功加载的广告加载器
     */
    public AdLoader getAvailableLoader(boolean isRandomSource) {
        // Nothing is returned until loadedFlag is set, even when a loader has already succeeded.
        if (loadedFlag) {
            // 查找成功加载的广告
            if (headLoader != null) {
                // With a head loader present, the chosen loader is whatever
                // headLoader.getSucceedLoader returns.
                return headLoader.getSucceedLoader();
            } else {
                // With no head loader, getLoader(false) comes back here with isRandomSource false,
                // returns null, and so in effect asks the parent chain.
                if (!isRandomSource) {
                    return null;
                }
                // 查找下一个广告加载器
                AdLoader loader = getLoader(false);
                // A loader obtained from an ancestor is recorded against this chain, and
                // loadedFlag stays true.
                if (loader != null) {
                    String msg = requestInfo + StringDecoder.decode("") + loader.getPositionId();
                    loadedFlag = true;
                    recordLoaded(loader);
                    return loader;
                }
            }

        }
        return null;
    }


    /**
     * 查找加载器游标，父级加载链的游标已有首个加载器时优先使用父级的
     *
     * @return LoaderPair实例
     */
    protected LoaderPair findLoaderCursor() {
        // The recursion checks ancestors first, so the topmost chain whose cursor has a first
        // loader wins over any nearer one.
        if (parentGroup != null && parentGroup instanceof AdLoaderChain) {
            LoaderPair parentCursor = ((AdLoaderChain) parentGroup).findLoaderCursor();
            // A parent cursor without a first loader is ignored, and lookup falls back to this
            // chain's own cursor.
            if (parentCursor.first != null) {
                return parentCursor;
            }
        }
        return this.loaderCursor;
    }

    /**
     * 添加观察者
     *
     * @param observer 观察者实例
     */
    @Override
    protected void addObserver(Observer observer) {
        // The registry is created only on first registration; hasObservers treats a null registry
        // as having no observers.
        if (observable == null) {
            observable = new ObserverRegistry();
        }
        observable.addObserver(observer);
    }

    /**
     * 开始加载指定的广告加载器。
     *
     * @param loader 要加载的广告加载器
     */
    protected void startLoad(AdLoader loader) {
        // 检查是否存在观察者
        if (hasObservers()) {
            // 若存在观察者，通知观察者
            StratifyGroupState state = new StratifyGroupState(StringDecoder.decode(""));
            // With observers present, the observers receive this chain as the state's parentGroup
            // instead of the listener being called; no cache update happens in this branch.
            state.parentGroup = this;
            observable.notifyObservers(state);
        } else {
            // 若无观察者，替换当前广告加载器
            tryReplaceLoader(getCurrentLoader());
            // The current loader is offered to tryReplaceLoader before the listener is notified.
            String msg = requestInfo + StringDecoder.decode("");
            // 在UI线程中通知广告加载完成
            ThreadUtils.runInUIThread(() -> {
                // Listener callbacks are posted to the UI thread, so they run after this method
                // returns.
                notifyAdLoaded();
            });

            // 若worker不为空，保存缓存
            if (worker != null) {
                // The worker's cache for positionKey is refreshed after a dispatched success.
                worker.updateCache(positionKey);
            }
        }

        // 执行加载完成后的操作
        onFinish();
    }

    /**
     * 完成广告加载流程。
     * 1. 当存在观察者且最后一次eCPM大于等于0时，将该出价通知观察者。
     * 2. 如果存在父级加载链，则将加载日志缓冲区清空，并继续执行父级链的加载所有广告的操作。
     * 3. 如果没有父级加载链，执行加载失败处理，并将广告加载状态设置为已分发。
     */
    protected void finishLoad() {
        // 通知观察者最后一次出价
        if (hasObservers() && lastEcpm >= 0) {
            // The tail bid set in startLoad is reported only when it is 0 or more, so the initial
            // -1 never reaches observers.
            StratifyGroupState state = new StratifyGroupState(StringDecoder.decode(""));
            state.weight = lastEcpm;
            observable.notifyObservers(state);
        }
        // 如果存在父级加载链，则继续执行父级链的加载所有广告的操作
        if (parentGroup != null) {
            String msg = requestInfo + StringDecoder.decode("");
            // The log buffer is reset before the parent starts its own round, so its entries do
            // not carry over.
            logBuilder.setLength(0);
            // An exhausted nested chain hands control upward: the parent then issues requests for
            // its own whole list.
            parentGroup.startLoad();
        } else {
            // 执行加载失败处理，并将广告加载状态设置为已分发
            String msg = requestInfo + StringDecoder.decode("");
            // The root chain has no tier left, so this branch reports failure. loadFailed may
            // still deliver a loader obtained through tryReplaceLoader.
            loadFailed();
            loadDispatched = true;
        }
    }


    /**
     * 检查是否有注册的观察者
     *
     * @return boolean 如果有注册的观察者则返回true，否则返回false
     */
    protected boolean hasObservers() {
        // A registry with zero observers counts the same as no registry.
        return observable != null && observable.countObservers() > 0;
    }

    /**
     * 加载失败处理
     * 如果存在观察者，则通知观察者
     * 如果不存在观察者，则尝试替换当前加载器，并分发加载结果
     */
    protected void loadFailed() {
        // With observers present, the failure goes only to them; listener dispatch and cache
        // update are skipped, but onFinish still runs.
        if (hasObservers()) {
            // 如果存在观察者，则通知加载器链的状态
            StratifyGroupState state = new StratifyGroupState(StringDecoder.decode(""));
            observable.notifyObservers(state);
        } else {
            // 尝试替换当前加载器，如果替换成功则标记加载器为已加载
            if (tryReplaceLoader(null)) {
                // A successful replacement turns the failure into a loaded state.
                loadedFlag = true;
            }
            // 获取当前加载器
            AdLoader currentLoader = getCurrentLoader();
            // Any current loader, whether replaced just now or set earlier, is reported as loaded
            // rather than failed.
            if (currentLoader != null) {
                // 标记分发状态为正在分发
                dispatching = true;
                // Both flags are set before the UI post, so they are already in place when
                // dispatchLoaded runs.
                loadedFlag = true;
                String msg = requestInfo + StringDecoder.decode("");
                // 在UI线程中执行分发加载完成操作
                ThreadUtils.runInUIThread(() -> {
                    dispatchLoaded(currentLoader);
                });
            } else {
                // 如果当前加载器为空，则分发失败
                String msg = requestInfo + StringDecoder.decode("");
                // Failure is reported only when no current loader exists.
                ThreadUtils.runInUIThread(() -> {
                    dispatchFailed();
                });
            }
            // 保存加载器缓存
            if (worker != null) {
                // The cache is refreshed on both the loaded and the failed outcomes.
                worker.updateCache(positionKey);
            }
        }
        // 执行结束操作
        onFinish();
    }

    /**
     * 获取加载器游标
     *
     * @return LoaderPair 加载器游标对象
     */
    @Override
    protected LoaderPair getLoaderPair() {
        // An ancestor's cursor that has a first loader overrides this chain's own cursor.
        return findLoaderCursor();
    }

    /**
     * 判断第一个加载器的权重是否高于第二个加载器的权重。
     *
     * @param currLoader        第一个加载器
     * @param currentLoader     第二个加载器
     * @return                  如果第一个加载器的权重更高，则返回true；否则返回false
     */
    protected boolean isHigherWeight(AdLoader currLoader, AdLoader currentLoader) {
        // The comparison is strict, so equal weights return false. In handleLoaderResult this
        // means an existing bestLoader is kept when weights tie.
        return currLoader.getWeightL() > currentLoader.getWeightL();
    }

    /**
     * 处理广告加载结果。
     *
     * 该方法负责根据广告加载的结果进行缓存或展示处理，并根据加载结果决定下一步操作。
     *
     * @param loader 广告加载器实例，包含加载结果和相关状态信息。
     */
    protected void handleLoaderResult(AdLoader loader) {
        // While the worker is not ready, results take part in the race; once it is ready, they are
        // only cached.
        if (!getWorker().isReady()) {
            // The cursor is refreshed on every result, success or failure.
            selectSucceedLoader();
            logBuilder.append(StringDecoder.decode(""));
            logBuilder.append(loader.getPositionId());
            logBuilder.append(StringDecoder.decode(""));
            logBuilder.append(loader.getWeightL());
            logBuilder.append(StringDecoder.decode(""));

            // 根据加载结果进行处理
            if (loader.loadSucceed) {
                // 如果加载已完成，则按延迟结果处理
                if (loadCompleted) {
                    // After the timeout has fired, a success can no longer win the race and is
                    // queued as a late candidate.
                    handleLateLoader(loader);
                } else {
                    // 判断当前是否可以分发广告
                    boolean canDispatch = allPrecedingFailed(loader);
                    // Immediate dispatch happens at most once per round (loadDispatched) and only
                    // when allPrecedingFailed holds. It also cancels the pending timeout, so
                    // loadNextDelayed will not run.
                    if (!loadDispatched && canDispatch) {
                        // 广告可以分发，移除所有Handler消息
                        mainHandler.removeCallbacksAndMessages(null);
                        // 标记加载成功
                        loadedFlag = true;
                        // 记录日志
                        logBuilder.append(StringDecoder.decode(""));
                        // 记录加载结果
                        recordResult(loader);
                        // 将加载器放入缓存
                        cacheLoader(positionKey, loader);
                        // 标记加载器为已加载
                        recordLoaded(loader);
                        String msg = requestInfo + StringDecoder.decode("") + loader.getIndex()
                                + StringDecoder.decode("") + loader.getPositionId()
                                + StringDecoder.decode("") + loader.getPositionId();
                        // 设置最佳加载器并展示广告
                        bestLoader = loader;
                        // startLoad here notifies observers or the listener; it does not issue a
                        // new ad request.
                        startLoad(loader);
                        // 标记广告已分发
                        loadDispatched = true;
                    } else {
                        // 比较广告加载器的权重
                        if (bestLoader == null || isHigherWeight(bestLoader, loader)) {
                            // The first success always becomes bestLoader. After that, replacement
                            // depends on isHigherWeight(bestLoader, loader), so with equal weights
                            // the earlier loader stays.
                            bestLoader = loader;
                        }
                        String msg = requestInfo + StringDecoder.decode("") + loader.getIndex()
                                + StringDecoder.decode("") + loader.getPositionId()
                                + StringDecoder.decode("") + loader.getPositionId();

                        // A success that cannot be dispatched yet is still cached, so
                        // checkBestLoader or the timeout fallback can use it later.
                        logBuilder.append(StringDecoder.decode(""));
                        // 记录加载结果
                        recordResult(loader);
                        // 将加载器放入缓存
                        cacheLoader(positionKey, loader);
                    }
                }
            } else {
                // 广告加载失败，记录日志
                String msg = requestInfo + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("")
                        + loader.getPositionId() + StringDecoder.decode("")
                        + loader.getPositionId();
                // 如果加载已完成，则直接结束处理
                if (loadCompleted) {
                    // A failure after the timeout needs no further action here; only
                    // dispatchResult follows.
                    String msg_ = requestInfo + StringDecoder.decode("");
                } else {
                    // 检查最佳加载器，并进行展示
                    checkBestLoader();
                }
            }
            // The return keeps race results from also going through the ready-worker caching
            // branch below.
            return;
        }

        // Results from the cache itself are skipped, so a cached ad is not written back into the
        // cache.
        String msg = requestInfo + StringDecoder.decode("");
        // 缓存加载成功且非缓存来源的广告
        if (loader.loadSucceed && !loader.isCache()) {
            // 记录加载结果
            recordResult(loader);
            // 将加载器放入缓存
            cacheLoader(positionKey, loader);
            if ((getWorker() != null)) {
                worker.updateCache(positionKey);
            }
        }
    }


    /**
     * 获取日志的StringBuffer对象。
     *
     * @return 日志的StringBuffer对象，该对象用于存储和管理日志信息。
     */
    StringBuffer getLog() {
        return logBuilder;
    }

    /**
     * 处理加载完成后才返回结果的 `AdLoader` 对象。
     * <p>
     * 当 `AdLoader` 对象不为空时，记录日志、更新相关状态，并将其添加到待处理加载器列表。
     * 如果 `AdLoader` 对象为空，则记录失败日志。
     * 此方法还负责保存 `AdLoader` 缓存到 `worker` 组件。
     * </p>
     *
     * @param loader 需要处理的 `AdLoader` 对象，可能为 null。
     */
    protected void handleLateLoader(AdLoader loader) {
        // Only a non-null loader is queued; a null loader still triggers tryDispatchResult.
        if (loader != null) {
            String msg = requestInfo + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("")
                    + loader.getPositionId()
                    + StringDecoder.decode("")
                    + loader.getPositionId();
            logBuilder.append(StringDecoder.decode(""));
            // 记录加载结果
            recordResult(loader);
            cacheLoader(positionKey, loader);
            // 记录日志
            logBuilder.append(StringDecoder.decode(""));
            // The late loader is bound with false and the chain is marked loaded before the loader
            // is queued.
            bindLoader(loader, false);
            // The loader joins pendingLoaders, which the root chain's loadNextDelayed picks from
            // by highest eCPM.
            loaded = true;
            // 加入待复用的加载器列表
            pendingLoaders.add(loader);
            if ((getWorker() != null)) {
                worker.updateCache(positionKey);
            }
        } else {
            String msg = requestInfo + StringDecoder.decode("");
        }
        // This runs for both branches, so a null loader still attempts dispatch.
        tryDispatchResult();
    }

    /**
     * 检查是否存在可分发的最佳加载器，如果存在，则进行广告展示。
     * <p>
     * 否则在没有最佳加载器时停止等待并结束加载。
     * </p>
     */
    protected void checkBestLoader() {
        // After a failure, a success held back earlier can become dispatchable once
        // allPrecedingFailed(bestLoader) holds. It is dispatched at most once.
        if (bestLoader != null && !loadDispatched && allPrecedingFailed(bestLoader)) {
            // 可以进行广告展示的情况
            mainHandler.removeCallbacksAndMessages(null);
            loadedFlag = true;
            String msg = requestInfo + StringDecoder.decode("") + this.bestLoader.getIndex()
                    + StringDecoder.decode("") + this.bestLoader.getPositionId()
                    + StringDecoder.decode("") + this.bestLoader.getPositionId();
            // 标记加载器为已加载
            recordLoaded(bestLoader);
            // 开始加载
            startLoad(bestLoader);
            // 标记广告已分发
            loadDispatched = true;
            return;
        }
        // When there is no best loader and hasAvailableLoaders is true, the timer is cancelled and
        // the round ends early without waiting for it.
        if (hasAvailableLoaders() && bestLoader == null) {
            // 删除所有Handler消息
            mainHandler.removeCallbacksAndMessages(null);
            // 标记加载未完成
            loadedFlag = false;
            onStart();
            notifyLoaderDone(true);
            // If loadNextDelayed has already run, loadCompleted is true and finishLoad is not
            // entered a second time.
            if (!loadCompleted) {
                String msg = requestInfo + StringDecoder.decode("");
                finishLoad();
            }
        }
        // Reached after the early-finish branch as well as when nothing was dispatched.
        tryDispatchResult();
    }

    /**
     * 通知观察者，或在满足条件时通知加载链结束
     */
    @Override
    protected void dispatchResult() {
        // With observers present, they alone decide what happens next; the worker is not notified
        // here.
        if (hasObservers()) {
            StratifyGroupState state = new StratifyGroupState(StringDecoder.decode(""));
            observable.notifyObservers(state);
            return;
        }
        // When loaders are available, only the root chain tells the worker the position finished.
        if (hasAvailableLoaders()) {
            if (parentGroup == null) {
                getWorker().onLoadFinished(positionKey);
            }
        } else {
            // If the worker already considers the position finished and nothing loaded, the root
            // chain confirms it and nested chains return silently.
            if (getWorker().isLoadFinished(positionKey) && !loadedFlag) {
                if (parentGroup == null) {
                    getWorker().onLoadFinished(positionKey);
                }
                return;
            }
            // After the timeout, any chain with a current loader reports finished; without one,
            // only the root does.
            if (loadCompleted) {
                if (getCurrentLoader() != null) {
                    getWorker().onLoadFinished(positionKey);
                    return;
                }
                if (parentGroup == null) {
                    getWorker().onLoadFinished(positionKey);
                    return;
                }
            }
            // Otherwise a chain reports only when the worker already marks positionKey finished.
            if (getWorker().isLoadFinished(positionKey)) {
                getWorker().onLoadFinished(positionKey);
            }
        }
    }

    /**
     * 调度延迟加载
     * 此方法通过在主线程中使用 Handler 来调度一个延迟任务，
     * 该任务会在指定的延迟时间后执行加载操作。
     */
    protected void scheduleDelayedLoad() {
        // The posted task is cancelled by removeCallbacksAndMessages when a success is dispatched,
        // when checkBestLoader ends the round early, and in destroy.
        mainHandler.postDelayed(() -> {
            loadNextDelayed();
        }, loadDelayMs);
    }

    /**
     * 加载器数据就绪回调
     *
     * @param loader 广告加载器
     */
    @Override
    protected void onLoaderReady(AdLoader loader) {
        String msg0 = requestInfo + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("")
                + loader.getPositionId() + StringDecoder.decode("");
        logBuilder.append(StringDecoder.decode(""))
                .append(loader.getPriorityS())
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(loader.getPositionId())
                .append(StringDecoder.decode(""))
                .append(loader.getWeightL())
                .append(StringDecoder.decode(""));
        // 处理加载结果
        handleLoaderResult(loader);
        // 分发结果
        dispatchResult();
    }

    /**
     * 停止等待后续加载结果时调用此方法
     * 子类可以覆盖此方法以执行特定的操作
     */
    protected void onStart() {
    }

    /**
     * 当加载操作完成时调用此方法
     * 子类可以覆盖此方法以在加载操作完成时执行特定的操作
     */
    protected void onFinish() {
    }

}
