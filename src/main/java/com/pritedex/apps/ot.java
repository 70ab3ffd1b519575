/*
 * Lets the user place one of twenty bundled frames over the photo held in Global.argBitmap and
 * save the result as a JPEG. With no photo set, onCreate leaves at once; otherwise it locks
 * orientation to the photo, shows it, and fills an EcoGallery with tumbof/ thumbnails. Tapping a
 * thumbnail loads the matching outerframe/ image, rotates it to match the photo, and sets it on
 * outerFrame. The save button captures mainFrame through saveImage and opens imgvw1 on the saved
 * path in a fresh task. As on the other screens, a POST config request supplies the "b6" and "i6"
 * ad unit ids.
 */
package com.pritedex.apps;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Butterfly.Best.photo.frames.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import us.feras.ecogallery.EcoGallery;
import us.feras.ecogallery.EcoGalleryAdapterView;

public class ot extends Activity {

    Bitmap[] mThumbIds;
    /**
     * File names shared by two asset folders, tumbof/ for gallery thumbnails and outerframe/ for
     * full frames, both indexed by gallery position.
     */
    String[] Frames = {
            "0.png",
            "1.png",
            "2.png",
            "3.png",
            "4.png",
            "5.png",
            "6.png",
            "7.png",
            "8.png",
            "9.png",
            "10.png",
            "11.png",
            "12.png",
            "13.png",
            "14.png",
            "15.png",
            "16.png",
            "17.png",
            "18.png",
            "19.png"
    };

    private ImageView outerFrame;
    private ImageView btnsave;
    RelativeLayout mainFrame;
    /**
     * Read once when the class loads; saveImage appends newFolder to it when external storage is
     * mounted.
     */
    private static String extStorageDirectory = Environment
            .getExternalStorageDirectory().toString();
    /**
     * Set in onCreate to "/" plus the app_name string; saveImage depends on onCreate having run
     * first, or the path would contain "null".
     */
    private static String newFolder;
    InterstitialAd inter;
    AdView mAdView = null;

    /**
     * Called when the activity is first created.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();

        // Global.argBitmap must already hold the photo; without it there is nothing to frame, so
        // the activity finishes before any layout is set.
        if (Global.argBitmap == null) {
            Toast.makeText(ot.this, getString(R.string.tryagain), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // A 1200x800 photo locks landscape; 800x1200 and square photos lock portrait, matching the
        // rule the frame rotation below uses.
        if (Global.argBitmap.getWidth() > Global.argBitmap.getHeight()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Window features must be requested before setContentView, which follows shortly after.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.offitting);

        // Banner ad

        MySingleton.getInstance(this.getApplicationContext()).
                addToRequestQueue(new StringRequest(StringRequest.Method.POST, getString(R.string.url),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    LinearLayout layout = (LinearLayout) findViewById(R.id.adviewoff);
                                    // Uses the same "b6" and "i6" keys as the frame list screen; a
                                    // parse failure before the interstitial is built leaves inter
                                    // null.
                                    JSONObject obj = new JSONObject(response);
                                    AdView mAdView = new AdView(getApplicationContext());
                                    mAdView.setAdSize(AdSize.BANNER);
                                    mAdView.setAdUnitId(obj.getString("b6"));
                                    mAdView.loadAd(new AdRequest.Builder().build());
                                    layout.addView(mAdView, new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT));

                                    //Interstitial Ad
                                    inter = new InterstitialAd(ot.this);
                                    inter.setAdUnitId(obj.getString("i6"));
                                    inter.loadAd(new AdRequest.Builder().build());
                                    // A fresh ad is loaded after each close so one is ready for
                                    // the next save.
                                    inter.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            inter.loadAd(new AdRequest.Builder().build());
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            // Request errors are ignored, leaving no banner and inter null.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }));

        // Must be set before saveImage runs, since saveImage builds both storage paths from it.
        newFolder = "/" + getString(us.feras.ecogallery.R.string.app_name);

        ImageView canvasView = (ImageView) findViewById(R.id.canvas_view);
        canvasView.setImageBitmap(Global.argBitmap);

        outerFrame = (ImageView) findViewById(R.id.outerFrame);
        mainFrame = (RelativeLayout) findViewById(R.id.mainFrame);

        // Each asset has its own try, so one missing thumbnail leaves only its own slot null and
        // the loop goes on with the rest.
        mThumbIds = new Bitmap[Frames.length];
        for (int i = 0; i < Frames.length; i++) {
            try {
                mThumbIds[i] = getBitmapFromAsset("tumbof/" + Frames[i]);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        EcoGallery gallery = (EcoGallery) findViewById(R.id.gallery);
        // Gallery positions index Frames directly, so position n always pairs tumbof/n's entry
        // with outerframe/n's entry.
        gallery.setAdapter(new ImageAdapterOf(this, mThumbIds));

        gallery.setOnItemClickListener(new EcoGalleryAdapterView.OnItemClickListener() {
            public void onItemClick(EcoGalleryAdapterView<?> parent, View v,
                                    int position, long id) {
                try {
                    // The full-size frame is loaded again on every tap; for example, position 3
                    // loads outerframe/3.png.
                    Bitmap frame = getBitmapFromAsset("outerframe/" + Frames[position]);
                    Bitmap photo = Global.argBitmap;
                    // Rotate the frame so its orientation matches the photo
                    if (photo.getWidth() > photo.getHeight()) {
                        // Landscape photo: a 1200x800 photo with a 600x900 frame turns the frame
                        // 90 degrees to 900x600, while a wider frame is used as is.
                        if (frame.getWidth() < frame.getHeight()) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(90);
                            // createBitmap with a 90-degree matrix returns a new bitmap whose
                            // width and height are swapped, with filtering on.
                            frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
                        }
                    } else {
                        // Portrait or square photo: only a wider-than-tall frame is turned, so an
                        // 800x800 photo with a 900x600 frame gets a 600x900 frame.
                        if (frame.getWidth() > frame.getHeight()) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(90);
                            frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
                        }
                    }
                    // Setting the image replaces the previous frame, so only one frame is ever
                    // shown over the photo.
                    outerFrame.setImageBitmap(frame);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        btnsave = (ImageView) findViewById(R.id.btnsave);
        btnsave.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btnsave.setVisibility(View.INVISIBLE);
                String filepath = "";
                try {
                    // If saveImage throws, filepath stays "" and imgvw1 opens with it; the decode
                    // there fails and sends the user back to jnabframeselectkro.
                    filepath = saveImage();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                btnsave.setVisibility(View.VISIBLE);
                Intent prevIntent = new Intent(ot.this, imgvw1.class);
                prevIntent.putExtra("prev_image", filepath);
                // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so
                // Back from imgvw1 cannot return to this editor.
                prevIntent
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(prevIntent);
                // The catch covers inter still being null when the config response has not arrived
                // or failed.
                try {
                    if (inter.isLoaded()) {
                        inter.show();
                    }
                } catch (Exception e) {
                }
                finish();
            }
        });
    }

    @SuppressWarnings("deprecation")
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        System.gc();
        super.onPause();
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Only the MEDIA_MOUNTED state counts, so read-only or removed storage sends saveImage to the
     * internal files directory.
     */
    public static boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Directory chosen by the most recent saveImage call.
     */
    public String _location;

    /**
     * Renders mainFrame and writes it as a JPEG at quality 100 into external storage plus
     * newFolder, or into the files directory plus newFolder when no storage is mounted. The
     * absolute path it returns is built before writing, so it is returned even when the write
     * failed; only an IOException from closing the stream propagates to the caller.
     */
    public String saveImage() throws IOException {
        System.gc();
        if (isSdPresent()) {
            File file1 = new File(extStorageDirectory + newFolder);
            if (!file1.exists()) {
                // A directory that cannot be created shows up later as a FileNotFoundException
                // when the file is opened, which triggers the notspace message.
                file1.mkdirs();
            }
            _location = extStorageDirectory + newFolder;
        } else {
            try {
                File file1 = new File(getFilesDir() + newFolder);
                if (!file1.exists()) {
                    file1.mkdir();
                }
            } catch (Exception e) {

                Toast.makeText(ot.this,
                        "Desire folder in sd card not found", Toast.LENGTH_LONG)
                        .show();
                e.printStackTrace();
            }
            _location = getFilesDir() + newFolder;
        }

        Calendar c = Calendar.getInstance();
        // H is not zero-padded, so hour 9 gives one digit and hour 14 gives two, and MMM gives a
        // locale-dependent month abbreviation; two saves within the same second share a name, and
        // the later one overwrites the file.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMMddHmmss");
        String formattedDate = df.format(c.getTime());

        File file = new File(_location + "/" + formattedDate + ".JPEG");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // getDrawingCache only returns a bitmap while the cache is enabled, and the cache is
            // turned off again right after the capture.
            mainFrame.setDrawingCacheEnabled(true);
            Bitmap screenShot = Bitmap.createBitmap(mainFrame
                    .getDrawingCache());
            mainFrame.setDrawingCacheEnabled(false);
            screenShot.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (FileNotFoundException e) {
            // Failing to open the output file shows the notspace message instead of writing
            // anything.
            Toast.makeText(ot.this, getString(R.string.notspace), Toast.LENGTH_LONG)
                    .show();
        } catch (Exception e) {
            // Any other exception is swallowed and the path is still returned.
        } finally {
            if (out != null) {
                out.close();
            }
        }
        System.gc();
        return file.getAbsolutePath();
    }

    /**
     * Opens an asset by its path relative to the assets root and decodes it; a missing asset
     * throws IOException, while undecodable bytes give null.
     */
    private Bitmap getBitmapFromAsset(String strName) throws IOException {
        AssetManager assetManager = getAssets();
        InputStream istr = assetManager.open(strName);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;
    }
}
