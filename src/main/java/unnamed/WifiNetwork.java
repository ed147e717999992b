package unnamed;

// One Wi-Fi network from a scan.
public class WifiNetwork {

    private final String ssid;
    private final String bssid;
    private final int signalLevel;
    private final boolean connected;

    public WifiNetwork(String ssid, String bssid, int signalLevel, boolean connected) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.signalLevel = signalLevel;
        this.connected = connected;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public boolean isConnected() {
        return connected;
    }
}
