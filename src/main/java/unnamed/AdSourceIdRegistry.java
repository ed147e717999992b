package unnamed;

// The same registry as AdSourceConfigManager, under the name AdConfigManager uses.
public class AdSourceIdRegistry extends AdSourceConfigManager {

    private AdSourceIdRegistry() {
    }
}
