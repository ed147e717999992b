package com.obraren.tool.web;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

import java.util.Iterator;
import java.util.ServiceLoader;

import unnamed.LaunchHandler;

public class LaunchDispatcher extends LaunchHandler {

    private static BidManager firstHandler;

    public static void loadHandlers(Context context) {
        try {
            ServiceLoader<BaseModuleProtocolHandle> loader = ServiceLoader.load(BaseModuleProtocolHandle.class, context.getClassLoader());
            Iterator<BaseModuleProtocolHandle> it = loader.iterator();
            BidManager previous = null;
            BidManager temp;
            while (it.hasNext()) {
                temp = (BidManager) it.next();
                StringDecoder.decode("");
                String className = temp.getClass().getSimpleName();
                // 按加载顺序串成处理链
                if (firstHandler == null) {
                    firstHandler = temp;
                } else if (previous != null) {
                    previous.setNextLaunchHandle(temp);
                }
                previous = temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交给处理链的首个Handle进行处理
     *
     * @param context 上下文
     * @return 处理结果
     */
    @Override
    public boolean tryLaunch(Context context, String url) {
        boolean result = firstHandler == null ? false : firstHandler.doLaunch(context, url);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }
}
