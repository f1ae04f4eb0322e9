/*
 * Runs the same exit sequence as ExitBroadcastListener for a dialog button: it logs out, then
 * sends a broadcast whose action is the application package name plus ".ExitListenerReceiver".
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class ExitBroadcastDialogListener
  implements DialogInterface.OnClickListener
{
  private ActivityController controller;

  public ExitBroadcastDialogListener(ActivityController paramActivityController)
  {
    this.controller = paramActivityController;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.controller.logout();
    // The action string is built at click time from the application context's package name.
    Intent localIntent = new Intent(this.controller.getApplicationContext().getPackageName()+".ExitListenerReceiver");
    this.controller.getApplicationContext().sendBroadcast(localIntent);
  }
}
