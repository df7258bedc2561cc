/*
 * Draws a string with one Paint, white by default. Each change to the text or the justification
 * re-splits it into lines, and that split fixes the width. draw places the lines one line height
 * apart from the box top, spreading out the words of each justified line except the last.
 */
package com.HarokoEngine.GraphUtil;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * Text whose box top is at posY. getAlto is one line's height; justified text wraps into lines
 * of a share of the screen width, and getSuelo is the bottom of its last line.
 */
public class HSimpleText extends HKObject {
    /**
     * Share of the system display width that justified lines may fill.
     */
    private static final float ANCHO_JUSTIFICADO = 0.7f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> lineas = new ArrayList<>();
    private String texto = "";
    private boolean justificado;

    public HSimpleText(Typeface tf, int textSize, String name) {
        super(name);
        paint.setTypeface(tf);
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        // Font spacing is the line step, so getAlto stays one line whatever the line count.
        setAlto(paint.getFontSpacing());
        partir();
    }

    public void text(String texto) {
        this.texto = texto;
        partir();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
    }

    public void justificar(boolean justificar) {
        justificado = justificar;
        partir();
    }

    /**
     * Greedy wrap that adds words while the trial line fits within max. An empty line always takes
     * the next word, so an over-wide word still gets a line. With max 700, words 300, 300 and 200
     * wide, and a space of 20, this gives lines of 620 and 200.
     */
    private void partir() {
        lineas.clear();
        if (!justificado) {
            lineas.add(texto);
            setAncho(paint.measureText(texto));
            return;
        }
        float max = Resources.getSystem().getDisplayMetrics().widthPixels * ANCHO_JUSTIFICADO;
        String linea = "";
        for (String palabra : texto.split(" ")) {
            String prueba = linea.isEmpty() ? palabra : linea + " " + palabra;
            if (!linea.isEmpty() && paint.measureText(prueba) > max) {
                lineas.add(linea);
                linea = palabra;
            } else linea = prueba;
        }
        lineas.add(linea);
        // Several lines fill max; a single line keeps its own width.
        setAncho(lineas.size() > 1 ? max : paint.measureText(linea));
    }

    @Override
    public float getSuelo() {
        return getposY() + getAlto() * lineas.size();
    }

    @Override
    public void draw(Canvas canvas) {
        // ascent is negative, so the first baseline sits one ascent below posY.
        float y = getposY() - paint.ascent();
        for (int i = 0; i < lineas.size(); i++, y += getAlto()) {
            String[] palabras = lineas.get(i).split(" ");
            if (!justificado || i == lineas.size() - 1 || palabras.length < 2) {
                canvas.drawText(lineas.get(i), getposX(), y, paint);
                continue;
            }
            float ocupado = 0;
            for (String p : palabras) ocupado += paint.measureText(p);
            // Example: a width of 700 with three words totalling 400 gives gaps of 150.
            float hueco = (getAncho() - ocupado) / (palabras.length - 1), x = getposX();
            for (String p : palabras) {
                canvas.drawText(p, x, y, paint);
                x += paint.measureText(p) + hueco;
            }
        }
    }
}
