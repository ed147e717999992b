/*
 * Matches and prepares Wi-Fi network configurations by security class. The class is one of four
 * decoded labels, derived either from a scan result's capabilities text or from a saved
 * configuration's key-management bits. The lookups walk the saved networks from WifiManager and
 * return the first entry whose BSSID or SSID matches and whose security class equals the target's.
 * applySecurity clears a configuration's protocol, cipher, algorithm and key-management bitsets,
 * then fills them for the chosen class and stores the key.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public final class WifiConfigs {

    /**
     * These labels are compared with equals throughout. The ScanResult variant of securityOf also
     * searches the capabilities text for these same strings.
     */
    static final String SECURITY_OPEN = StringDecoder.decode("");
    static final String SECURITY_WEP = StringDecoder.decode("");
    static final String SECURITY_PSK = StringDecoder.decode("");
    static final String SECURITY_EAP = StringDecoder.decode("");

    /**
     * Identity matching uses OR: a saved network matches on the same BSSID or the same SSID, and
     * its security class must then also agree. A null BSSID is replaced before comparing, so the
     * equals call cannot throw.
     */
    @Nullable
    @RequiresPermission(allOf = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_WIFI_STATE"})
    static WifiConfiguration findMatchingConfiguration(@NonNull WifiManager wifiManager, @NonNull WifiConfiguration toMatch) {
        String ssid = toMatch.SSID;
        // Without an SSID there is nothing to match, so this returns before querying WifiManager.
        if (ssid == null || ssid.isEmpty()) {
            return null;
        }

        String bssid = toMatch.BSSID;
        if (bssid == null) {
            bssid = "";
        }

        String toMatchSecurityType = securityOf(toMatch);

        // A null list of saved networks is logged and treated as no match.
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations == null) {
            Logger.log(StringDecoder.decode(""));
            return null;
        }

        // The first match in list order wins, so later entries with the same SSID are never
        // considered.
        for (WifiConfiguration current : configurations) {
            if ((bssid.equals(current.BSSID) || ssid.equals(current.SSID)) &&
                    NullSafeEquals.equalsNullSafe(toMatchSecurityType, securityOf(current))) {
                return current;
            }
        }

        Logger.log(StringDecoder.decode("") + ssid);
        return null;
    }

    /**
     * Checks WEP, then PSK, then EAP, and each hit overwrites the previous one, so the last marker
     * found wins. For example, capabilities containing both the PSK and EAP markers classify as
     * EAP. If none are present, the result stays OPEN.
     */
    static String securityOf(@NonNull ScanResult scanResult) {
        String securityType = SECURITY_OPEN;

        if (scanResult.capabilities.contains(SECURITY_WEP)) {
            securityType = SECURITY_WEP;
        }

        if (scanResult.capabilities.contains(SECURITY_PSK)) {
            securityType = SECURITY_PSK;
        }

        if (scanResult.capabilities.contains(SECURITY_EAP)) {
            securityType = SECURITY_EAP;
        }

        Logger.log(StringDecoder.decode("") + scanResult.capabilities);
        Logger.log(StringDecoder.decode("") + securityType);
        return securityType;
    }

    /**
     * Tests the NONE, EAP and PSK key-management bits in that order, and later hits overwrite
     * earlier ones. A configuration with both WPA_EAP and WPA_PSK set therefore returns PSK, while
     * securityTypes records every hit for the log.
     */
    public static String securityOf(@NonNull WifiConfiguration configuration) {
        String securityType = SECURITY_OPEN;
        List<String> securityTypes = new ArrayList<>();
        //_NONE
        if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)) {
            // Under NONE key management, a non-null wepKeys[0] is what separates WEP from open.
            securityType = configuration.wepKeys[0] != null ? SECURITY_WEP : SECURITY_OPEN;
            securityTypes.add(securityType);
        }

        //_EAP
        if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            securityType = SECURITY_EAP;
            securityTypes.add(securityType);
        }

        //Understand PSK authentication type
        if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            securityType = SECURITY_PSK;
            securityTypes.add(securityType);
        }

        Logger.log(StringDecoder.decode("") + securityTypes);
        return securityType;
    }

    @RequiresPermission(allOf = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_WIFI_STATE"})
    static void applySecurity(
            @NonNull WifiConfiguration configuration,
            String securityType,
            @NonNull String preSharedKey) {

        // Clearing all five bitsets first means no bits from the previous security setup survive
        // into the new one.
        configuration.allowedAuthAlgorithms.clear();
        configuration.allowedGroupCiphers.clear();
        configuration.allowedKeyManagement.clear();
        configuration.allowedPairwiseCiphers.clear();
        configuration.allowedProtocols.clear();
        Logger.log(StringDecoder.decode("") + securityType);
        if (securityType.equals(SECURITY_OPEN)) {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

        } else if (securityType.equals(SECURITY_WEP)) {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);

            // A key accepted by WepKeyValidator is stored as given; any other key first passes
            // through QuoteUtils.quoteIfNeeded.
            if (WepKeyValidator.isValid(preSharedKey)) {
                configuration.wepKeys[0] = preSharedKey;
            } else {
                configuration.wepKeys[0] = QuoteUtils.quoteIfNeeded(preSharedKey);
            }

        } else if (securityType.equals(SECURITY_PSK)) {
            configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);


            // Keys that match the decoded pattern are stored unchanged; all others go through
            // quoteIfNeeded.
            if (preSharedKey.matches(StringDecoder.decode(""))) {
                configuration.preSharedKey = preSharedKey;
            } else {
                configuration.preSharedKey = QuoteUtils.quoteIfNeeded(preSharedKey);
            }

        } else if (securityType.equals(SECURITY_EAP)) {
            configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
            // The EAP branch also stores the given key in preSharedKey, quoted if needed.
            configuration.preSharedKey = QuoteUtils.quoteIfNeeded(preSharedKey);

        } else {
            // An unrecognised type is only logged, and the configuration keeps the bitsets that
            // were cleared above.
            Logger.log(StringDecoder.decode("") + securityType);
        }
    }

    /**
     * Applies the same matching rule as findMatchingConfiguration, but starts from a scan result.
     * It requires a non-empty SSID and BSSID, and it quotes the SSID before comparing it with
     * saved configuration SSIDs.
     */
    @Nullable
    @RequiresPermission(allOf = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_WIFI_STATE"})
    static WifiConfiguration findExistingConfiguration(
            @NonNull WifiManager wifiManager,
            @NonNull ScanResult scanResult
    ) {
        if (scanResult.BSSID == null || scanResult.SSID == null
                || scanResult.SSID.isEmpty() || scanResult.BSSID.isEmpty()) {
            return null;
        }

        String sSID = QuoteUtils.quoteIfNeeded(scanResult.SSID);
        String bSSID = scanResult.BSSID;

        String toMatchSecurityType = securityOf(scanResult);
        List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
        // A null list returns null without the log entry that findMatchingConfiguration writes.
        if (networks == null) {
            return null;
        }
        for (WifiConfiguration current : networks) {
            if ((bSSID.equals(current.BSSID) || sSID.equals(current.SSID))
                    && NullSafeEquals.equalsNullSafe(toMatchSecurityType, securityOf(current))) {
                return current;
            }
        }

        return null;
    }

}
