/*
 * Lists frames for the user to choose from, then opens frmftngg with the chosen frame in the
 * "framepath" extra. onCreate builds one thumbnail array. Files whose names start with "pnf" in
 * the app's private directory come first, and the bundled thumb/ assets follow. The click handler
 * maps a grid position back through that same order, giving either a saved file path or a "frame/"
 * asset path. A POST config request supplies the "b6" and "i6" ad unit ids, and the interstitial
 * inter is assigned only when it answers, so each use of it is wrapped in a catch.
 */
package com.pritedex.apps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class jnabframeselectkro extends Activity {

    /**
     * Asset names for the built-in frames; each name is read from thumb/ for the grid and from
     * frame/ once chosen, so both folders must hold it.
     */
    String[] Frames = {
            "fto01.png",
            "fto02.png",
            "fto03.png",
            "fto04.png",
            "fto05.png",
            "fto06.png",
            "fto07.png",
            "fto08.png",
            "fto09.png",
            "fto10.png",
            "fto11.png",
    };
    ImageView closeapp = null;
    Button lapp = null;
    /**
     * Saved frame files found at startup; their listing order fixes the first grid positions.
     */
    private ArrayList<File> savedFrames = new ArrayList<File>();
    private GridView gridview = null;
    private ImageAdapter imageAdapter = null;
    /**
     * Grid thumbnails indexed by grid position, saved files first and then Frames; a slot stays
     * null when its source could not be decoded or loaded.
     */
    Bitmap[] mThumbIds;
    SharedPreferences sharedpreferences;
    int value;
    AdView mAdView;
    InterstitialAd inter;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();

        // Window features must be requested before setContentView, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // The layout is set before the ad request so the response listener can find adviewframes.
        setContentView(R.layout.frames);
        // Banner ad

        MySingleton.getInstance(this.getApplicationContext()).
                addToRequestQueue(new StringRequest(StringRequest.Method.POST, getString(R.string.url),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    LinearLayout layout = (LinearLayout) findViewById(R.id.adviewframes);
                                    // A body that is not JSON or lacks "b6" or "i6" only prints
                                    // the JSONException; if that happens before the interstitial
                                    // is built, inter stays null.
                                    JSONObject obj = new JSONObject(response);
                                    AdView mAdView = new AdView(getApplicationContext());
                                    mAdView.setAdSize(AdSize.BANNER);
                                    mAdView.setAdUnitId(obj.getString("b6"));
                                    mAdView.loadAd(new AdRequest.Builder().build());
                                    layout.addView(mAdView, new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT));

                                    //Interstitial Ad
                                    inter = new InterstitialAd(jnabframeselectkro.this);
                                    inter.setAdUnitId(obj.getString("i6"));
                                    inter.loadAd(new AdRequest.Builder().build());
                                    // Loading a new ad after each close keeps one ready for the
                                    // next exit.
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
                            // Request errors are ignored, which leaves no banner and inter null.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }));

        Animation frameForBackAnim = AnimationUtils.loadAnimation(this, R.anim.scale);
        closeapp = (ImageView) findViewById(R.id.closeapp);
        // Tries the interstitial, catching the case where inter is still null, then runs the
        // default Back handling, which finishes this activity because the class does not override
        // it.
        closeapp.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                System.gc();
                try {
                    if (inter.isLoaded()) {
                        inter.show();
                    }
                } catch (Exception e) {
                }
                onBackPressed();
            }
        });

        gridview = (GridView) findViewById(R.id.gridviewframes);

        // Saved frames live in the app-private directory named by the app_name string; getDir
        // creates that directory if it does not exist.
        String f_path =
                getDir(getString(us.feras.ecogallery.R.string.app_name), MODE_PRIVATE).getAbsoluteFile().toString();
        File f = new File(f_path);
        // Only names beginning with "pnf" are kept; listFiles gives no guaranteed order, so grid
        // order follows whatever the file system returns.
        File[] files = f.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.startsWith("pnf");
            }
        });
        for (File file : files) {
            savedFrames.add(file);
        }

        Iterator<File> itr = savedFrames.iterator();
        // savedFrames is always non-null, so the array size is saved files plus 11 assets, e.g. 3
        // saved files give 14 slots.
        mThumbIds = new Bitmap[((savedFrames == null) ? 0 : savedFrames.size()) + Frames.length];
        // Both loops share this try, so an IOException from a missing asset stops the asset loop;
        // the remaining asset slots stay null and reach the adapter that way.
        try {
            int index;
            if (savedFrames != null) {
                for (index = 0; index < savedFrames.size(); index++) {
                    // decodeFile returns null for an unreadable file, whose cell stays empty.
                    Bitmap resBmp = BitmapFactory.decodeFile(savedFrames.get(index).getPath());
                    if (resBmp == null) {
                        continue;
                    }
                    Bitmap bmp;
                    // Thumbnails get fixed sizes with no filtering: a wider-than-tall frame such
                    // as 800x600 becomes 250x200, and anything else, squares included, becomes
                    // 200x250.
                    if (resBmp.getWidth() > resBmp.getHeight()) {
                        bmp = Bitmap.createScaledBitmap(resBmp, 250, 200, false);
                    } else {
                        bmp = Bitmap.createScaledBitmap(resBmp, 200, 250, false);
                    }
                    mThumbIds[index] = bmp;
                }
            } else {
                index = 0;
            }
            // Asset thumbnails fill the slots after the saved files, so index must equal
            // savedFrames.size() when this loop starts.
            for (int k = 0; k < Frames.length; k++) {
                // With 3 saved files, Frames[0] lands in slot 3 and Frames[10] in slot 13, the
                // last of the 14.
                mThumbIds[k + index] = getBitmapFromAsset("thumb/" + Frames[k]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The thumbnails, the number of saved files and the screen density all go to ImageAdapter.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;

        imageAdapter = new ImageAdapter(this, mThumbIds, (savedFrames != null) ? savedFrames.size() : 0, densityDpi);
        gridview.setAdapter(imageAdapter);

        gridview.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Maps a position to a source in the same order as mThumbIds; with 3 saved files,
                // position 1 gives the second saved file's path, and position 4 gives 4 - 3 = 1,
                // which is "frame/fto02.png".
                String fpath = "";
                if (savedFrames == null) {
                    fpath = "frame/" + Frames[position];
                } else {
                    int sz = savedFrames.size();
                    if (position < sz) {
                        fpath = savedFrames.get(position).getPath();
                    } else {
                        fpath = "frame/" + Frames[position - sz];
                    }
                }
                if (fpath != "") {
                    // frmftngg receives either an absolute file path or an asset-relative "frame/"
                    // path in the same extra, and this screen finishes so Back does not return to
                    // it.
                    Intent intent = new Intent(jnabframeselectkro.this, frmftngg.class);
                    intent.putExtra("framepath", fpath);
                    startActivity(intent);
                    System.gc();
                    finish();
                } else {
                    Toast.makeText(jnabframeselectkro.this, getString(R.string.tryagain), Toast.LENGTH_LONG).show();
                }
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

    /**
     * Opens an asset by its path relative to the assets root and decodes it; open throws
     * IOException for a missing asset, while decodeStream returns null for bytes it cannot decode.
     */
    private Bitmap getBitmapFromAsset(String strName) throws IOException {
        AssetManager assetManager = getAssets();
        InputStream istr = assetManager.open(strName);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;
    }

    /**
     * Reapplies immersive full screen on every focus change, using the same flags as onCreate.
     */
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

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        inter.loadAd(adRequest);
    }

    public void goToAnotherPage() {
        startActivity(new Intent(getApplicationContext(), nwaps.class));
    }

    public void onClick(View v) {
    }
}
