/*
 * Passes touches that fall inside the button's box to one listener, as DOWN and UP only. While the
 * finger is down in Bigger mode, the button draws ten percent larger on each side. Disabling
 * clears the pressed look and dims the button.
 */
package com.HarokoEngine.GraphUtil;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * A bitmap that passes the DOWN and UP inside it to its listener while enabled.
 */
public class HButton extends HBitmap {
    public enum hoverMode { Bigger }

    /**
     * Alpha, out of 255, used while the button is disabled.
     */
    private static final int ALPHA_DESACTIVADO = 90;
    private final hoverMode modo;
    private HButtonClickListener listener;
    private boolean desactivado, pulsado;

    public HButton(Resources resources, int resourceId, BitmapFactory.Options opciones, hoverMode modo, String name) {
        super(resources, resourceId, opciones, name);
        this.modo = modo;
    }

    public void setOnHBClickListener(HButtonClickListener listener) {
        this.listener = listener;
    }

    /** A disabled button takes no touch and is drawn dimmed; enabled it is drawn opaque. */
    public void setDesactivado(boolean desactivado) {
        this.desactivado = desactivado;
        pulsado = false;
        setAlpha(desactivado ? ALPHA_DESACTIVADO : 255);
    }

    @Override
    public boolean updateTouchEvents(MotionEvent event) {
        int accion = event.getAction();
        // UP clears the pressed look before any check, so a finger lifted outside the box or on a
        // disabled button still ends it.
        if (accion == MotionEvent.ACTION_UP) pulsado = false;
        if (desactivado || listener == null || !contiene(event.getX(), event.getY())
                || (accion != MotionEvent.ACTION_DOWN && accion != MotionEvent.ACTION_UP))
            return false;
        pulsado = accion == MotionEvent.ACTION_DOWN;
        return listener.onHBClick(this, event);
    }

    @Override
    public void draw(Canvas canvas) {
        if (pulsado && modo == hoverMode.Bigger) {
            // A 100 by 50 box grows by 10 and 5 on each side and is drawn as 120 by 60 around the
            // same center.
            float dx = getAncho() * 0.1f, dy = getAlto() * 0.1f;
            drawEn(canvas, new RectF(getposX() - dx, getposY() - dy, getDerecha() + dx, getSuelo() + dy));
        } else super.draw(canvas);
    }
}
