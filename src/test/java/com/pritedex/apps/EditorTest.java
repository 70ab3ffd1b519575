/*
 * Robolectric tests of the editor ot, driven through Global.argBitmap. editorWithOuterFrame puts a
 * blue 120x80 photo there, starts ot and taps one of the 20 outer-frame thumbnails. The tests
 * check that the outer frame takes the photo's landscape shape. They check that saving writes a
 * picture the size of mainFrame into the app-named folder, with the photo in the middle and the
 * frame at the corner, then opens imgvw1 and finishes. They also check that ot with no photo
 * toasts and closes.
 */
package com.pritedex.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Butterfly.Best.photo.frames.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private static ot editorWithOuterFrame(int item) {
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Global.argBitmap = photo;
        ot editor = Robolectric.buildActivity(ot.class).setup().get();
        // The first child of R.id.gallery is the row that holds the thumbnails.
        ViewGroup strip = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.gallery)).getChildAt(0);
        assertEquals(20, strip.getChildCount());
        strip.getChildAt(item).performClick();
        return editor;
    }

    /**
     * A tolerance of under 12 per colour channel lets encoding or scaling shift colours slightly;
     * alpha is not compared.
     */
    private static void assertColourNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected),
                Math.abs(Color.red(expected) - Color.red(actual)) < 12
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    @Test
    public void outerFrameTurnsToTheLandscapePhoto() {
        ot editor = editorWithOuterFrame(3);
        Bitmap frame = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.outerFrame)).getDrawable()).getBitmap();
        // The 120x80 photo is landscape, so the frame that is shown must be wider than it is tall.
        assertTrue(frame.getWidth() > frame.getHeight());
    }

    @Test
    public void saveWritesTheFramedPhotoAndOpensTheViewer() throws Exception {
        ot editor = editorWithOuterFrame(3);
        View mainFrame = editor.findViewById(R.id.mainFrame);
        editor.findViewById(R.id.btnsave).performClick();

        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(imgvw1.class.getName(), viewer.getComponent().getClassName());
        File saved = new File(viewer.getStringExtra("prev_image"));
        assertTrue(saved.getParentFile().getPath().endsWith("/" + editor.getString(R.string.app_name)));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(mainFrame.getWidth(), picture.getWidth());
        assertEquals(mainFrame.getHeight(), picture.getHeight());
        // The centre pixel must come from the photo, and pixel (2,2) must match outer frame 3 read
        // from assets.
        assertColourNear(Color.BLUE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        Bitmap outer = BitmapFactory.decodeStream(editor.getAssets().open("outerframe/3.png"));
        assertColourNear(outer.getPixel(2, 2), picture.getPixel(2, 2));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void withoutAPhotoTheEditorAsksToTryAgainAndCloses() {
        Global.argBitmap = null;
        // Only create() is run, because the toast and finish are expected to come from onCreate
        // itself.
        ot editor = Robolectric.buildActivity(ot.class).create().get();
        assertEquals(editor.getString(R.string.tryagain), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }
}
