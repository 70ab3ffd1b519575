package com.pritedex.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.Butterfly.Best.photo.frames.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adconfig.AdConfigServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private HttpServer server;

    /** Starts the ad-config stand-in where R.string.url points, serving the given JSON. */
    private void serve(String json) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "adconfig.json");
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        // The server listens on the port of R.string.url, so the app's requests reach it. Every
        // path gets the same answer.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.url)).getPort();
        // The file is read again on each request.
        server = AdConfigServer.start(port, file.toPath());
    }

    @After
    public void stop() {
        // stop(0) frees the port at once for the next test's server.
        server.stop(0);
    }

    /** Runs the main thread until Volley's answer has put a banner into the layout. */
    private static AdView awaitBanner(Activity screen, int layoutId) throws InterruptedException {
        LinearLayout layout = screen.findViewById(layoutId);
        // Volley delivers through the main looper, so it is idled between waits. The wait is at
        // most 400 * 25 ms = 10 s, after which the result is null.
        for (int i = 0; i < 400 && layout.getChildCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (AdView) layout.getChildAt(0);
    }

    @Test
    public void bannersCarryTheUnitIdsOfTheirScreens() throws Exception {
        serve("{\"b5\": \"banner-5\", \"i5\": \"inter-5\", \"b6\": \"banner-6\", \"i6\": \"inter-6\"}");
        jnabframeselectkro grid = Robolectric.buildActivity(jnabframeselectkro.class).setup().get();
        AdView banner = awaitBanner(grid, R.id.adviewframes);
        // b6 is the key the grid reads; the viewer reads b5.
        assertEquals("banner-6", banner.getAdUnitId());
        assertEquals(AdSize.BANNER, banner.getAdSize());
        // Closing the app shows the interstitial, which is loaded again once it is closed.
        grid.findViewById(R.id.closeapp).performClick();
        // InterstitialAd.show() here clears loaded and calls onAdClosed at once, so true means the
        // close listener loaded it again.
        assertTrue(grid.inter.isLoaded());

        imgvw1 viewer = ViewerTest.view(ViewerTest.jpeg(grid.getFilesDir(), "p.JPEG").getPath());
        assertEquals("banner-5", awaitBanner(viewer, R.id.adviewimg1).getAdUnitId());
    }

    @Test
    public void aConfigWithoutTheKeyLeavesNoBannerAndTheGridStillWorks() throws Exception {
        // There is no b6 key, so the grid gets no banner unit id.
        serve("{\"b5\": \"banner-5\", \"i5\": \"inter-5\"}");
        jnabframeselectkro grid = Robolectric.buildActivity(jnabframeselectkro.class).setup().get();
        // Volley sends the same url's second request once the first is answered, and delivers in
        // that order, so the grid has had its answer when the viewer's banner is there.
        imgvw1 viewer = ViewerTest.view(ViewerTest.jpeg(grid.getFilesDir(), "p.JPEG").getPath());
        assertEquals("banner-5", awaitBanner(viewer, R.id.adviewimg1).getAdUnitId());
        // Without its key the grid adds nothing to the banner layout.
        assertEquals(0, ((LinearLayout) grid.findViewById(R.id.adviewframes)).getChildCount());
        ((GridView) grid.findViewById(R.id.gridviewframes)).performItemClick(null, 0, 0);
        // No saved frames exist in this test, so position 0 is the first built-in frame.
        assertEquals("frame/fto01.png", shadowOf(grid).getNextStartedActivity().getStringExtra("framepath"));
    }
}
