/*
 * Decodes one drawable resource and sizes its box to the decoded pixels. It draws the bitmap
 * stretched into that box, or through drawEn into any given rectangle, using the object's alpha.
 */
package com.HarokoEngine.GraphUtil;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A drawable, drawn scaled into its box with its alpha. The box starts at the bitmap's size.
 */
public class HBitmap extends HKObject {
    private final Bitmap bitmap;
    /**
     * Filtering smooths the bitmap when the box differs from its pixel size.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public HBitmap(Resources resources, int resourceId, BitmapFactory.Options opciones, String name) {
        super(name);
        bitmap = BitmapFactory.decodeResource(resources, resourceId, opciones);
        setAncho(bitmap.getWidth());
        setAlto(bitmap.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        drawEn(canvas, new RectF(getposX(), getposY(), getDerecha(), getSuelo()));
    }

    /**
     * A null source rect draws the whole bitmap. Alpha is read at every draw, so setAlpha shows on
     * the next frame.
     */
    void drawEn(Canvas canvas, RectF caja) {
        paint.setAlpha(getAlpha());
        canvas.drawBitmap(bitmap, null, caja, paint);
    }
}
