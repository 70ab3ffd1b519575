package com.pritedex.apps;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Shows each thumbnail in an ImageView cell, 100dp square at the given density.
 */
public class ImageAdapter extends BaseAdapter {

    private final Context mContext;
    private final Bitmap[] mThumbIds;
    private final int cellSize;

    /**
     * The saved-file count is not needed to draw the cells: saved and built-in frames look alike.
     */
    public ImageAdapter(Context c, Bitmap[] thumbs, int savedCount, int densityDpi) {
        mContext = c;
        mThumbIds = thumbs;
        // 100dp in pixels, e.g. at 320 dpi 100 * 320 / 160 = 200 px square. Integer division
        // rounds down.
        cellSize = 100 * densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return mThumbIds[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already has its layout params and scale type, so only a new one gets
        // them.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new GridView.LayoutParams(cellSize, cellSize));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // A null thumbnail is passed through and leaves the cell empty.
        imageView.setImageBitmap(mThumbIds[position]);
        return imageView;
    }
}
