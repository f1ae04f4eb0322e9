/*
 * Stand-in for the old Umeng mobile analytics SDK, which no registry serves: the app reports
 * screens, events and errors to it; here nothing is sent anywhere.
 */
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onError(Context context) {
    }

    public static void onEvent(Context context, String event) {
    }
}
