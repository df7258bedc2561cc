package com.HarokoEngine.GraphUtil;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Base of everything placed on a screen: a box relative to its parent screen, a name, an id, an
 * alpha and a state.
 * States: 0 shown and touchable, 2 shown and updated, 3 shown but frozen, 4 hidden.
 */
public class HKObject {
    private final String name;
    private int id;
    private float posX, posY, ancho, alto;
    private int alpha = 255;
    private int state;
    HUiScreen parent;

    public HKObject(String name) {
        this(name, 0);
    }

    HKObject(String name, int state) {
        this.name = name;
        this.state = state;
    }

    String getName() { return name; }

    public void setID(int id) { this.id = id; }

    public int getID() { return id; }

    public void setposXY(float x, float y) {
        posX = x;
        posY = y;
    }

    public void setposX(float x) { posX = x; }

    public void setposY(float y) { posY = y; }

    public float getposX() { return posX; }

    public float getposY() { return posY; }

    public void setAncho(float ancho) { this.ancho = ancho; }

    public float getAncho() { return ancho; }

    public void setAlto(float alto) { this.alto = alto; }

    public float getAlto() { return alto; }

    public float getDerecha() { return posX + getAncho(); }

    public float getSuelo() { return posY + getAlto(); }

    public float getCenterX() { return posX + getAncho() / 2; }

    boolean contiene(float x, float y) {
        return x >= posX && x <= getDerecha() && y >= posY && y <= getSuelo();
    }

    public void setAlpha(int alpha) { this.alpha = alpha; }

    public int getAlpha() { return alpha; }

    public void setHObjectState(int newState) {
        int oldState = state;
        if (oldState != newState) {
            state = newState;
            onHObjectStateChanged(oldState, newState);
        }
    }

    public int getHObjectState() { return state; }

    protected void onHObjectStateChanged(int oldState, int newState) {
    }

    /** The screen this object was added to, null for a screen of the view. */
    public HUiScreen getParent() { return parent; }

    public void update(float seconds) {
    }

    public void draw(Canvas canvas) {
    }

    /** Touch in the parent's coordinates; true takes it. */
    public boolean updateTouchEvents(MotionEvent event) {
        return false;
    }
}
