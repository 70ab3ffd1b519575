package com.pritedex.apps;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The adapter of ot's strip of outer-frame thumbnails.
 */
public class ImageAdapterOf extends ImageAdapter {

    public ImageAdapterOf(Context c, Bitmap[] thumbs) {
        // The cell size comes from the context's own density; no saved count is given.
        super(c, thumbs, 0, c.getResources().getDisplayMetrics().densityDpi);
    }
}
