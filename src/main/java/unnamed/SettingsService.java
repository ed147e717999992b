package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

// The settings module's service, found through ARouter.
public interface SettingsService extends IProvider {

    void onFinish(Activity activity);
}
