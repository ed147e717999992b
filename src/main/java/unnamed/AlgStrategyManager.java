package unnamed;

// Records that a position was served by the algorithm strategy.
public class AlgStrategyManager {

    private static final AlgStrategyManager INSTANCE = new AlgStrategyManager();

    private volatile boolean flagged;

    public static AlgStrategyManager getInstance() {
        return INSTANCE;
    }

    public void reportFlag() {
        flagged = true;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
