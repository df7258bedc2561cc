/*
 * Runs the whole app under Robolectric with native graphics, driving it as a user would. Touches
 * go to the HKView at the middle of named objects or piles, back keys go through the activity, and
 * looper idling runs the view's 16 ms frame loop. Objects are looked up in HKView's name map, so
 * they reflect the last reload. lanzar must run before any helper that reads hk. Touches are
 * followed by frames so that animations and screen changes finish before the asserts.
 */
package com.seltaNor.torresdehanoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.HarokoEngine.GraphUtil.HKObject;
import com.HarokoEngine.GraphUtil.HKView;
import com.HarokoEngine.GraphUtil.HUiScreen;
import com.seltaNor.torresdehanoi.Screens.HanoiScreen;
import com.seltaNor.torresdehanoi.Screens.NivelCompletoScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * What the app does, through MainActivity as Android starts it: touches on the HKView and keys.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Each pair is one move from pile m[0] to pile m[1], with 0 the left pile. These seven carry
     * three discs from left to right in the fewest moves.
     */
    private static final int[][] OPTIMO3 = {{0, 2}, {0, 1}, {2, 1}, {0, 2}, {1, 0}, {1, 2}, {0, 2}};
    private MainActivity act;
    private HKView hk;

    /**
     * setup takes the activity through create, start and resume. The view is the first child of
     * the content frame, and 0.1 s of frames lets the screens run before any touch.
     */
    private void lanzar() {
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        hk = (HKView) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        frames(0.1);
    }

    /**
     * Advances the paused main looper's clock and runs every callback that falls due, so one
     * second runs about 62 frames of 16 ms.
     */
    private void frames(double segundos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (segundos * 1000)));
    }

    /**
     * DOWN and UP share one point and time, so a button gets both in a single tap. Nothing is
     * idled, so callers can assert at once on what the touch did.
     */
    private void toca(float x, float y) {
        long t = SystemClock.uptimeMillis();
        hk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        hk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Taps the middle of the object's box. That box is relative to its parent screen, so the tap
     * lands only when the screens above sit at the view origin. A second of frames follows.
     */
    private void pulsa(HKObject o) {
        toca(o.getCenterX(), o.getposY() + o.getAlto() / 2);
        frames(1);
    }

    private void pulsa(String nombre) {
        pulsa(obj(nombre));
    }

    /**
     * The piles split the width in thirds, and p picks the center of one. On a 480 wide view, p =
     * 1 taps x = 480 * 3 / 6 = 240, at half height.
     */
    private void pila(int p) {
        toca(hk.getWidth() * (2 * p + 1) / 6f, hk.getHeight() / 2f);
        frames(1);
    }

    /**
     * Each move is a tap on the source pile, then a tap on the target pile.
     */
    private void mueve(int[][] movimientos) {
        for (int[] m : movimientos) {
            pila(m[0]);
            pila(m[1]);
        }
    }

    /**
     * Goes through the activity so the key reaches the focused HKView's dispatchKeyEvent, which
     * hands it to the screens.
     */
    private void atras() {
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(0.1);
    }

    /**
     * The name map is rebuilt only when a screen is added or requestReLoad runs. An object added
     * since then reads as null here.
     */
    private HKObject obj(String nombre) {
        return hk.getChildByName(nombre);
    }

    private int estado(String nombre) {
        return obj(nombre).getHObjectState();
    }

    /**
     * Takes the selector's object at index discos - 3, so the three-disc button is the first.
     */
    private HKObject nivelBoton(int discos) {
        return ((HUiScreen) obj("selector")).getHOBjectbyIndex(discos - 3);
    }

    private HanoiScreen juego() {
        return (HanoiScreen) obj("hanoi");
    }

    private void juega(int discos) {
        pulsa("botonplay");
        pulsa(nivelBoton(discos));
    }

    /** The words that an object draws, joined by spaces. */
    private static String dibujado(HKObject o) {
        // The Canvas subclass records only the String drawText overload. HSimpleText calls it per
        // line, or per word on justified lines, so joining with spaces gives back the words. The
        // 10 by 10 bitmap only backs the canvas.
        StringBuilder sb = new StringBuilder();
        o.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                sb.append(sb.length() > 0 ? " " : "").append(text);
            }
        });
        return sb.toString();
    }

    /** Also the README's start: it leaves the menu as target/menu.png. */
    @Test
    public void start_showsMenuFullScreenAndStartsConsent() throws Exception {
        lanzar();
        // Draws the whole view offscreen at its own size.
        Bitmap pantalla = Bitmap.createBitmap(hk.getWidth(), hk.getHeight(), Bitmap.Config.ARGB_8888);
        hk.draw(new Canvas(pantalla));
        try (FileOutputStream png = new FileOutputStream("target/menu.png")) {
            pantalla.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Only the menu is shown; the selector and the game stay hidden in state 4.
        assertEquals(0, estado("menu"));
        assertEquals(4, estado("selector"));
        assertEquals(4, estado("hanoi"));
        for (String b : new String[]{"botonplay", "botonayuda", "botonmas", "botonrate"})
            assertNotNull(b, obj(b));
        // The first activity onCreate starts is the consent one.
        assertEquals(auxActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // The hidden selector's first button takes no touch.
        HKObject d3 = nivelBoton(3);
        // This point is one pixel inside the button's top edge. dispatchTouch returns false for a
        // hidden screen, so the tap reaches nothing.
        toca(d3.getCenterX(), d3.getposY() + 1);
        assertEquals(4, estado("hanoi"));
    }

    @Test
    public void consent_formRunsOnResumeAndClosingFinishes() {
        // auxActivity is launched on its own, and its form is the latest Dialog.
        auxActivity aux = Robolectric.buildActivity(auxActivity.class).setup().get();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        form.dismiss();
        // Idling runs what the dismissal posted before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(aux.isFinishing());
    }

    @Test
    public void play_opensSelectorWithLocksAndBackReturns() {
        lanzar();
        pulsa("botonplay");
        assertEquals(0, estado("selector"));
        assertEquals(4, estado("menu"));
        // Level 3 is at full alpha, and level 4 is dimmed like a disabled HButton, so tapping it
        // must not start a game.
        assertEquals(255, nivelBoton(3).getAlpha());
        assertTrue(nivelBoton(4).getAlpha() < 255);
        pulsa(nivelBoton(4));
        assertEquals(4, estado("hanoi"));
        atras();
        assertEquals(0, estado("menu"));
        assertEquals(4, estado("selector"));
    }

    @Test
    public void chooseLevel_startsGameWithDiscsOnLeftPile() {
        lanzar();
        // Disc names exist only after a game adds the discs and the view reloads.
        assertNull(obj("1"));
        int dialogos = ShadowDialog.getShownDialogs().size();
        juega(3);
        assertEquals(0, estado("hanoi"));
        assertEquals(4, estado("selector"));
        assertEquals(0, juego().getMoves());
        assertEquals(3, juego().getNivelActual());
        for (String d : new String[]{"1", "2", "3"})
            assertTrue(obj(d).getCenterX() < hk.getWidth() / 3f);
        assertNull(obj("4"));
        // Starting a level shows exactly one more Dialog.
        assertEquals(dialogos + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void move_followsTheRules() {
        lanzar();
        juega(3);
        Vibrator vib = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
        // Tapping the empty middle pile with no disc lifted must vibrate. This is checked before
        // idling, while the vibration is still running.
        toca(hk.getWidth() / 2f, hk.getHeight() / 2f);
        assertTrue("empty pile, nothing in hand", shadowOf(vib).isVibrating());
        frames(1);
        HKObject d1 = obj("1");
        float y = d1.getposY();
        // Tapping the left pile lifts its top disc, which raises it.
        pila(0);
        assertTrue("lifted", d1.getposY() < y);
        // Dropping on the right pile counts one move. After settling, disc 1's top matches disc
        // 3's, since both rest at the bottom of a pile.
        pila(2);
        assertEquals(1, juego().getMoves());
        frames(1);
        assertTrue("stays on the right pile", d1.getCenterX() > hk.getWidth() * 2 / 3f
                && Math.abs(d1.getposY() - obj("3").getposY()) < 1);
        // Lifts disc 2 and taps the right pile, where the smaller disc 1 sits, which is refused
        // with a vibration.
        pila(0);
        toca(hk.getWidth() * 5 / 6f, hk.getHeight() / 2f);
        assertTrue("bigger on smaller", shadowOf(vib).isVibrating());
        frames(1);
        // Tapping the left pile again puts the lifted disc back without counting a move.
        pila(0);
        assertEquals("back to its own pile", 1, juego().getMoves());
        // Disc 2 onto the empty middle pile is legal, giving two moves and a center in the middle
        // third.
        pila(0);
        pila(1);
        assertEquals(2, juego().getMoves());
        assertTrue(obj("2").getCenterX() > hk.getWidth() / 3f && obj("2").getCenterX() < hk.getWidth() * 2 / 3f);
    }

    @Test
    public void levelComplete_optimalAfterAWaitThenVeryGood() {
        lanzar();
        juega(3);
        // Makes six moves, then taps the seventh without pila's trailing frames so the loop can
        // watch the landing frame by frame.
        mueve(Arrays.copyOf(OPTIMO3, 6));
        int dialogos = ShadowDialog.getShownDialogs().size();
        HKObject d1 = obj("1");
        pila(0);
        toca(hk.getWidth() * 5 / 6f, hk.getHeight() / 2f);
        // The dialog waits 0.2 s after the last disc has landed.
        int quieto = 0;
        float y = d1.getposY();
        // Counts consecutive 16 ms frames in which disc 1 stayed still, resetting on any motion.
        // Eleven or more, about 0.18 s, shows the dialog waited.
        while (estado("nivel") == 4) {
            frames(0.016);
            quieto = d1.getposY() == y ? quieto + 1 : 0;
            y = d1.getposY();
        }
        assertTrue(quieto >= 11);
        // The result dialog freezes the game in state 3, and the reached level becomes 4.
        assertEquals(3, estado("hanoi"));
        assertEquals(dialogos + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(dibujado(obj("nivel")).contains("Excellent! Optimal: the fewest moves!"));
        assertEquals(4, TorresdeHanoiApplication.getNivelAlcanzado());

        // The replay takes eight moves, because disc 1 goes to the middle and then right, one move
        // more than the minimum.
        pulsa("botonrepeat2");
        mueve(new int[][]{{0, 1}, {1, 2}, {0, 1}, {2, 1}, {0, 2}, {1, 0}, {1, 2}, {0, 2}});
        frames(1);
        assertEquals(8, juego().getMoves());
        assertTrue(dibujado(obj("nivel")).contains("Very good! The minimum is 7 moves."));
    }

    @Test
    public void resultDialog_previousRepeatNextAndBack() {
        lanzar();
        juega(3);
        mueve(OPTIMO3);
        frames(1);
        // Previous after level 3 stays at 3, hides the dialog and unfreezes the game.
        pulsa("botoniz");
        assertEquals(3, juego().getNivelActual());
        assertEquals(0, estado("hanoi"));
        assertEquals(4, estado("nivel"));
        mueve(OPTIMO3);
        frames(1);
        // Next goes to level 4 with a fresh count and a fourth named disc.
        pulsa("botonder");
        assertEquals(4, juego().getNivelActual());
        assertEquals(0, juego().getMoves());
        assertNotNull(obj("4"));
        mueve(new int[][]{{0, 1}});
        // While the dialog is hidden, its repeat button takes no touch, so the single move stands.
        pulsa("botonrepeat2");
        assertEquals("the hidden dialog takes no touch", 1, juego().getMoves());

        // Ten discs: next stays at ten and progress stores eleven.
        juego().initPartida(10);
        // Reloading puts the ten-disc game's objects into the name map before guardanivel stores
        // the level after ten.
        hk.requestReLoad();
        ((NivelCompletoScreen) obj("nivel")).guardanivel(10);
        assertEquals(11, TorresdeHanoiApplication.getNivelAlcanzado());
        // Sets the states by hand to match an open result dialog over a frozen game.
        juego().setHObjectState(3);
        obj("nivel").setHObjectState(0);
        pulsa("botonder");
        assertEquals(10, juego().getNivelActual());
        ((NivelCompletoScreen) obj("nivel")).guardanivel(3);
        assertEquals("progress only moves forward", 11, TorresdeHanoiApplication.getNivelAlcanzado());

        juego().setHObjectState(3);
        obj("nivel").setHObjectState(0);
        // Back from the dialog leads to the selector, where the ten-disc button at index 7 is now
        // enabled.
        atras();
        assertEquals(4, estado("nivel"));
        assertEquals(4, estado("hanoi"));
        assertEquals(0, estado("selector"));
        assertEquals(255, nivelBoton(10).getAlpha());
    }

    @Test
    public void exitDialog_backHomeRepeatAndResume() {
        lanzar();
        juega(3);
        mueve(new int[][]{{0, 2}});
        atras();
        // Back opens the exit dialog and freezes the game.
        assertEquals(0, estado("dialogo"));
        assertEquals(3, estado("hanoi"));
        atras();
        assertEquals("back is swallowed", 0, estado("dialogo"));
        // Frozen screens pass no touch to their objects, so this pile tap moves no disc.
        pila(0);
        assertEquals("the dialog covers the game", 3, estado("hanoi"));
        // Back resumes and keeps the move count. Repeat, reached through another back, restarts at
        // 0, and home returns to the menu.
        pulsa("botonback");
        assertEquals(4, estado("dialogo"));
        assertEquals(0, estado("hanoi"));
        assertEquals(1, juego().getMoves());
        atras();
        pulsa("botonrepeat");
        assertEquals(0, juego().getMoves());
        assertEquals(0, estado("hanoi"));
        atras();
        pulsa("botonhome");
        assertEquals(0, estado("menu"));
        assertEquals(4, estado("hanoi"));
    }

    @Test
    public void help_showsBoxedTextsAndVersionAndBackCloses() {
        lanzar();
        pulsa("botonayuda");
        // The help screen's first object is its text box, and the menu behind it is frozen in
        // state 3.
        HUiScreen ayuda = (HUiScreen) obj("ayuda");
        HUiScreen caja = (HUiScreen) ayuda.getHOBjectbyIndex(0);
        assertEquals(0, ayuda.getHObjectState());
        assertEquals(0, caja.getHObjectState());
        assertEquals(3, estado("menu"));
        // In state 3, dispatchTouch passes nothing to the menu's buttons.
        pulsa("botonplay");
        assertEquals("the frozen menu takes no touch", 4, estado("selector"));
        // Objects 0 to 4 are texts and 5 is the version line. Each text must start at or below the
        // bottom of the previous one, as given by getSuelo over all its lines, and must fit the
        // box width.
        HKObject version = caja.getHOBjectbyIndex(5);
        float suelo = 0;
        for (int i = 0; i < 5; i++) {
            HKObject t = caja.getHOBjectbyIndex(i);
            assertTrue(t.getposY() >= suelo && t.getposX() >= 0 && t.getDerecha() <= caja.getAncho());
            suelo = t.getSuelo();
        }
        assertTrue(suelo <= version.getposY());
        assertEquals("Torres de Hanoi by seltaNor. V. 1.0", dibujado(version));
        // Back hides both the help screen and its box, and the menu takes touches again.
        atras();
        assertEquals(4, ayuda.getHObjectState());
        assertEquals(4, caja.getHObjectState());
        assertEquals(0, estado("menu"));
    }

    @Test
    public void moreGames_opensTheStore() {
        lanzar();
        // Drains the consent activity that onCreate started, so the next intent comes from the
        // button.
        shadowOf(act).getNextStartedActivity();
        pulsa("botonmas");
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market", i.getData().getScheme());
    }

    @Test
    public void facebook_opensTheFanPage() {
        lanzar();
        // Drains the same way; the button must open a fixed web page with a view intent.
        shadowOf(act).getNextStartedActivity();
        pulsa("botonrate");
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://fanpage.example/page/towers", i.getDataString());
    }

    @Test
    public void euButton_shownWhenConsentAppliesAndRunsTheFlow() {
        lanzar();
        // Full alpha means onHKViewSized called activaUE, and tapping the button shows one more
        // Dialog.
        assertEquals(255, obj("UE").getAlpha());
        int dialogos = ShadowDialog.getShownDialogs().size();
        pulsa("UE");
        assertEquals(dialogos + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void banner_shownInAGameHiddenOnTheMenu() {
        lanzar();
        // The second child of the content frame, next to the HKView.
        View banner = ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        juega(3);
        assertEquals(View.VISIBLE, banner.getVisibility());
        atras();
        // Home from the exit dialog returns to the menu, which hides the banner again.
        pulsa("botonhome");
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void quit_backOnMenuFinishes() {
        lanzar();
        assertFalse(act.isFinishing());
        // HKView keeps the back key, so a menu screen handles it and finishes the activity.
        atras();
        assertTrue(act.isFinishing());
    }

    @Test
    public void progress_keptInPreferencesForANewLaunch() {
        Context ctx = TorresdeHanoiApplication.getContext();
        // Writes progress 6 into the app's default preferences before launch. The selector reads
        // it at start, leaving levels up to 6 open and 7 locked.
        ctx.getSharedPreferences("com.seltaNor.torresdehanoi_preferences", Context.MODE_PRIVATE)
                .edit().putInt("nivelalcanzado", 6).commit();
        lanzar();
        pulsa("botonplay");
        assertEquals(255, nivelBoton(6).getAlpha());
        assertTrue(nivelBoton(7).getAlpha() < 255);
    }
}
