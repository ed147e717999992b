/*
 * Holds shared string constants, each decoded once when the object is first touched: a log tag,
 * test and release base URLs, two app keys, a name stored in SP_NAME, and a set of KEY_ strings.
 * Those KEY_ names cover device checks such as root, emulator, VPN, Xposed, wifi and USB
 * debugging, along with reward video counts, black and white lists and user risk data.
 */
package com.xm.ark.ext

import com.obraren.step_obraren.StringDecoder

object Consts {
    @JvmField
    val TAG = StringDecoder.decode("")
    @JvmField
    val URL_TEST = StringDecoder.decode("")
    @JvmField
    val URL_RELEASE = StringDecoder.decode("")
    @JvmField
    val DEFAULT_SHUMENG_APPKEY = StringDecoder.decode("")
    @JvmField
    val ALI_SECURITY_APPKEY = StringDecoder.decode("")

    @JvmField
    val SP_NAME = StringDecoder.decode("")

    @JvmField
     val KEY_IP_ADDRESS = StringDecoder.decode("")

     /**
      * 陀螺仪数据
      */
    @JvmField
     val KEY_GYROSCOPE_CHANGED = StringDecoder.decode("")

     /**
      * 双开
      */
    @JvmField
     val KEY_HAS_TWINS_APP = StringDecoder.decode("")

    @JvmField
    val KEY_SHUMENG_JSON = StringDecoder.decode("")

    @JvmField
     val KEY_IS_ROOT = StringDecoder.decode("")

     /**
      * 无障碍服务
      */
    @JvmField
     val KEY_IS_ACCESSIBILITY_ENABLED = StringDecoder.decode("")

     /**
      * USB调试模式
      */
    @JvmField
     val KEY_IS_USB_DEBUG_SETTING = StringDecoder.decode("")

     /**
      * sim卡是否处于存在且可用的状态
      */
    @JvmField
     val KEY_IS_SIM_CARD_READY = StringDecoder.decode("")

     /**
      * 是否安装了Xposed
      */
    @JvmField
     val KEY_IS_XPOSED_EXIST = StringDecoder.decode("")

     /**
      * 是否处于wifi模式
      */
    @JvmField
     val KEY_IS_WIFI = StringDecoder.decode("")

    @JvmField
     val KEY_IS_PHONE_EMULATOR = StringDecoder.decode("")

    @JvmField
     val KEY_IS_VPN_CONNECTED = StringDecoder.decode("")

     /**
      * 上次请求时间
      */
    @JvmField
     val KEY_LAST_QUERY_TIME = StringDecoder.decode("")

     /**
      * 用户当前可观看激励视频的总次数
      */
    @JvmField
     val KEY_REWARD_VIDEO_LIMIT_COUNT = StringDecoder.decode("")

     /**
      * 用户当前已观看视频的次数
      */
    @JvmField
     val KEY_CURRENT_REWARD_VIDEO_COUNT = StringDecoder.decode("")

    @JvmField
     val KEY_BLACK = StringDecoder.decode("")

    @JvmField
     val KEY_WHITE = StringDecoder.decode("")

    @JvmField
     val KEY_USER_RISK_INFO = StringDecoder.decode("")
    @JvmField
    val KEY_REWARD_VIDEO_AD_POSITION_ARRAY = StringDecoder.decode("")

    /**
     * KEY_LOCAL_EMULATOR_STATUS1 and KEY_LOCAL_EMULATOR_STATUS2 are separate constants from
     * KEY_IS_PHONE_EMULATOR, so each one names its own entry.
     */
    @JvmField
     val KEY_LOCAL_EMULATOR_STATUS1 = StringDecoder.decode("")

    @JvmField
     val KEY_LOCAL_EMULATOR_STATUS2 = StringDecoder.decode("")
}
