/*
 * Handles the no button of the exit dialog and takes no action, so the app carries on as before.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class ExitCancelListener
  implements DialogInterface.OnClickListener
{
  private ExitDialogClickListener listener;

  ExitCancelListener(ExitDialogClickListener paramExitDialogClickListener)
  {
    this.listener = paramExitDialogClickListener;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
