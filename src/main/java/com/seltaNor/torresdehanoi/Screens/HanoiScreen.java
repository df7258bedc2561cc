/*
 * Runs a Towers of Hanoi round. initScreen loads ten disc bitmaps once, and initPartida builds a
 * HanoiWorld for n discs, sizes them and stacks them on the left peg, bottom disc widest. A tap
 * picks a peg from its third of the screen, and update drives a phase machine that lifts the
 * travelling disc, slides it to the target peg's center and drops it onto the stack before
 * committing the move to the world. Touch handling and animation share faseanimacion,
 * pilaextraccion, the world's last touched peg and the viajero bitmap.
 */
package com.seltaNor.torresdehanoi.Screens;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.HarokoEngine.Generic.ElapsedCounter;
import com.HarokoEngine.GraphUtil.HBitmap;
import com.HarokoEngine.GraphUtil.HKObject;
import com.HarokoEngine.GraphUtil.HKView;
import com.HarokoEngine.GraphUtil.HSimpleText;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.seltaNor.torresdehanoi.Appasset;
import com.seltaNor.torresdehanoi.MainActivity;
import com.seltaNor.torresdehanoi.R;
import com.seltaNor.torresdehanoi.World.Disco;
import com.seltaNor.torresdehanoi.World.HanoiWorld;

import java.util.ArrayList;
import java.util.List;

public class HanoiScreen extends HUiScreen implements View.OnKeyListener{
    private HanoiWorld world;
    /**
     * Peg the travelling disc was taken from; it is compared with the target peg to choose the
     * slide direction and whether a move is counted.
     */
    private int pilaextraccion;

    /**
     * lres holds the ten loaded discs, where index i has ID i + 1; ldiscos holds the discs of the
     * current round, bottom disc first.
     */
    private List<Disco> lres,ldiscos;
    /**
     * The stacking loop in initPartida shrinks anchodisco, so afterwards it no longer equals a
     * third of the screen.
     */
    private float anchodisco,altodisco,alturamax;
    //puntos para animar
    private float xpuntocentral,ypuntocentral;
    //centros de pilas
    private float xc1,xc2,xc3;
    /**
     * Besides the phases listed below, -1 marks a disc that has just landed.
     */
    private int faseanimacion;
    private int velocidad;
    private HBitmap viajero;
    //fase:
    //0 ascendiendo
    //1 horizontal
    //2 descendiendo
    //3 nivel completado
    private boolean iz;
    /**
     * Per-frame steps that grow by velocidad each frame, so the disc accelerates; each is reset to
     * 0 when its phase ends.
     */
    private int xincremento,yincremento;
    /**
     * Summed frame time, used only as the clock passed to esperador.
     */
    private float count;
    private ElapsedCounter esperador;
    private HSimpleText contador;
    /**
     * Disc count of the current round, reused when restarting and when saving the level.
     */
    private int discosactuales;
    private HUiScreen dialogo,nivelcompletado;
    private HKView hk;
    private Vibrator vib;

    public HanoiScreen(HKView hk, String name) {
        super(hk,name);
        this.hk=hk;

        //boton quit dialogo
        dialogo = new DialogoScreen(hk, "dialogo");
        nivelcompletado= new NivelCompletoScreen(hk, "nivel");

        registerOnKeyListener(this);

        lres=new ArrayList<>();
        ldiscos=new ArrayList<>();
        faseanimacion =0;
        xincremento=0;
        yincremento=0;
        esperador=new ElapsedCounter();

        contador=new HSimpleText(Appasset.tf1,holder_width/30,"contador");
        contador.text(res.getString(R.string.moves)+" 0");
        contador.setColor(Color.BLACK);
        contador.setShadowLayer(10,6,6,Color.WHITE);
        // Right-aligned with a margin of 0.3 of its own width, at a fifth of the screen height.
        contador.setposXY(holder_width-contador.getAncho()*1.3f,getAlto()/5.0f);

        vib = (Vibrator) hk.getContext().getSystemService(Context.VIBRATOR_SERVICE);

    }
    public void initScreen(){
        super.initScreen();


        HBitmap hanoi = new HBitmap(res, R.drawable.fndhanoi, Appasset.opt, null);
        this.setBackgroundBitmap(hanoi);
        //guardar los 10 discos para no cargarlos de nuevo
        Disco d1 = new Disco(res,R.drawable._1, Appasset.opt, "1");
        d1.setID(1);
        d1.setAlpha(210);
        lres.add(d1);
        Disco d2 = new Disco(res,R.drawable._2, Appasset.opt, "2");
        d2.setID(2);
        d2.setAlpha(210);
        lres.add(d2);
        Disco d3 = new Disco(res,R.drawable._3, Appasset.opt, "3");
        d3.setID(3);
        d3.setAlpha(210);
        lres.add(d3);
        Disco d4 = new Disco(res,R.drawable._4, Appasset.opt, "4");
        d4.setID(4);
        d4.setAlpha(210);
        lres.add(d4);
        Disco d5 = new Disco(res,R.drawable._5, Appasset.opt, "5");
        d5.setID(5);
        d5.setAlpha(210);
        lres.add(d5);
        Disco d6 = new Disco(res,R.drawable._6, Appasset.opt, "6");
        d6.setID(6);
        d6.setAlpha(210);
        lres.add(d6);
        Disco d7 = new Disco(res,R.drawable._7, Appasset.opt, "7");
        d7.setID(7);
        d7.setAlpha(210);
        lres.add(d7);
        Disco d8 = new Disco(res,R.drawable._8, Appasset.opt, "8");
        d8.setID(8);
        d8.setAlpha(210);
        lres.add(d8);
        Disco d9 = new Disco(res,R.drawable._9, Appasset.opt, "9");
        d9.setID(9);
        d9.setAlpha(210);
        lres.add(d9);
        Disco d10 = new Disco(res,R.drawable._10, Appasset.opt, "10");
        d10.setID(10);
        d10.setAlpha(210);
        lres.add(d10);

        addHObject(dialogo);
        addHObject(nivelcompletado);
    }

    public int getMoves(){
        return world.getMovimientos();
    }
    public int getNivelActual(){
        return this.discosactuales;
    }
    public void initPartida(int numdiscos){
        ((MainActivity)hk.getHapp().getAppActivity()).getGdpr().setVisibilityBanner(View.VISIBLE);
        world=new HanoiWorld(numdiscos);
        anchodisco=holder_width/3;
        // The disc count cancels out, so each disc is 8% of the holder height: holder_height 1000
        // gives 80.
        altodisco=(float)(holder_height*(0.08*numdiscos)/numdiscos);
        discosactuales=numdiscos;
        //resetea el contador de movimientos
        world.resetMovimientos();
        contador.text(res.getString(R.string.moves)+" 0");
        //velocidad de subida/bajada
        velocidad = holder_height / 20;
        //alturas
        float ypos = (int) (holder_height-altodisco)-holder_width / 24;
        // Top of a full stack, since each disc rises by 80% of its height. With 3 discs, 840 − 3 ×
        // 64 = 648; a negative value is clamped to 10.
        alturamax = ypos-altodisco*numdiscos+numdiscos*(altodisco*0.2f);
        if(alturamax<0)alturamax=10;
        //puntos para la animacion
        xc1=anchodisco/2;
        xc2=xc1+anchodisco;
        xc3=xc2+anchodisco;
        float posx=0;
        ldiscos.clear();
        // Starts from lres index n − 1 and walks down to index 0. Each next disc is 10% narrower
        // and shifted right by half the removed width so it stays centered: 640 wide at x 0, then
        // 576 wide at x 32, both centered on 320.
        while(numdiscos>0){
            Disco disco = lres.get(numdiscos-1);
            disco.setAlto(altodisco);
            disco.setAncho(anchodisco);
            disco.setposXY(posx, ypos);

            float anchoanterior = anchodisco;
            anchodisco-=(anchodisco*0.1);
            // Discs overlap by 20% of their height, matching the formula in getypuntocentral.
            ypos-=altodisco-altodisco*0.2f;
            ldiscos.add(disco);
            numdiscos--;
            posx+=anchoanterior*0.1*0.5;
        }
        //borra del HUiScreen
        for (int i=getHObjectCount()-1;i>=0;i--){
            HKObject obj = getHOBjectbyIndex(i);
            if(obj instanceof Disco){
                remove(obj);
            }
        }
        //para que las celdas cargen en orden de peso y no de identificacion
        for(int j=ldiscos.size();j>0;j--)
        {
            addHObject(ldiscos.get(j-1));
        }

        addHObject(contador);
    }

    @Override
    public boolean updateTouchEvents(MotionEvent event) {
        super.updateTouchEvents(event);
        float xpos=event.getX();


        if(event.getAction()== MotionEvent.ACTION_DOWN) {
            // The screen is split into thirds: with width 1920, a tap at x 1300 gives 1300 / 640 =
            // peg 2.
            int npila = (int) (xpos/(getAncho()/3.0f));
            // When no disc is travelling and the touched peg has discs, the else branch starts a
            // lift instead.
            if(world.hayDiscoViajero()||world.pilaVacia(npila)){
                if(world.hayDiscoViajero()){

                    // Rejected drops, and taps on an empty peg with nothing carried, only vibrate
                    // for 10 ms.
                    if(world.puedeIntroducirenPila(npila, world.getDiscoViajero())){
                        ypuntocentral=getypuntocentral(npila);
                        // A drop on the peg last touched, where the disc is already hovering, goes
                        // straight to the descent.
                        if(npila==world.getUltimaPilatocada()){
                            //directo
                            faseanimacion=2;
                        } else{
                            //para coger el vertical
                            faseanimacion=1;
                            xpuntocentral=getxpuntocentral(npila);
                            //sentido horizontal
                            if(pilaextraccion>npila)iz=true;
                            else iz=false;
                            // Returning a disc to the peg it came from is not counted as a move.
                            if (pilaextraccion!=npila)
                                world.sumaMovimiento();
                        }
                        // State 2 is set whenever an animation starts. update sets 0 again when
                        // the disc reaches the lift height, or when it lands without finishing the
                        // level.
                        setHObjectState(2);
                    }else{
                        vib.vibrate(10);
                    }
                }else {
                    //ni viajero ni disco en la pila
                    vib.vibrate(10);
                }
            } else {
                faseanimacion=0;
                setHObjectState(2);
            }
            // Stored for every press, even rejected ones; update reads it both as the peg to take
            // a disc from and as the peg to drop onto.
            world.setUltimaPilatocada(npila);
        }
        return true;
    }

    private float getypuntocentral(int npila){
        int alturapila=world.getAlturaPila(npila);
        // Uses the same stacking as initPartida: the base minus 80% of a disc height per disc
        // already on the peg. For height 1000, width 1920 and 2 discs: 1000 − 80 − 160 − 80 + 32 =
        // 712.
        return holder_height-altodisco-altodisco*alturapila- (holder_width/24)+alturapila*(altodisco*0.2f);
    }
    private float getxpuntocentral(int npila){
        switch(npila){
            case 0:return xc1;
            case 1:return xc2;
            case 2:return xc3;
            default:break;
        }
        // Any peg index outside 0–2 maps to x 0.
        return 0;
    }

    public void update(float elapsed){
        super.update(elapsed);
        count+=elapsed;

        // While the world has no travelling disc and the level is not finished, each frame asks it
        // to take one from the last touched peg. It then fetches that disc's bitmap by its ID name
        // and restarts at phase 0.
        if(!world.hayDiscoViajero()&&faseanimacion!=3){
            pilaextraccion=world.getUltimaPilatocada();
            world.sacaDiscoViajero(pilaextraccion);
            //obtiene el puntero al recurso disco desde nivelscreen
            //recuerda que tiene el mismo nombre que el id (index) en world
            viajero=(HBitmap)hk.getChildByName(String.valueOf(world.getDiscoViajero()));
            faseanimacion = 0;
        } else {
            switch (faseanimacion) {
                //sube vertical
                case 0:
                    if(viajero!=null){
                        // Moves before growing the step, so with velocidad 50 the disc rises by 0,
                        // 50, 100… on successive frames.
                        viajero.setposY(viajero.getposY()-yincremento);
                        yincremento+= velocidad;
                        // Any overshoot is snapped back to alturamax before the slide phase
                        // starts.
                        if(viajero.getposY()<alturamax){
                            viajero.setposY(alturamax);
                            faseanimacion=1;
                            yincremento=0;
                            //activar bloqueo para poder tocar
                            setHObjectState(0);
                        }
                    }
                    break;
                //elevado desplazamiento  horizontal
                case 1:
                    // Shared accelerating step; its sign follows iz and is negative toward the
                    // left.
                    viajero.setposX(viajero.getposX()+xincremento);
                    if(iz){
                        xincremento-= velocidad;
                        // Stops once the disc's center passes the target center, then snaps the
                        // disc exactly onto the peg's center.
                        if(viajero.getposX()+viajero.getAncho()/2<xpuntocentral){
                            viajero.setposX(xpuntocentral-viajero.getAncho()*0.5f);
                            faseanimacion=2;
                            xincremento=0;
                        }
                    }else{
                        xincremento+= velocidad;
                        // getDerecha minus half the width is the disc's center, mirroring the
                        // left-moving test.
                        if(viajero.getDerecha()-viajero.getAncho()/2>xpuntocentral){
                            viajero.setposX(xpuntocentral-viajero.getAncho()*0.5f);
                            faseanimacion=2;
                            xincremento=0;
                        }
                    }
                    break;
                //descenso vertical
                case 2:
                    viajero.setposY(viajero.getposY()+ yincremento);
                    yincremento+= velocidad;
                    // Lands when it passes the stack top of the target peg and is snapped there
                    // before the world is updated.
                    if(viajero.getposY()>ypuntocentral){
                        viajero.setposY(ypuntocentral);
                        faseanimacion=-1;
                        yincremento=0;
                        //introduce el disco en la pila y salva la jugada
                        world.introduceDisco(world.getUltimaPilatocada(),world.getDiscoViajero());
                        contador.text(res.getString(R.string.moves)+" "+world.getMovimientos());
                        // Peg 0 is where the discs start, so filling peg 0 never completes the
                        // level.
                        if(world.pilaLlena(world.getUltimaPilatocada())&&world.getUltimaPilatocada()!= 0) {
                            faseanimacion = 3;
                        } else {
                            setHObjectState(0);
                        }
                    }
                    break;
                case 3:
                    // Once more than 0.2 of accumulated elapsed time has passed, this shows the
                    // interstitial, saves the level and opens the level-complete screen, then
                    // resets the timer and count.
                    esperador.resume(count);
                    //espera hasta avisar del final
                    if(esperador.getElapsed(count)>0.2f){
                        ((MainActivity)hk.getHapp().getAppActivity()).getGdpr().muestraIntersticialSegs(0);
                        ((NivelCompletoScreen) nivelcompletado).guardanivel(discosactuales);
                        setHObjectState(3);
                        nivelcompletado.setHObjectState(0);
                        esperador.reset();
                        count = 0f;
                    }
                    break;
                default:break;
            }
        }
    }


    public void draw(Canvas canvas){
        super.draw(canvas);
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(event.getAction()== KeyEvent.ACTION_UP){
            if(keyCode==KeyEvent.KEYCODE_BACK) {
                // Uses the same state 3 / state 0 pair as the level-complete path: this screen
                // goes to 3 and the quit dialog to 0.
                setHObjectState(3);
                dialogo.setHObjectState(0);
                return true;
            }
        }
        return false;
    }
}
