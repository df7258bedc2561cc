/*
 * Tracks Tower of Hanoi state: three pegs, each a list of disc numbers, plus a lifted disc, a move
 * counter and the last peg touched. A move is sacaDiscoViajero taking a peg's top disc into
 * discoViajero, then introduceDisco placing it on a peg if puedeIntroducirenPila allows, which
 * clears discoViajero. None of these methods counts moves, so callers call sumaMovimiento
 * themselves.
 */
package com.seltaNor.torresdehanoi.World;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class HanoiWorld {
    private final int ESTACAS= 3;

    // 0 when no disc is being moved
    private int discoViajero= 0;
    private int movimientos= 0;


    // One list per peg; index 0 is the top disc, smaller numbers are smaller discs
    private List<List<Integer>> pilasHanoi;

    private final int discos;

    /**
     * Starts at -1 and changes only through setUltimaPilatocada.
     */
    private int ultimapila;


    public HanoiWorld(int discos) {

        pilasHanoi = new ArrayList<List<Integer>>();

        for (int i = 0; i < ESTACAS; i++){
            pilasHanoi.add(new ArrayList<Integer>());
        }

        this.discos= discos;
        // All discs start on the first peg, smallest on top
        for (int i = 0; i < this.discos; i++){
            pilasHanoi.get(0).add(i+1);
        }
        ultimapila= -1;
    }

    public void setUltimaPilatocada(int pila) { ultimapila= pila;}

    public int getUltimaPilatocada() { return ultimapila; }

    public void sumaMovimiento(){
        movimientos++;
    }

    public int getMovimientos(){ return movimientos;}

    public void resetMovimientos(){
        movimientos= 0;
    }

    /**
     * Compares against the top disc at index 0: a top of 3 accepts disc 2 but rejects 3 or 4.
     */
    public boolean puedeIntroducirenPila(int pila, int discoaintroducir) {
        if (pilasHanoi.get(pila).isEmpty()){
            return true;
        } else if ((pilasHanoi.get(pila).get(0)) > discoaintroducir){
            return true;
        } else {
            return false;
        }
    }


    /**
     * If the move is refused, the peg is unchanged and discoViajero still holds the disc.
     */
    public void introduceDisco(int pila, int disco){
        if (puedeIntroducirenPila(pila, disco)){
            pilasHanoi.get(pila).add(0, disco);
            discoViajero= 0;
        }
    }

    public int getAlturaPila(int pila){
        return pilasHanoi.get(pila).size();
    }

    public boolean pilaVacia(int pila){
        return pilasHanoi.get(pila).isEmpty();
    }

    /**
     * On an empty peg nothing changes, including discoViajero.
     */
    public void sacaDiscoViajero(int pila){
        if (!(pilasHanoi.get(pila).isEmpty())){
            this.discoViajero=  pilasHanoi.get(pila). remove(0);
        }
    }

    public boolean hayDiscoViajero(){
        return discoViajero > 0;
    }

    public int getDiscoViajero(){
        return discoViajero;
    }

    public void draw(Canvas canvas){


    }

    public boolean pilaLlena(int pila) {
        // Full means holding every disc, for example size 3 when the game has 3 discs.
        if (pilasHanoi.get(pila).size() == discos){
            return true;
        }
        return false;
    }
}
