package unnamed;

// Compares Wi-Fi signal levels (dBm).
public class SignalStrengths {

    public static int compare(int level1, int level2) {
        return Integer.compare(level1, level2);
    }
}
