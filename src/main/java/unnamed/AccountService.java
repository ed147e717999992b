package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

// The account module's service, found through ARouter.
public interface AccountService extends IProvider {

    void addDrop(Context context);
}
