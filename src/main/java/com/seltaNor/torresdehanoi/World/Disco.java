/*
 * Defines a disc image type whose constructor just forwards the resources, resource id, decode
 * options and name to HBitmap.
 */
package com.seltaNor.torresdehanoi.World;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.HarokoEngine.GraphUtil.HBitmap;

public class Disco extends HBitmap {

    public Disco(Resources resources, int resourceId, BitmapFactory.Options opcionessinescala, String Nombre) {
        super(resources, resourceId, opcionessinescala, Nombre);
    }
}
