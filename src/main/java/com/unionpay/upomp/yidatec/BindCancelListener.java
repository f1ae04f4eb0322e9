/*
 * Cancel handler for the bind screen's dialog: it stops the bind task, if one exists, when the
 * dialog is cancelled.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

public final class BindCancelListener
  implements DialogInterface.OnCancelListener
{
  private BankCardBindActivity activity;

  public BindCancelListener(BankCardBindActivity bindActivity)
  {
    this.activity = bindActivity;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    // The null check covers a cancel before any task was created. The getter is called twice, so
    // it must return the same task both times.
    if (BankCardBindActivity.getBindTask(this.activity) != null)
      BankCardBindActivity.getBindTask(this.activity).cancel();
  }
}
