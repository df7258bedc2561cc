package com.seltaNor.torresdehanoi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.HarokoEngine.GraphUtil.HApp;
import com.HarokoEngine.GraphUtil.HKView;
import com.seltaNor.torresdehanoi.Screens.HanoiScreen;
import com.seltaNor.torresdehanoi.Screens.SelectorScreen;
import com.seltaNor.torresdehanoi.Screens.menuScreen;

/**
 * Launcher: puts the HKView full screen, builds the screens once it has its size and starts the
 * consent flow in auxActivity.
 */
public class MainActivity extends Activity implements HApp {
    private GDPR20 gdpr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Before the screens: the menu hides the banner as soon as it shows itself.
        gdpr = new GDPR20(this);
        setContentView(new HKView(this));
        startActivity(new Intent(this, auxActivity.class));
    }

    @Override
    public Activity getAppActivity() {
        return this;
    }

    @Override
    public void onHKViewSized(HKView view) {
        menuScreen menu = new menuScreen(view, "menu");
        view.addScreen(menu);
        view.addScreen(new SelectorScreen(view, "selector"));
        view.addScreen(new HanoiScreen(view, "hanoi"));
        if (gdpr.aplicaConsentimiento())
            menu.activaUE();
    }

    public GDPR20 getGdpr() {
        return gdpr;
    }

    /** Opens the store page of the maker's other games. */
    public void NotificaUsuarioPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:seltaNor")));
        } catch (Exception exception) {}
    }
}
