package com.xm.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScanCallback;
import unnamed.WifiNetwork;

/**
 * Wi-Fi 管理入口
 */
public enum WiFiManagement {
    Instance;

    private final WifiScanner manager = new WifiScanner();

    public WifiScanner getManager() {
        return manager;
    }

    /**
     * 扫描附近的 Wi-Fi，并标出当前连接的网络
     */
    public static class WifiScanner {

        /**
         * @param onlyConnected 只返回当前连接的网络
         * @param startNewScan  先发起一次新的扫描
         */
        public void scanWifi(ScanCallback callback, boolean onlyConnected, boolean startNewScan) {
            WifiManager wifiManager = (WifiManager) Utils.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            List<WifiNetwork> networks = new ArrayList<>();
            if (wifiManager != null) {
                try {
                    if (startNewScan) {
                        wifiManager.startScan();
                    }
                    WifiInfo info = wifiManager.getConnectionInfo();
                    String connectedBssid = info != null ? info.getBSSID() : null;
                    for (ScanResult result : wifiManager.getScanResults()) {
                        boolean connected = result.BSSID != null && result.BSSID.equals(connectedBssid);
                        if (!onlyConnected || connected) {
                            networks.add(new WifiNetwork(result.SSID, result.BSSID, result.level, connected));
                        }
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
            if (callback != null) {
                callback.onScanResult(networks);
            }
        }
    }
}
