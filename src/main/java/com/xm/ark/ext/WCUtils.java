package com.xm.ark.ext;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.base.utils.device.Machine;

/**
 * 设备状态：SIM 卡、USB 调试
 */
public class WCUtils {

    public static final WCUtils INSTANCE = new WCUtils();

    public boolean isSimCardReady() {
        TelephonyManager manager = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public boolean isUSBDebugSetting(Context context) {
        return Machine.isOpenUsbDebug(context);
    }
}
