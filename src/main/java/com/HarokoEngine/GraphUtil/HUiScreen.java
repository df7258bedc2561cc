package com.HarokoEngine.GraphUtil;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A screen: a box (at first the whole view) with a background, objects and child screens, whose
 * positions are relative to the box. It starts hidden (state 4); initScreen runs once, when it is
 * added to the view or to another screen.
 */
public class HUiScreen extends HKObject {
    protected int holder_width, holder_height;
    protected Resources res;
    private final HKView hkView;
    private final List<HKObject> objetos = new ArrayList<>();
    private HBitmap fondo;
    private View.OnKeyListener keyListener;
    private int statePolicy = -1;
    private boolean iniciada;

    public HUiScreen(HKView hkView, String name) {
        super(name, 4);
        this.hkView = hkView;
        holder_width = hkView.getWidth();
        holder_height = hkView.getHeight();
        res = hkView.getResources();
        setAncho(holder_width);
        setAlto(holder_height);
    }

    public void initScreen() {
    }

    void iniciar() {
        if (!iniciada) {
            iniciada = true;
            initScreen();
        }
    }

    public void addHObject(HKObject obj) {
        if (objetos.contains(obj)) return;
        objetos.add(obj);
        obj.parent = this;
        if (obj instanceof HUiScreen) ((HUiScreen) obj).iniciar();
    }

    public void remove(HKObject obj) {
        objetos.remove(obj);
    }

    public int getHObjectCount() { return objetos.size(); }

    public HKObject getHOBjectbyIndex(int i) { return objetos.get(i); }

    public void setBackgroundBitmap(HBitmap fondo) { this.fondo = fondo; }

    /** 0: every later state change of this screen is passed on to its objects. */
    public void setStatePolicy(int statePolicy) { this.statePolicy = statePolicy; }

    public void registerOnKeyListener(View.OnKeyListener listener) { keyListener = listener; }

    @Override
    public void setHObjectState(int newState) {
        super.setHObjectState(newState);
        if (statePolicy == 0)
            for (HKObject obj : objetos) obj.setHObjectState(newState);
    }

    /** The objects topmost first, the child screens before the rest. */
    private List<HKObject> deArribaAbajo() {
        List<HKObject> orden = new ArrayList<>();
        for (int i = objetos.size() - 1; i >= 0; i--)
            if (objetos.get(i) instanceof HUiScreen) orden.add(objetos.get(i));
        for (int i = objetos.size() - 1; i >= 0; i--)
            if (!(objetos.get(i) instanceof HUiScreen)) orden.add(objetos.get(i));
        return orden;
    }

    void nombrar(Map<String, HKObject> nombres) {
        if (getName() != null) nombres.put(getName(), this);
        for (HKObject obj : objetos) {
            if (obj instanceof HUiScreen) ((HUiScreen) obj).nombrar(nombres);
            else if (obj.getName() != null) nombres.put(obj.getName(), obj);
        }
    }

    void dispatchUpdate(float seconds) {
        if (getHObjectState() == 4) return;
        for (HKObject obj : deArribaAbajo())
            if (obj instanceof HUiScreen) ((HUiScreen) obj).dispatchUpdate(seconds);
        if (getHObjectState() == 2) update(seconds);
    }

    /** Touch in the parent's coordinates: child screens first, then in state 0 the objects and the screen itself. */
    boolean dispatchTouch(MotionEvent event) {
        if (getHObjectState() == 4) return false;
        MotionEvent local = MotionEvent.obtain(event);
        local.offsetLocation(-getposX(), -getposY());
        try {
            for (HKObject obj : deArribaAbajo()) {
                if (obj instanceof HUiScreen) {
                    if (((HUiScreen) obj).dispatchTouch(local)) return true;
                } else if (getHObjectState() == 0 && obj.getHObjectState() == 0 && obj.updateTouchEvents(local)) {
                    return true;
                }
            }
            return getHObjectState() == 0 && updateTouchEvents(local);
        } finally {
            local.recycle();
        }
    }

    boolean dispatchKey(KeyEvent event) {
        if (getHObjectState() == 4) return false;
        for (HKObject obj : deArribaAbajo())
            if (obj instanceof HUiScreen && ((HUiScreen) obj).dispatchKey(event)) return true;
        return getHObjectState() == 0 && keyListener != null
                && keyListener.onKey(hkView, event.getKeyCode(), event);
    }

    /** Background over the box, then the objects in the order added, then the child screens. */
    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(getposX(), getposY());
        if (fondo != null) {
            fondo.setposXY(0, 0);
            fondo.setAncho(getAncho());
            fondo.setAlto(getAlto());
            fondo.draw(canvas);
        }
        for (HKObject obj : objetos)
            if (!(obj instanceof HUiScreen) && obj.getHObjectState() != 4) obj.draw(canvas);
        for (HKObject obj : objetos)
            if (obj instanceof HUiScreen && obj.getHObjectState() != 4) obj.draw(canvas);
        canvas.restore();
    }
}
