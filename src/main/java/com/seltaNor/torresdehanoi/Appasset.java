package com.seltaNor.torresdehanoi;

import android.graphics.BitmapFactory;
import android.graphics.Typeface;

/**
 * Typefaces and bitmap options shared by the screens, ready once the class loads.
 */
public class Appasset {
    public static Typeface tf1 = Typeface.DEFAULT_BOLD;
    public static Typeface tf2 = Typeface.SANS_SERIF;
    // Decodes drawables at their own size, without density scaling.
    public static BitmapFactory.Options opt = new BitmapFactory.Options();

    static {
        opt.inScaled = false;
    }
}
