/*
 * Dialog button handler that logs the controller out and then broadcasts an exit intent whose
 * action is the package name followed by ".ExitListenerReceiver".
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class ExitBroadcastListener
  implements DialogInterface.OnClickListener
{
  private ActivityController controller;

  public ExitBroadcastListener(ActivityController paramActivityController)
  {
    this.controller = paramActivityController;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Logout is called before the broadcast is sent, and both use the same controller.
    this.controller.logout();
    Intent localIntent = new Intent(this.controller.getApplicationContext().getPackageName()+".ExitListenerReceiver");
    this.controller.getApplicationContext().sendBroadcast(localIntent);
  }
}
