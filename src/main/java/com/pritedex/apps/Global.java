package com.pritedex.apps;

import android.graphics.Bitmap;

/**
 * Hands the fitted picture from frmftngg to ot.
 */
public class Global {
    /**
     * frmftngg sets it before starting ot, and ot reads it; it is null when nothing was fitted.
     */
    public static Bitmap argBitmap;
}
