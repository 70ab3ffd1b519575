/*
 * Robolectric tests of the viewer imgvw1 and of Gallery, with two helpers that other tests share.
 * jpeg writes a 90x60 JPEG into a folder, creating the folder first, and view starts imgvw1 with
 * that path as "prev_image". One test checks that a landscape picture locks the screen to
 * landscape, is shown at its own width and is shared through a chooser wrapping ACTION_SEND. It
 * also checks that My work opens Gallery and finishes. The rest cover a missing file, back before
 * any ad config, and Gallery listing and opening the saved files.
 */
package com.pritedex.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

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
public class ViewerTest {

    /**
     * A width of 90 over a height of 60 makes the picture landscape.
     */
    static File jpeg(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    static imgvw1 view(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), imgvw1.class).putExtra("prev_image", path);
        // setup() takes the activity through create, start and resume, so the views set up by
        // onCreate are ready when this returns.
        return Robolectric.buildActivity(imgvw1.class, intent).setup().get();
    }

    @Test
    public void viewerShowsTheLandscapePictureSharesItAndOpensMyWork() throws Exception {
        File picture = jpeg(RuntimeEnvironment.getApplication().getFilesDir(), "landscape.JPEG");
        imgvw1 viewer = view(picture.getPath());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, viewer.getRequestedOrientation());
        Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.back)).getDrawable()).getBitmap();
        // 90 is the file's own width, so the viewer shows the decoded bitmap without resizing it.
        assertEquals(90, shown.getWidth());

        viewer.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream extra must be the file URI of the picture's own path.
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(viewer.getString(R.string.sharesubject), send.getStringExtra(Intent.EXTRA_SUBJECT));

        viewer.findViewById(R.id.myWork).performClick();
        assertEquals(Gallery.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aPathWithNoPictureGoesBackToTheFrameGrid() {
        imgvw1 viewer = view(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.JPEG").getPath());
        // gone.JPEG is never written, so decoding it fails.
        assertEquals(viewer.getString(R.string.tryagain), ShadowToast.getTextOfLatestToast());
        assertEquals(jnabframeselectkro.class.getName(),
                shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backBeforeTheAdConfigArrivesClosesTheViewer() throws Exception {
        imgvw1 viewer = view(jpeg(RuntimeEnvironment.getApplication().getFilesDir(), "back.JPEG").getPath());
        // No ad-config server is started in this class, so back is pressed before any config can
        // arrive.
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void myWorkListsTheSavedPicturesAndOpensOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The folder that ot.saveImage() writes to.
        File folder = new File((ot.isSdPresent() ? Environment.getExternalStorageDirectory() : app.getFilesDir())
                + "/" + app.getString(R.string.app_name));
        jpeg(folder, "a.JPEG");
        File second = jpeg(folder, "b.JPEG");

        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        GridView grid = gallery.findViewById(R.id.gridviewwork);
        // a.JPEG and b.JPEG sort by name, which makes cell 1 the second file.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(imgvw1.class.getName(), opened.getComponent().getClassName());
        assertEquals(second.getPath(), opened.getStringExtra("prev_image"));
    }
}
