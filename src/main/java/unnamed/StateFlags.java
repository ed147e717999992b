package unnamed;

/**
 * Holds two process-wide static flags; only pendingFlag has a setter, so cachedFlag always reads
 * false.
 */
public class StateFlags {

    private static boolean pendingFlag;
    private static boolean cachedFlag;

    public static boolean isPending() {
        return pendingFlag;
}

    public static boolean isCached() {
        return cachedFlag;
}

    public static void setPending(boolean state){
        pendingFlag =state;
    }
}
