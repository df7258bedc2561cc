package com.seltaNor.torresdehanoi;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * STAND-IN for the ad and consent service, which is not rebuilt here: a plain consent dialog, a
 * placeholder banner strip and a placeholder interstitial dialog. It treats every user as one to
 * whom the consent applies.
 */
public class GDPR20 {
    private final Activity activity;
    private GDPRConsentListener listener;
    private TextView banner;
    private long ultimoIntersticial = -1;

    public GDPR20(Activity activity) {
        this.activity = activity;
    }

    public void setConsentListener(GDPRConsentListener listener) {
        this.listener = listener;
    }

    public boolean aplicaConsentimiento() {
        return true;
    }

    /** Shows the consent form; closing it, either way, tells the listener. */
    public void googleFlow(boolean mostrar) {
        new AlertDialog.Builder(activity)
                .setTitle("Consent (stand-in)")
                .setMessage("May ads be personalised?")
                .setPositiveButton("Accept", null)
                .setNegativeButton("Decline", null)
                .setOnDismissListener(d -> {
                    if (listener != null) listener.onDismissConsent();
                })
                .show();
    }

    public void setVisibilityBanner(int visibility) {
        if (banner == null) {
            banner = new TextView(activity);
            banner.setText("Banner (stand-in)");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.BLACK);
            banner.setBackgroundColor(Color.LTGRAY);
            activity.addContentView(banner, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 50, Gravity.BOTTOM));
        }
        banner.setVisibility(visibility);
    }

    /** Shows an interstitial when at least that many seconds have passed since the last one. */
    public void muestraIntersticialSegs(int segundos) {
        long ahora = SystemClock.elapsedRealtime();
        if (ultimoIntersticial >= 0 && ahora - ultimoIntersticial < segundos * 1000L) return;
        ultimoIntersticial = ahora;
        new AlertDialog.Builder(activity)
                .setMessage("Interstitial ad (stand-in)")
                .setPositiveButton("Close", null)
                .show();
    }
}
