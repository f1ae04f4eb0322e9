/*
 * Shows an alert that no network is open, whose positive button leads to the system wireless
 * settings.
 */
package cn.jalvetix.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.jalvetix.moviefinder.R;

public class NetWorkUtils {

    /** The "no network" dialog, with a button to the wireless settings. */
    public static void showNetworkNotice(final Context context) {
        // AlertDialog needs a context that can show a window, and the same context then starts the
        // settings activity.
        new AlertDialog.Builder(context)
                .setTitle(R.string.attention_notice)
                .setMessage(R.string.no_open_wifi_error)
                .setPositiveButton(R.string.set_network_connect, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The settings screen is opened by action string, after the dialog is
                        // dismissed.
                        context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
