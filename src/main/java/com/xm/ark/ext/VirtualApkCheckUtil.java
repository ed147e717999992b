package com.xm.ark.ext;

import android.net.LocalServerSocket;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;

/**
 * 虚拟 app（多开）检测：同名本地 socket 已被占用，说明同一应用的另一实例正在运行
 */
public class VirtualApkCheckUtil {

    private static final VirtualApkCheckUtil INSTANCE = new VirtualApkCheckUtil();

    private LocalServerSocket localServerSocket;

    public static VirtualApkCheckUtil getSingleInstance() {
        return INSTANCE;
    }

    public void checkByCreateLocalServerSocket(Runnable onAbnormal) {
        if (localServerSocket != null) {
            return;
        }
        try {
            localServerSocket = new LocalServerSocket(Utils.getApp().getPackageName());
        } catch (IOException e) {
            onAbnormal.run();
        }
    }
}
