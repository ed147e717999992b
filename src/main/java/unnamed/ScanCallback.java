package unnamed;

import java.util.List;

// Receives the networks found by a Wi-Fi scan.
public interface ScanCallback {

    void onScanResult(List<WifiNetwork> results);
}
