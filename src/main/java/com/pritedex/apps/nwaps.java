/*
 * Declares nwaps, an AppCompatActivity that adds nothing to its base class.
 */
package com.pritedex.apps;

import android.support.v7.app.AppCompatActivity;

public class nwaps extends AppCompatActivity {
}
