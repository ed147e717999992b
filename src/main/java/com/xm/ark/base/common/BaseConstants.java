package com.xm.ark.base.common;

import android.os.Environment;

/**
 * 公共常量
 */
public interface BaseConstants {

    interface Path {
        /**
         * 广告下载的安装包放在公共下载目录
         */
        String DOWNLOAD_APP_PATH = Environment.DIRECTORY_DOWNLOADS;
    }
}
