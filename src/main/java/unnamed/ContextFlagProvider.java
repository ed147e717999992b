/*
 * ARouter service interface whose single init call takes a Context and a third-party-authorization
 * flag.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ContextFlagProvider extends IProvider {

    void init(Context context, boolean isAllowThirdAuth);

}
