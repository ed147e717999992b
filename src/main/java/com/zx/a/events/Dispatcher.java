package com.zx.a.events;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 记下正在执行的请求
 */
public class Dispatcher {
    public final Deque<InterceptorChain> runningCalls = new ArrayDeque<>();

    public synchronized void finished(Deque<InterceptorChain> calls, InterceptorChain call, boolean promote) {
        calls.remove(call);
    }
}
