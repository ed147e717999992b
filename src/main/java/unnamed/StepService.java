package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.quavafen.stepaward.base.fragment.BaseFragment;

// The step module's service, found through ARouter.
public interface StepService extends IProvider {

    BaseFragment getFragment(String step);

    void prepare(Context context);
}
