package com.HarokoEngine.GraphUtil;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view that holds the screens: it draws them, runs a frame loop that updates them and hands
 * them touches and keys, topmost screen first.
 */
public class HKView extends View {
    private static final long FRAME_MS = 16;
    private final HApp happ;
    private final List<HUiScreen> pantallas = new ArrayList<>();
    // Objects by name, as they stood at the last reload.
    private final Map<String, HKObject> nombres = new HashMap<>();
    private long ultimoFrame;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long ahora = SystemClock.uptimeMillis();
            float segundos = (ahora - ultimoFrame) / 1000f;
            ultimoFrame = ahora;
            for (HUiScreen pantalla : new ArrayList<>(pantallas)) pantalla.dispatchUpdate(segundos);
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public HKView(HApp happ) {
        super(happ.getAppActivity());
        this.happ = happ;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public HApp getHapp() { return happ; }

    /** Adds a screen on top of the others and runs its initScreen. */
    public void addScreen(HUiScreen pantalla) {
        pantallas.add(pantalla);
        pantalla.iniciar();
        requestReLoad();
    }

    /** Takes up the objects that the screens have added or removed since the last reload. */
    public void requestReLoad() {
        nombres.clear();
        for (HUiScreen pantalla : pantallas) pantalla.nombrar(nombres);
    }

    public HKObject getChildByName(String name) {
        return nombres.get(name);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pantallas.isEmpty() && w > 0 && h > 0) happ.onHKViewSized(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestFocus();
        ultimoFrame = SystemClock.uptimeMillis();
        postDelayed(frame, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (HUiScreen pantalla : pantallas)
            if (pantalla.getHObjectState() != 4) pantalla.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int i = pantallas.size() - 1; i >= 0; i--)
            if (pantallas.get(i).dispatchTouch(event)) return true;
        return true;
    }

    /** The back key always stays with the screens, so only a screen closes the activity. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        for (int i = pantallas.size() - 1; i >= 0; i--)
            if (pantallas.get(i).dispatchKey(event)) return true;
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
    }
}
