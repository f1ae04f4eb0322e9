/*
 * Handles the yes button of the exit dialog by logging out and then broadcasting an exit intent.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitConfirmListener
  implements DialogInterface.OnClickListener
{
  private ExitDialogClickListener listener;

  ExitConfirmListener(ExitDialogClickListener paramExitDialogClickListener)
  {
    this.listener = paramExitDialogClickListener;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Logout runs first. The broadcast then goes out with an action made of the package name plus
    // ".ExitListenerReceiver".
    this.listener.controller.logout();
    Intent localIntent = new Intent(this.listener.controller.getApplicationContext().getPackageName()+".ExitListenerReceiver");
    this.listener.controller.getApplicationContext().sendBroadcast(localIntent);
  }
}
