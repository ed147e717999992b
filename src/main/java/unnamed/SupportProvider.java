package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

// The device-check module: whether the device or its environment is flagged.
public interface SupportProvider extends IProvider {

    boolean isDeviceFlagged();

    boolean isEnvironmentFlagged();
}
