/*
 * Stand-in for the Google Maps API v1 add-on, which no registry serves: the activity that holds a MapView.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
