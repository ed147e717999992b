package unnamed;

// Told at each tick of a countdown.
public interface TickListener {

    void onTick(int tick);
}
