package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

// The user module's service, found through ARouter.
public interface UserService extends IProvider {
}
