package unnamed;

import android.util.Pair;

// What the app plugs into the SDK's web screens: a close listener and an extra JS interface (name, class).
public class ModuleRegistry {

    private static final ModuleRegistry INSTANCE = new ModuleRegistry();

    private Class<? extends CloseListener> closeListenerClass;
    private Pair<String, Class<?>> webInterfaceEntry;

    public static ModuleRegistry getInstance() {
        return INSTANCE;
    }

    public void setCloseListenerClass(Class<? extends CloseListener> closeListenerClass) {
        this.closeListenerClass = closeListenerClass;
    }

    public CloseListener createCloseListener() {
        if (closeListenerClass == null) {
            return null;
        }
        try {
            return closeListenerClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setWebInterfaceEntry(String name, Class<?> webInterfaceClass) {
        webInterfaceEntry = webInterfaceClass == null ? null : new Pair<>(name, webInterfaceClass);
    }

    public Pair<String, Class<?>> getWebInterfaceEntry() {
        return webInterfaceEntry;
    }
}
