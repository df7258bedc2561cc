/*
 * Confirmation overlay shown over the game, with a translucent background, a message and three
 * square buttons: home (ID 1), repeat (ID 2) and back (ID 3). A release on any button first puts
 * this screen in state 4. Then, by ID, it returns to the menu, restarts the current level of the
 * "hanoi" screen, or just sets the game back to state 0.
 */
package com.seltaNor.torresdehanoi.Screens;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.HarokoEngine.GraphUtil.HBitmap;
import com.HarokoEngine.GraphUtil.HButton;
import com.HarokoEngine.GraphUtil.HButtonClickListener;
import com.HarokoEngine.GraphUtil.HKView;
import com.HarokoEngine.GraphUtil.HSimpleText;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.seltaNor.torresdehanoi.Appasset;
import com.seltaNor.torresdehanoi.R;

public class DialogoScreen extends HUiScreen implements View.OnKeyListener, HButtonClickListener {
    private HButton bquit,brepeat,bback;
    private HKView mv;
    private HSimpleText mensaje;

    public DialogoScreen(HKView mv, String name) {
        super(mv,name);
        this.mv=mv;

        registerOnKeyListener(this);
    }
    public void initScreen(){
        super.initScreen();

        HBitmap fondo=new HBitmap(res,R.drawable.fnddialogo,null,null);
        fondo.setAlpha(180);
        setBackgroundBitmap(fondo);

        bquit=new HButton(res,R.drawable.home,null, HButton.hoverMode.Bigger, "botonhome");
        bquit.setOnHBClickListener(this);
        // Buttons are square, a fifth of the screen height. With width 1000 and height 500 they
        // are 100 wide: bquit at x 200, brepeat at 450 and bback at 700, so the outer two mirror
        // each other around x 500, all at y 340.
        bquit.setAlto(getAlto()*0.2f);
        bquit.setAncho(bquit.getAlto());
        bquit.setposXY(getAncho()/2.0f - bquit.getAncho()*3,getAlto()-bquit.getAlto()*1.6f);
        bquit.setID(1);

        brepeat=new HButton(res,R.drawable.repeat,null, HButton.hoverMode.Bigger, "botonrepeat");
        brepeat.setOnHBClickListener(this);
        brepeat.setAlto(getAlto()*0.2f);
        brepeat.setAncho(brepeat.getAlto());
        brepeat.setposXY(getAncho()/2.0f - brepeat.getAncho()/2,bquit.getposY());
        brepeat.setID(2);

        bback=new HButton(res,R.drawable.back,null, HButton.hoverMode.Bigger, "botonback");
        bback.setOnHBClickListener(this);
        bback.setAlto(getAlto()*0.2f);
        bback.setAncho(brepeat.getAlto());
        bback.setposXY(getAncho()/2.0f + bback.getAncho()*2,brepeat.getposY());
        bback.setID(3);

        mensaje=new HSimpleText(Appasset.tf2, holder_width/15, null);
        mensaje.text(res.getString(R.string.texto_salir));
        // Centered horizontally and placed one button height from the top.
        mensaje.setposXY(getAncho()/2.0f - mensaje.getAncho()/2.0f,bback.getAlto());

        this.addHObject(bquit);
        this.addHObject(brepeat);
        this.addHObject(bback);
        this.addHObject(mensaje);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(event.getAction()== KeyEvent.ACTION_UP){
            if(keyCode==KeyEvent.KEYCODE_BACK) {
                // The back key is consumed with no action, so while this listener handles keys the
                // dialog can only be left through its buttons.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onHBClick(HButton hb, MotionEvent event) {
        // Looked up by name on each click and cast, so a child named "hanoi" must exist and be a
        // HanoiScreen.
        HanoiScreen hanoi=(HanoiScreen) mv.getChildByName("hanoi");
        if(event.getAction()== MotionEvent.ACTION_UP) {
            setHObjectState(4);
            switch (hb.getID()) {
                case 1:
                    // Home: the parent, which holds this dialog, goes to state 4 and the view's
                    // "menu" child goes to state 0.
                    this.getParent().setHObjectState(4);
                    mv.getChildByName("menu").setHObjectState(0);
                    break;
                case 2:
                    // Restarts with the same disc count, rebuilding the world and disc stack
                    // before the view reloads.
                    hanoi.initPartida(hanoi.getNivelActual());
                    mv.requestReLoad();
                    hanoi.setHObjectState(0);
                    break;
                case 3:hanoi.setHObjectState(0);
                    break;
            }
        }
        // Returns true for press and move events as well, not only for the release that acts.
        return true;
    }

    @Override
    public boolean updateTouchEvents(MotionEvent event) {
        //evita que toquen los elementos del nivel de debajo
        return true;
    }
}
