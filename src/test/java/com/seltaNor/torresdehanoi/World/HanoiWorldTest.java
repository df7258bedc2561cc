/*
 * Checks HanoiWorld's move rules: sacaDiscoViajero lifts a pile's top disc into hand and
 * introduceDisco places the held disc, refusing it onto a smaller one. A new world stacks every
 * disc on pile 0, numbered from 1 at the smallest.
 */
package com.seltaNor.torresdehanoi.World;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HanoiWorldTest {

    @Test
    public void biggerOnSmallerIsRefusedAndTheDiscStaysInHand() {
        HanoiWorld w = new HanoiWorld(3);
        w.sacaDiscoViajero(0);
        w.introduceDisco(2, w.getDiscoViajero());
        // Disc 1 now sits on pile 2, so this lifts disc 2.
        w.sacaDiscoViajero(0);
        assertEquals(2, w.getDiscoViajero());
        assertFalse(w.puedeIntroducirenPila(2, 2));
        w.introduceDisco(2, 2);
        assertTrue(w.hayDiscoViajero());
        assertEquals(1, w.getAlturaPila(2));
        assertTrue(w.puedeIntroducirenPila(1, 2));
        // Pile 0's top is now disc 3, so disc 2 fits.
        assertTrue(w.puedeIntroducirenPila(0, 2));
    }

    @Test
    public void anEmptyPileGivesNothingAndTakesAnyDisc() {
        HanoiWorld w = new HanoiWorld(3);
        w.sacaDiscoViajero(1);
        assertFalse(w.hayDiscoViajero());
        assertTrue(w.pilaVacia(1));
        assertTrue(w.puedeIntroducirenPila(1, 3));
    }

    @Test
    public void aPileIsFullOnlyWithEveryDisc() {
        HanoiWorld w = new HanoiWorld(2);
        assertTrue(w.pilaLlena(0));
        // The three-move solution for two discs, as from-to pairs.
        int[][] movimientos = {{0, 1}, {0, 2}, {1, 2}};
        for (int[] m : movimientos) {
            w.sacaDiscoViajero(m[0]);
            assertFalse(w.pilaLlena(2));
            w.introduceDisco(m[1], w.getDiscoViajero());
        }
        assertTrue(w.pilaLlena(2));
        assertFalse(w.pilaLlena(0));
    }
}
