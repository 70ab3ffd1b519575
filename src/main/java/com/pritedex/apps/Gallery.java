/*
 * Shows the pictures saved in the app-named folder as a grid of thumbnails, and opens the tapped
 * one in imgvw1. The folder is on external storage when ot.isSdPresent() is true, otherwise in the
 * app's files directory. onCreate lists and sorts the files, scales each to a 200-pixel-wide
 * thumbnail and hands the array to ImageAdapter. The click listener looks up the same files array
 * by position, so the sort ties each cell to its path.
 */
package com.pritedex.apps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.Butterfly.Best.photo.frames.R;

import java.io.File;
import java.util.Arrays;

/**
 * "My work": the pictures that ot.saveImage() wrote, as a grid; a tap opens one in imgvw1.
 */
public class Gallery extends Activity {

    private File[] files;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywork);

        // The folder that ot.saveImage() writes to.
        File folder = new File((ot.isSdPresent() ? Environment.getExternalStorageDirectory() : getFilesDir())
                + "/" + getString(R.string.app_name));
        folder.mkdirs();
        // mkdirs runs first, so the folder exists here; an empty folder gives an empty array and a
        // grid with no cells.
        files = folder.listFiles();
        // Sorted by name, so the grid keeps one order.
        Arrays.sort(files);

        Bitmap[] thumbs = new Bitmap[files.length];
        for (int i = 0; i < files.length; i++) {
            Bitmap bmp = BitmapFactory.decodeFile(files[i].getPath());
            // The height keeps the aspect ratio: a 90x60 picture gives 200 by 200*60/90 = 133,
            // with integer division.
            thumbs[i] = Bitmap.createScaledBitmap(bmp, 200, 200 * bmp.getHeight() / bmp.getWidth(), false);
        }

        GridView gridview = (GridView) findViewById(R.id.gridviewwork);
        gridview.setAdapter(new ImageAdapter(this, thumbs, files.length,
                getResources().getDisplayMetrics().densityDpi));
        gridview.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(Gallery.this, imgvw1.class);
                // position indexes files directly because thumbs was built in the same order.
                intent.putExtra("prev_image", files[position].getPath());
                startActivity(intent);
                // finish() takes the gallery off the back stack, so going back from the viewer
                // does not return here.
                finish();
            }
        });
    }
}
