package com.seltaNor.torresdehanoi;

/**
 * Told by GDPR20 when its consent form is closed.
 */
public class GDPRConsentListener {
    void onDismissConsent() {
    }
}
