/*
 * Shows a saved framed image full screen and lets the user share it or go on to the Gallery
 * screen. onCreate reads the image path from the "prev_image" extra, decodes it into the back view
 * and locks the orientation to the image's shape. If decoding fails, it returns to
 * jnabframeselectkro instead. At the same time, a POST request fetches a JSON config whose "b5"
 * and "i5" keys give the banner and interstitial ad unit ids. The interstitial field inter is set
 * only when that response arrives, so each later use either checks it for null or sits inside a
 * catch.
 */
package com.pritedex.apps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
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
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class imgvw1 extends Activity {

    ImageView back;
    /**
     * Path of the image to show and share, replaced by the "prev_image" extra; if the intent lacks
     * that extra, it becomes null.
     */
    String filepath = "";
    ImageView mywork, share;
    AdView mAdView = null;
    /**
     * Assigned only inside the config response listener, so it is null until a valid response has
     * been parsed, and stays null if the request fails.
     */
    InterstitialAd inter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, which is why
        // window setup comes first in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Immersive sticky mode hides both the status bar and the navigation bar;
        // onWindowFocusChanged applies the same flags again on every focus change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        // Allow sharing file:// URIs on newer Android versions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The layout has to be set before the response listener below runs, because that listener
        // looks up adviewimg1 with findViewById.
        setContentView(R.layout.imageview1);
        // Banner ad

        MySingleton.getInstance(this.getApplicationContext()).
                addToRequestQueue(new StringRequest(StringRequest.Method.POST, getString(R.string.url),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    LinearLayout layout = (LinearLayout) findViewById(R.id.adviewimg1);
                                    // If the body is not JSON or lacks "b5" or "i5", a
                                    // JSONException is only printed; when that happens before the
                                    // interstitial is built, inter stays null.
                                    JSONObject obj = new JSONObject(response);
                                    AdView mAdView = new AdView(getApplicationContext());
                                    mAdView.setAdSize(AdSize.BANNER);
                                    // The banner's ad unit id is not in the app; it comes from the
                                    // server config under key "b5".
                                    mAdView.setAdUnitId(obj.getString("b5"));
                                    mAdView.loadAd(new AdRequest.Builder().build());
                                    layout.addView(mAdView, new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.MATCH_PARENT));

                                    //Interstitial Ad
                                    inter = new InterstitialAd(imgvw1.this);
                                    inter.setAdUnitId(obj.getString("i5"));
                                    inter.loadAd(new AdRequest.Builder().build());
                                    // Loading a new ad each time one is closed keeps an
                                    // interstitial ready for the next button tap or Back press.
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
                            // A failed request is ignored, leaving the screen with no banner and
                            // inter null.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }));

        Intent intent = getIntent();
        if (intent != null) {
            filepath = intent.getStringExtra("prev_image");
        }

        back = (ImageView) findViewById(R.id.back);
        // Any exception in this block is swallowed, leaving the back view without an image while
        // the screen stays open.
        try {
            // decodeFile returns null for a missing or undecodable file, and this screen then
            // sends the user back to jnabframeselectkro with a retry message.
            Bitmap image = BitmapFactory.decodeFile(filepath);
            if (image == null) {
                Toast.makeText(this, getString(R.string.tryagain), Toast.LENGTH_LONG).show();
                startActivity(new Intent(this, jnabframeselectkro.class));
                finish();
                return;
            }
            // Orientation follows the bitmap's shape: 1200x800 locks landscape, while 800x1200 or
            // a square 1000x1000 locks portrait.
            if (image.getWidth() > image.getHeight()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            back.setImageBitmap(image);
        } catch (Exception e) {
        }

        share = (ImageView) findViewById(R.id.share);

        try {
            // inter may still be unset here because only the later config response creates it; the
            // catch absorbs that case.
            if (inter.isLoaded()) {
                inter.show();
            }
        } catch (Exception e) {
        }

        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(android.content.Intent.ACTION_SEND);

                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.sharesubject));
                sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM,
                        Uri.fromFile(new File(filepath)));
                sharingIntent.setType("image/*");
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser lets the user pick the receiving app, and the interstitial, if
                // loaded, is then shown over this screen.
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.shareto)));
                try {
                    if (inter.isLoaded()) {
                        inter.show();
                    }
                } catch (Exception e) {
                }
            }
        });

        mywork = (ImageView) findViewById(R.id.myWork);

        mywork.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Opens Gallery, shows the interstitial if ready, and finishes this screen, so
                // pressing Back from Gallery does not come back here.
                Intent in = new Intent(imgvw1.this, Gallery.class);
                startActivity(in);
                try {
                    if (inter.isLoaded()) {
                        inter.show();
                    }
                } catch (Exception e) {
                }
                finish();
            }
        });

        // Clears the shared Global.argBitmap, which ot uses as the photo being framed, so that
        // bitmap can be collected now that it has been saved and shown.
        Global.argBitmap = null;
        System.gc();
    }

    @SuppressWarnings("deprecation")
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reapplies immersive full screen each time the window gains or loses focus, using the same
     * flags as onCreate.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        inter.loadAd(adRequest);
    }

    /**
     * Shows the interstitial when one has loaded, then closes this screen.
     */
    @Override
    public void onBackPressed() {
        // The null check comes first because inter stays null when the config request failed or
        // has not answered yet.
        if (inter != null && inter.isLoaded()) {
            inter.show();
        }
        super.onBackPressed();
    }
}
