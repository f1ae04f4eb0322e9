/*
 * Asks the user to confirm exit through a yes/no dialog. The confirm and cancel listeners receive
 * this object so they can reach the controller.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class ExitDialogClickListener
  implements View.OnClickListener
{
  /**
   * Package-private so that ExitConfirmListener can reach the controller through it.
   */
  ActivityController controller;

  public ExitDialogClickListener(ActivityController paramActivityController)
  {
    this.controller = paramActivityController;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.controller.showYesNoDialog(UiConstants.exitConfirmMessage, new ExitConfirmListener(this), new ExitCancelListener(this));
  }
}
