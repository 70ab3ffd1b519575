/*
 * Robolectric tests of frmftngg, which open() starts with a framepath extra. The first test writes
 * an 80x60 red PNG, taps pick, answers the picker with the file's URI and taps done. It then
 * checks that ot was started and that Global.argBitmap is red in the middle and has the asset
 * frame's own pixel at (2,2). The second test taps done with no photo and checks for the try-again
 * toast, no started activity and Global.argBitmap still null.
 */
package com.pritedex.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.Butterfly.Best.photo.frames.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FittingTest {

    private frmftngg open(String framepath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), frmftngg.class).putExtra("framepath", framepath);
        return Robolectric.buildActivity(frmftngg.class, intent).setup().get();
    }

    @Test
    public void pickedPhotoIsFittedUnderTheFrameAndHandedToTheEditor() throws Exception {
        // Global.argBitmap is static and outlives a single test, so it is cleared first to show
        // that this run set it.
        Global.argBitmap = null;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(photo);
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        frmftngg fitting = open("frame/fto01.png");
        fitting.findViewById(R.id.pick).performClick();
        Intent picker = shadowOf(fitting).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // receiveResult returns the picker intent's answer to onActivityResult with the request
        // code it was started with.
        shadowOf(fitting).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        fitting.findViewById(R.id.done).performClick();

        assertEquals(ot.class.getName(), shadowOf(fitting).getNextStartedActivity().getComponent().getClassName());
        Bitmap fitted = Global.argBitmap;
        // An exact match works because PNG is lossless, and the photo must show through the frame
        // at the centre.
        assertEquals(Color.RED, fitted.getPixel(fitted.getWidth() / 2, fitted.getHeight() / 2));
        Bitmap frame = BitmapFactory.decodeStream(fitting.getAssets().open("frame/fto01.png"));
        assertEquals(frame.getPixel(2, 2), fitted.getPixel(2, 2));
    }

    @Test
    public void doneWithoutAPhotoAsksToTryAgain() {
        Global.argBitmap = null;
        frmftngg fitting = open("frame/fto02.png");
        fitting.findViewById(R.id.done).performClick();
        assertEquals(fitting.getString(R.string.tryagain), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fitting).getNextStartedActivity());
        assertNull(Global.argBitmap);
    }
}
