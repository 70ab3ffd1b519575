/*
 * Robolectric tests of the frame grid jnabframeselectkro. With one saved file, the saved frame
 * must come first, ahead of the built-in frames, for 12 cells in all. A tap must start frmftngg
 * with the saved path, or with frame/fto01.png for cell 1. A saved file that is not a picture must
 * get an empty cell and make frmftngg refuse to fit. The tests also check that the close button
 * finishes the grid and that goToAnotherPage opens nwaps with an app-compat action bar.
 */
package com.pritedex.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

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
public class FrameGridTest {

    @Test
    public void gridListsSavedFramesFirstAndOpensTheFittingScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getDir gives the app's private folder of that name and creates it if absent; the file is
        // a JPEG despite its .png name.
        File saved = ViewerTest.jpeg(app.getDir(app.getString(R.string.app_name), Context.MODE_PRIVATE), "pnf1.png");

        jnabframeselectkro grid = Robolectric.buildActivity(jnabframeselectkro.class).setup().get();
        GridView gridview = grid.findViewById(R.id.gridviewframes);
        // One saved frame plus the built-in frames make 12 cells.
        assertEquals(12, gridview.getAdapter().getCount());

        gridview.performItemClick(null, 0, 0);
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(frmftngg.class.getName(), started.getComponent().getClassName());
        assertEquals(saved.getPath(), started.getStringExtra("framepath"));

        gridview.performItemClick(null, 1, 1);
        assertEquals("frame/fto01.png", shadowOf(grid).getNextStartedActivity().getStringExtra("framepath"));
    }

    @Test
    public void aCorruptSavedFrameGetsAnEmptyCellAndFittingItAsksToTryAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File folder = app.getDir(app.getString(R.string.app_name), Context.MODE_PRIVATE);
        FileOutputStream out = new FileOutputStream(new File(folder, "pnf1.png"));
        out.write("not a picture".getBytes());
        out.close();

        jnabframeselectkro grid = Robolectric.buildActivity(jnabframeselectkro.class).setup().get();
        GridView gridview = grid.findViewById(R.id.gridviewframes);
        // getItem(0) is the saved file's thumbnail, and a file that does not decode leaves it
        // null.
        assertNull(gridview.getAdapter().getItem(0));
        gridview.performItemClick(null, 0, 0);
        Intent started = shadowOf(grid).getNextStartedActivity();

        // The intent the grid started is passed straight to frmftngg, so its framepath is the
        // corrupt file's path.
        frmftngg fitting = Robolectric.buildActivity(frmftngg.class, started).setup().get();
        fitting.findViewById(R.id.pick).performClick();
        File photo = ViewerTest.jpeg(app.getCacheDir(), "photo.JPEG");
        shadowOf(fitting).receiveResult(shadowOf(fitting).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        fitting.findViewById(R.id.done).performClick();
        // The photo decoded but the frame did not, so done shows the toast and starts nothing.
        assertEquals(app.getString(R.string.tryagain), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fitting).getNextStartedActivity());
    }

    @Test
    public void closeButtonLeavesTheApp() {
        jnabframeselectkro grid = Robolectric.buildActivity(jnabframeselectkro.class).setup().get();
        grid.findViewById(R.id.closeapp).performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void goToAnotherPageOpensNwapsUnderAppCompat() {
        jnabframeselectkro grid = Robolectric.buildActivity(jnabframeselectkro.class).setup().get();
        grid.goToAnotherPage();
        Intent started = shadowOf(grid).getNextStartedActivity();
        AppCompatActivity page = Robolectric.buildActivity(nwaps.class, started).setup().get();
        // A non-null getSupportActionBar shows that nwaps runs as an AppCompatActivity with a
        // theme that supplies an action bar.
        assertTrue(page.getSupportActionBar() != null);
    }
}
