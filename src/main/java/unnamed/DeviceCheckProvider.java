package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;

/**
 * 设备检测模块：设备是否已 root，运行环境是否为模拟器（随设备信息一同上报）
 */
public class DeviceCheckProvider implements SupportProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isDeviceFlagged() {
        return DeviceUtils.isDeviceRooted();
    }

    @Override
    public boolean isEnvironmentFlagged() {
        return DeviceUtils.isEmulator();
    }
}
