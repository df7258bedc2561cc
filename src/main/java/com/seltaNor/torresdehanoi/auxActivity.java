/*
 * Full-screen activity with no title or action bar that hosts the GDPR consent flow. It finishes
 * itself when the consent is dismissed, and each resume starts the flow again.
 */
package com.seltaNor.torresdehanoi;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class auxActivity extends AppCompatActivity {
    GDPR20 gdpr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //ocultar menu android
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int uiOptions = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                uiOptions);
        //ocultar barra nombre
        setContentView(R.layout.activity_aux);
        getSupportActionBar().hide();
        gdpr = new GDPR20(this);

        gdpr.setConsentListener(new GDPRConsentListener(){
            @Override
            void onDismissConsent() {
                super.onDismissConsent();
                // Finishing this activity returns to whatever launched it.
                auxActivity.this.finish();
            }
        });

    }
    @Override
    protected void onResume() {
        // gdpr is only set in onCreate, which Android runs before onResume.
        if (gdpr!=null)
            gdpr.googleFlow(true);
        super.onResume();
    }
}
