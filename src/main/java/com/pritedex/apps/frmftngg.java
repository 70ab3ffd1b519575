/*
 * Composes a picked photo under a frame. onCreate loads the frame named by the "framepath" extra,
 * from assets when the path starts with frame/ and otherwise from a file. The pick button starts a
 * system content picker, and onActivityResult decodes its answer into photo. The done button draws
 * the photo stretched to the frame's size, draws the frame over it, stores the result in
 * Global.argBitmap and starts ot. Until both bitmaps are set, done only shows the try-again toast.
 */
package com.pritedex.apps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.Butterfly.Best.photo.frames.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fits a picked photo under the frame named by "framepath" (an asset under frame/ or a saved
 * file), then hands the composed picture to ot through Global.argBitmap.
 */
public class frmftngg extends Activity {

    private static final int PICK_PHOTO = 1;

    Bitmap frame;
    Bitmap photo;
    ImageView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fitting);

        String framepath = getIntent().getStringExtra("framepath");
        try {
            // Asset paths are relative, such as frame/fto01.png; any other string is treated as a
            // file path, such as a saved frame.
            if (framepath.startsWith("frame/")) {
                InputStream istr = getAssets().open(framepath);
                frame = BitmapFactory.decodeStream(istr);
                istr.close();
            } else {
                // decodeFile gives null for a file it cannot decode; frame then stays null and
                // done refuses to go on.
                frame = BitmapFactory.decodeFile(framepath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((ImageView) findViewById(R.id.frame)).setImageBitmap(frame);
        photoView = (ImageView) findViewById(R.id.photo);

        findViewById(R.id.pick).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });

        findViewById(R.id.done).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Either bitmap can be null here: no photo has been picked yet, or a frame or
                // photo did not decode.
                if (photo == null || frame == null) {
                    Toast.makeText(frmftngg.this, getString(R.string.tryagain), Toast.LENGTH_LONG).show();
                    return;
                }
                // The photo is stretched to the frame's size and the frame drawn over it.
                Bitmap fitted = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(fitted);
                // A null source rect takes the whole photo and scales it into the destination
                // rect, so an 80x60 photo under a 300x400 frame is stretched, not cropped.
                canvas.drawBitmap(photo, null, new Rect(0, 0, fitted.getWidth(), fitted.getHeight()), null);
                // The frame is drawn second so that its opaque parts cover the photo and its clear
                // parts let the photo show.
                canvas.drawBitmap(frame, 0, 0, null);
                Global.argBitmap = fitted;
                startActivity(new Intent(frmftngg.this, ot.class));
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker comes back without RESULT_OK, and any earlier photo stays in place.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            try {
                InputStream istr = getContentResolver().openInputStream(data.getData());
                photo = BitmapFactory.decodeStream(istr);
                istr.close();
            } catch (IOException e) {
                Toast.makeText(this, getString(R.string.tryagain), Toast.LENGTH_LONG).show();
            }
            // This also runs after the catch; a read that failed while opening leaves photo as it
            // was, which may be null.
            photoView.setImageBitmap(photo);
        }
    }
}
