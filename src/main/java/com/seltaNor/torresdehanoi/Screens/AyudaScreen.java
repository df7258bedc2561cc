/*
 * Shows a help page. The screen gets a translucent dialog background and hosts one inner scroll
 * screen, built in the constructor. That inner screen's initScreen stacks a title, four justified
 * text blocks and a cyan version line, placing each block from the bottom of the one before. The
 * back key, caught through the registered key listener, puts this screen in state 4 and its parent
 * in state 0.
 */
package com.seltaNor.torresdehanoi.Screens;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import com.HarokoEngine.GraphUtil.HBitmap;
import com.HarokoEngine.GraphUtil.HKView;
import com.HarokoEngine.GraphUtil.HSimpleText;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.seltaNor.torresdehanoi.Appasset;
import com.seltaNor.torresdehanoi.R;

public class AyudaScreen extends HUiScreen implements View.OnKeyListener{
    private HKView hk;
    private HUiScreen scroll;
    private HSimpleText titulo1, contenido1, contenido2, contenido3, contenido4, version;

    public AyudaScreen(HKView hk, String name) {
        super(hk,name);
        this.hk=hk;
        // The inner screen reaches itself through this outer field (scroll.getAncho,
        // scroll.addHObject). Its initScreen must therefore not run before this assignment has
        // finished.
        scroll=new HUiScreen(hk,null){
            public void initScreen(){
                 super.initScreen();
                //zona scroll
                int margen=holder_width/20;
                setAlto(getAlto()*0.8f);
                setAncho(getAncho()*0.8f);
                // After the 80% shrink, getAncho()/8 is a tenth of the old width, which centers
                // the area horizontally: 1000 → 800 → x 100 = (1000 − 800)/2. Vertically, 1000 →
                // 800 gives y 133, a little below center.
                setposXY(getAncho()/8.0f,getAlto()/6.0f);
                int letra1 = holder_width / 32;
                titulo1 = new HSimpleText(Appasset.tf2, letra1, null);
                titulo1.setposXY(margen / 2, holder_height / 20);
                titulo1.text(res.getString(R.string.help_objetivo));
                contenido1 = new HSimpleText(Appasset.tf2, letra1, null);
                contenido1.justificar(true);
                contenido1.text(res.getString(R.string.help_objetivo_texto));
                contenido1.setposXY(margen / 2, titulo1.getSuelo() + titulo1.getAlto());
                contenido2 = new HSimpleText(Appasset.tf2, letra1, null);
                contenido2.text(res.getString(R.string.help_objetivo_texto2));
                contenido2.justificar(true);
                // Unlike the other blocks, this one is placed two heights of the previous block
                // below its bottom rather than one.
                contenido2.setposXY(margen, contenido1.getSuelo()+contenido1.getAlto()*2);
                contenido3 = new HSimpleText(Appasset.tf2, letra1, null);
                contenido3.text(res.getString(R.string.help_objetivo_texto3));
                contenido3.justificar(true);
                contenido3.setposXY(margen, contenido2.getSuelo()+contenido2.getAlto());
                contenido4 = new HSimpleText(Appasset.tf2, letra1, null);
                contenido4.text(res.getString(R.string.help_objetivo_texto4));
                contenido4.justificar(true);
                contenido4.setposXY(margen, contenido3.getSuelo()+contenido3.getAlto());

                version = new HSimpleText(Appasset.tf2, letra1/2,  null);
                version.setColor(Color.CYAN);
                //hay que obtener la versión del paquete, por id
                try {
                    // The version name comes from the package manager for this app's own package.
                    // If either lookup throws, the trace is printed, text() is never called, and
                    // the line is still positioned and added.
                    version.text(res.getString(R.string.app_name) + " " +res.getString(R.string.app_name_by)+". V. "+ AyudaScreen.this.hk.getContext().getPackageManager().getPackageInfo(AyudaScreen.this.hk.getContext().getPackageName(), 0).versionName);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Bottom-right corner of the scroll area: x is the scroll width minus the line
                // width, and y is the area height minus the line height.
                version.setposXY(scroll.getAncho()-version.getAncho(),getAlto()-version.getAlto());

                scroll.addHObject(titulo1);
                scroll.addHObject(contenido1);
                scroll.addHObject(contenido2);
                scroll.addHObject(contenido3);
                scroll.addHObject(contenido4);

                scroll.addHObject(version);
            }
        };
        registerOnKeyListener(this);
    }
    public void initScreen(){
        super.initScreen();
        setStatePolicy(0);

        HBitmap fondo=new HBitmap(res,R.drawable.fnddialogo, Appasset.opt,null);
        fondo.setAlpha(180);
        setBackgroundBitmap(fondo);
        addHObject(scroll);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the back key is handled; any other key or action returns false so it
        // is not consumed.
        if(event.getAction()== KeyEvent.ACTION_UP){
            if(keyCode==KeyEvent.KEYCODE_BACK) {
                setHObjectState(4);
                getParent().setHObjectState(0);
                return true;
            }
        }
        return false;
    }
}
