package com.pritedex.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.Butterfly.Best.photo.frames.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameGridTest {

    @Test
    public void gridListsSavedFramesFirstAndOpensTheFittingScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File saved = ViewerTest.jpeg(app.getDir(app.getString(R.string.app_name), Context.MODE_PRIVATE), "pnf1.png");

        jnabframeselectkro grid = Robolectric.buildActivity(jnabframeselectkro.class).setup().get();
        GridView gridview = grid.findViewById(R.id.gridviewframes);
        assertEquals(12, gridview.getAdapter().getCount());

        gridview.performItemClick(null, 0, 0);
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(frmftngg.class.getName(), started.getComponent().getClassName());
        assertEquals(saved.getPath(), started.getStringExtra("framepath"));

        gridview.performItemClick(null, 1, 1);
        assertEquals("frame/fto01.png", shadowOf(grid).getNextStartedActivity().getStringExtra("framepath"));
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
        assertTrue(page.getSupportActionBar() != null);
    }
}
