/*
 * Checks that a TLS peer's leaf certificate names the requested host. verify takes the first peer
 * certificate and passes it to verifyHostname, which uses hostPattern to choose which kind of
 * subject-alternative-name to compare. Hosts matching the pattern are compared with type 7 entries
 * (iPAddress in the X.509 GeneralName numbering) by case-insensitive equality. All other hosts are
 * compared with type 2 entries (dNSName), either exactly or through a single leading wildcard.
 * getSubjectAltNames supplies the filtered list for either branch, and an SSL or
 * certificate-parsing failure ends in rejection.
 */
package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class CertHostnameVerifier implements HostnameVerifier {

    /**
     * Holds no per-call state, so this one shared instance can serve every connection.
     */
    public static final CertHostnameVerifier instance = new CertHostnameVerifier();

    public static final Pattern hostPattern = Pattern.compile(StringDecoder.decode(""));

    @Override
    public boolean verify(String hostName, SSLSession session) {
        try {
            // Index 0 of getPeerCertificates is the peer's own certificate; the rest are its
            // chain. An unverified peer raises an SSLException subclass, which becomes a plain
            // rejection.
            X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];
            return verifyHostname(hostName, certificate);
        } catch (SSLException e) {
            return false;
        }
    }

    public boolean verifyHostname(String hostName, X509Certificate certificate) {
        boolean isMatched = false;
        if (hostPattern.matcher(hostName).matches()) {
            // Only equality is tried here; wildcard handling applies only to the DNS-name branch
            // below.
            List<String> subjectAlternativeNames = getSubjectAltNames(certificate, 7);
            int subjectAlternativeNamesSize = subjectAlternativeNames.size();

            for (int i = 0; i < subjectAlternativeNamesSize; ++i) {
                if (hostName.equalsIgnoreCase(subjectAlternativeNames.get(i))) {
                    isMatched = true;
                    break;
                }
            }
            return isMatched;
        } else {
            // Locale.US keeps lowercasing independent of the device locale, so letters such as 'I'
            // always map to 'i'.
            hostName = hostName.toLowerCase(Locale.US);
            List<String> subjectAlternativeNames = getSubjectAltNames(certificate, 2);

            for (String subjectAltName : subjectAlternativeNames) {
                boolean isWildcardMatch = false;
                // Each candidate must be non-empty on both sides and pass the start/end marker
                // tests. An entry that fails is skipped, and the loop goes on to the next name.
                if (hostName != null && hostName.length() != 0 && !hostName.startsWith(StringDecoder.decode("")) && !hostName.endsWith(StringDecoder.decode("")) && subjectAltName != null && subjectAltName.length() != 0 && !subjectAltName.startsWith(StringDecoder.decode("")) && !subjectAltName.endsWith(StringDecoder.decode(""))) {
                    String normalizedHost = hostName;
                    if (!hostName.endsWith(StringDecoder.decode(""))) {
                        normalizedHost = hostName + "";
                    }

                    // Both names are brought to the same ending form before comparing, so a host
                    // and a name that differ only there still match.
                    if (!subjectAltName.endsWith(StringDecoder.decode(""))) {
                        subjectAltName = subjectAltName + "";
                    }

                    subjectAltName = subjectAltName.toLowerCase(Locale.US);
                    // A name without the wildcard marker needs an exact, already-lowercased match.
                    if (!subjectAltName.contains(StringDecoder.decode(""))) {
                        isWildcardMatch = normalizedHost.equals(subjectAltName);
                    } else if (subjectAltName.startsWith(StringDecoder.decode("")) && subjectAltName.indexOf(42, 1) == -1 && normalizedHost.length() >= subjectAltName.length() && !StringDecoder.decode("").equals(subjectAltName)) {
                        String subjectAltNameSuffix = subjectAltName.substring(1);
                        if (normalizedHost.endsWith(subjectAltNameSuffix)) {
                            int prefixLength = normalizedHost.length() - subjectAltNameSuffix.length();
                            // The part of the host covered by the wildcard must hold no '.' (char
                            // 46), so the wildcard spans one label. Example: with suffix
                            // ".example.com", host "a.example.com" gives prefixLength 1, no dot,
                            // and a match; "a.b.example.com" leaves prefix "a.b" and fails.
                            if (prefixLength <= 0 || normalizedHost.lastIndexOf(46, prefixLength - 1) == -1) {
                                isWildcardMatch = true;
                            }
                        }
                    }
                }

                if (isWildcardMatch) {
                    isMatched = true;
                    break;
                }
            }
            return isMatched;
        }
    }

    /**
     * Each entry from getSubjectAlternativeNames is a list of [Integer type, value]. Entries of
     * other types, short entries and null values are dropped. A null collection or a parse error
     * gives an empty immutable list, while a normal result is a fresh ArrayList.
     */
    public static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();

        try {
            Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }

            for (List<?> entry : subjectAltNames) {
                if (entry != null && entry.size() >= 2) {
                    Integer altNameType = (Integer) entry.get(0);
                    if (altNameType == null || altNameType.intValue() != type) {
                        continue;
                    }
                    String altName = (String) entry.get(1);
                    if (altName != null) {
                        result.add(altName);
                    }
                }
            }

            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }
}
