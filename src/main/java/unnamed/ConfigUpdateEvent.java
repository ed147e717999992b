package unnamed;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

// EventBus event sent when the global ad config has been fetched.
public class ConfigUpdateEvent {

    private final GlobalConfigBean configBean;

    public ConfigUpdateEvent(GlobalConfigBean configBean) {
        this.configBean = configBean;
    }

    public GlobalConfigBean getConfigBean() {
        return configBean;
    }
}
