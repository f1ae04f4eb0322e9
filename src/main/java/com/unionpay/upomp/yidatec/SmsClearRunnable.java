/*
 * Empties the bind screen's SMS code field. Because it changes a view, it has to run on the UI
 * thread.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;

public final class SmsClearRunnable
  implements Runnable
{
  private BankCardBindActivity activity;

  public SmsClearRunnable(BankCardBindActivity bindActivity)
  {
    this.activity = bindActivity;
  }

  @Override
  public final void run()
  {
    BankCardBindActivity.getSmsCodeField(this.activity).setMaskedText("");
  }
}
