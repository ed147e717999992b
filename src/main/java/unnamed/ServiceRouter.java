package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class ServiceRouter {

    private static volatile ServiceRouter instance = null;

    private HashMap<String, IProvider> providerCache = new HashMap<>();

    public static ServiceRouter getInstance() {
        if (instance == null) {
            synchronized (ServiceRouter.class) {
                if (instance == null) {
                    instance = new ServiceRouter();
                }
            }
        }

        return instance;
    }

    /**
     * 登记某接口的实现：路由路径为空时按接口取用
     */
    public void register(Class<? extends IProvider> type, IProvider provider, Context context) {
        provider.init(context);
        providerCache.put(type.getName(), provider);
    }

    public <T extends IProvider> T getProvider(String receiverName, Class<T> type) {
        if (TextUtils.isEmpty(receiverName)) {
            return (T) providerCache.get(type.getName());
        }
        return getProvider(receiverName);
    }

    public <T extends IProvider> T getProvider(String receiverName) {
        if (TextUtils.isEmpty(receiverName)) {
            return null;
        }

        if (providerCache.containsKey(receiverName)) {
            return (T) providerCache.get(receiverName);
        }

        IProvider provider = null;
        try {
            provider = (IProvider) ARouter.getInstance().build(receiverName).navigation();
            providerCache.put(receiverName, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (T) provider;
    }

    @NonNull
    public AccountService getAccountService() {
        return getProvider(StringDecoder.decode(""), AccountService.class);
    }

    public UserService getUserService() {
        return getProvider(StringDecoder.decode(""), UserService.class);
    }

    public BaseFragment getMainFragment() {
        return (BaseFragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
    }

    @NonNull
    public SettingsService getSettingsService() {
        return getProvider(StringDecoder.decode(""), SettingsService.class);
    }

    public BaseFragment getHomeFragment() {
        return (BaseFragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
    }

    @NonNull
    public StepService getStepService() {
        // Fall back to a no-op service when the provider cannot be resolved
        if (getProvider(StringDecoder.decode(""), StepService.class) == null) {
            return new StepService() {
                @Override
                public BaseFragment getFragment(String step) {
                    return null;
                }

                @Override
                public void init(Context context) {

                }

                @Override
                public void prepare(Context context) {

                }
            };
        }

        return getProvider(StringDecoder.decode(""), StepService.class);
    }

    public BaseFragment getCoinFragment() {
        return (BaseFragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
    }

    @NonNull
    public AdService getAdService() {
        return getProvider(StringDecoder.decode(""), AdService.class);
    }
}
