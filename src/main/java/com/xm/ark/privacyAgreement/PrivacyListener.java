/*
 * Two-outcome callback: onAgreed passes an int state, while onRefused passes no data.
 */
package com.xm.ark.privacyAgreement;

public interface PrivacyListener {
    void onAgreed(int state);

    void onRefused();
}
